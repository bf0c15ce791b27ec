package org.dordedor.blocklyMc;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.graalvm.polyglot.Value;
import org.dordedor.python.SessionContext;

/**
 * Scripting facade bound to one SessionContext. Every method hands its arguments and that session
 * to BlockShapeCommands. Each Value overload takes a GraalVM polyglot value, such as a Python
 * list, and flattens it into the same Object[] its varargs twin receives, so both paths reach one
 * implementation.
 */
public class MClibrary {

    /**
     * Passed as endAngle by createEllipse and createCircle, so those shapes always close the full
     * turn. createArc and createPolygon pass the caller's angle instead.
     */
    private static final int FULL_CIRCLE = 360;
    /**
     * Side count handed to drawEllipse for arcs, ellipses and circles. createPolygon is the only
     * drawEllipse caller that chooses its own count.
     */
    private static final int MAKE_INTO_CIRCLE = 100;

    private static final Logger LOGGER = Logger.getLogger(MClibrary.class.getName());

    private SessionContext sessionContext;

    /**
     * The session is fixed at construction, and every call made through this instance acts on it.
     */
    public MClibrary(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * When called, it should increase a counter and display the counter on the screen.
     * @param line Must be an integer
     */
    public void logLine(int line) {
        sessionContext.logLine(line);
    }


    /**
     *
     * @param distance the distance. It must be a number.
     * @param direction The compass direction (forward, left, right, backwards, up, down).
     *                  'backwards' is an alias of 'backward'.
     */
    public Location moveTo(double distance, String direction) {
        // The three moveTo overloads are told apart only by their parameter types. This one is
        // (double, String), the next is (String, Double, Double, Double) and the last is (String).
        return BlockShapeCommands.moveSteps(distance, direction, sessionContext);
    }

    /**
     *
     * @param isOriginPlayer is the origin anchored on the player location or the global origin?
     * @param x The X coordinate. All numbers are relative the origin. It can also be a list of coordinates.
     * @param y The Y coordinate
     * @param z The Z coordinate
     */
    public Location moveTo(String isOriginPlayer, Double x, Double y, Double z) {
        // Coordinates are boxed Doubles and reach moveInCoordinates unchanged, null included.
        return BlockShapeCommands.moveInCoordinates(isOriginPlayer, x, y, z, sessionContext);
    }

    /**
     * For example, it can position the player in the origin location or return to his initial room.
     * @param command Possible values: "origin location", "initial location"
     */
    public Location moveTo(String command) {
        return BlockShapeCommands.resolvePosition(sessionContext, command);
    }

    /**
     * It will rotate the body towards the compass (left and right).
     * @param direction The direction to use left (negative value) and right (positive values).
     *                  Example: -45 degrees, 45 degrees, 90 degrees, 180 degrees, 270 degrees, 360 degrees.
     */
    public Location changeDirection(float direction) {
        // Turns relative to the current heading through turnYaw. setDirection instead takes
        // compass names through faceDirection.
        return BlockShapeCommands.turnYaw(direction, sessionContext);
    }

    /**
     * It will make the player face towards the compass.
     * Possible values: north, south, east, west, northeast, southeast, southwest, northwest.
     * These values can be mixed using plus signal.
     * Example: south+east
     */
    public Location setDirection(String direction) {
        return BlockShapeCommands.faceDirection(direction, sessionContext);
    }

    /**
     * Make the player vertically tilt.
     * The numbers go from -90 (totally up) to 90 (totally down).
     * 0 will make the player look straight forward.
     */
    public Location setInclination(float inclination) {
        // Sets an absolute pitch through setPitch. changeInclination goes through turnPitch
        // instead.
        return BlockShapeCommands.setPitch(inclination, sessionContext);
    }

    /**
     * The numbers go from -90 (totally up) to 90 (totally down).
     * 0 will make the player come back to look straight forward.
     */
    public Location changeInclination(float inclination) {
        return BlockShapeCommands.turnPitch(inclination, sessionContext);
    }

    /**
     * Create a basic 1x1 block in the game.
     * For example, wood, tree, stone.
     * When block is not specified it assumes empty block creation.
     * @param commandsOrBlock The command can be an actual block block. Examples: "stone", "wood", "grass"
     */
    public void createBlock(Object... commandsOrBlock) {
        BlockShapeCommands.createBlock(sessionContext, commandsOrBlock);
    }

    public void createBlock(Value commandsOrBlock) {
        // The flattened array becomes the varargs array of the overload above, so both forms
        // behave the same.
        createBlock(BlockShapeCommands.flattenValues(commandsOrBlock));
    }


    /**
     *
     * @param size The size of the square.
     * @param hollow Is the square hollow?
     * @param blockColorCommand Numbers are allowed as DIMENSION_ONE specification.
     *                      It is the block block that make up the square.
     */
    public void createSquare(Double size, boolean hollow, Object... blockColorCommand) {
        // A null second dimension is how drawRectangle is asked for a square of side size.
        BlockShapeCommands.drawRectangle(size, null, hollow, sessionContext, blockColorCommand);
    }

    public void createSquare(Double size, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawRectangle(size, null, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     * Create a rectangle of symmetric or asymmetric dimensions.
     * Either use only the first paramater or provide both
     * @param dimensionOne The value of the first dimension of the rectangle
     * @param dimensionTwo The value of the second dimension of the rectangle
     * @param hollow Is the rectangle hollow?
     * @param blockColorCommand It can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     */
    public void createRectangle(Double dimensionOne, Double dimensionTwo, boolean hollow, Object... blockColorCommand) {
        // dimensionTwo may be null, which makes this call the same as createSquare(dimensionOne,
        // ...).
        BlockShapeCommands.drawRectangle(dimensionOne, dimensionTwo, hollow, sessionContext, blockColorCommand);
    }

    public void createRectangle(Double dimensionOne, Double dimensionTwo, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawRectangle(dimensionOne, dimensionTwo, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     * Create a polygon of symmetric or asymmetric dimensions.
     * Either use only the first paramater or provide both
     * @param numberOfSides Number of sides of the object.
     * @param dimensionOne The value of the first dimension of the polygon
     * @param dimensionTwo The value of the second dimension of the polygon (if omitted it is the same as dimensionOne)
     * @param endAngle The value in degree of the last angle (zero opens it completly)
     * @param hollow Is the polygon hollow?
     * @param blockColorCommand It can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     */
    public void createPolygon(int numberOfSides, Double dimensionOne, Double dimensionTwo, int endAngle, boolean hollow, Object... blockColorCommand) {
        // numberOfSides and endAngle are passed through unchanged. Arcs, ellipses and circles
        // reuse the same drawEllipse with MAKE_INTO_CIRCLE sides.
        BlockShapeCommands.drawEllipse(numberOfSides, dimensionOne, dimensionTwo, endAngle, hollow, sessionContext, blockColorCommand);
    }

    public void createPolygon(int numberOfSides, Double dimensionOne, Double dimensionTwo, int endAngle, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawEllipse(numberOfSides, dimensionOne, dimensionTwo, endAngle, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     * Create a arc of symmetric or asymmetric dimensions.
     * Either use only the first paramater or provide both
     * @param dimensionOne The value of the first dimension of the polygon
     * @param dimensionTwo The value of the second dimension of the polygon (if omitted it is the same as dimensionOne)
     * @param endAngle The value in degree of the last angle
     * @param hollow Is the polygon hollow?
     * @param blockColorCommand It can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     *                          Angle 0 is on the top, 90 is on the left corner, 180 is on the right corner
     */
    public void createArc(Double dimensionOne, Double dimensionTwo, int endAngle, boolean hollow, Object... blockColorCommand) {
        // Same call as createPolygon, with the side count fixed at MAKE_INTO_CIRCLE and the
        // caller's endAngle kept.
        BlockShapeCommands.drawEllipse(MAKE_INTO_CIRCLE, dimensionOne, dimensionTwo, endAngle, hollow, sessionContext, blockColorCommand);
    }

    public void createArc(Double dimensionOne, Double dimensionTwo, int endAngle, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawEllipse(MAKE_INTO_CIRCLE, dimensionOne, dimensionTwo, endAngle, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     *
     * @param dimensionOne The value of the first dimension of the ellipse
     * @param dimensionTwo The value of the second dimension of the ellipse (if omitted it is the same as dimensionOne)
     * @param hollow Is the ellipse hollow?
     * @param blockColorCommand It can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     */
    public void createEllipse(Double dimensionOne, Double dimensionTwo, boolean hollow, Object... blockColorCommand) {
        // endAngle is fixed at FULL_CIRCLE (360), so the outline always closes.
        BlockShapeCommands.drawEllipse(MAKE_INTO_CIRCLE, dimensionOne, dimensionTwo, FULL_CIRCLE, hollow, sessionContext, blockColorCommand);
    }

    public void createEllipse(Double dimensionOne, Double dimensionTwo, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawEllipse(MAKE_INTO_CIRCLE, dimensionOne, dimensionTwo, FULL_CIRCLE, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     *
     * @param dimensionOne The radious of the circle
     * @param hollow Is the circle hollow?
     * @param blockColorCommand It can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     */
    public void createCircle(Double dimensionOne, boolean hollow, Object... blockColorCommand) {
        // A null dimensionTwo leaves only the radius, dimensionOne, for drawEllipse.
        BlockShapeCommands.drawEllipse(MAKE_INTO_CIRCLE, dimensionOne, null, FULL_CIRCLE, hollow, sessionContext, blockColorCommand);
    }

    public void createCircle(Double dimensionOne, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawEllipse(MAKE_INTO_CIRCLE, dimensionOne, null, FULL_CIRCLE, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     *
     * @param numberOfSides is the number of star arm. It must be 3 or bigger.
     * @param dimensionOne The first dimension
     * @param dimensionTwo The second dimension (if omitted it is the same as dimensionOne)
     * @param hollow Is the star hollow?
     * @param blockColorCommand The command can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     */
    public void createStar(int numberOfSides, double dimensionOne, double dimensionTwo, boolean hollow, Object... blockColorCommand) {
        // The dimensions are primitive doubles here, so unlike the ellipse shapes dimensionTwo
        // cannot be passed as null.
        BlockShapeCommands.drawStar(numberOfSides, dimensionOne, dimensionTwo, hollow, sessionContext, blockColorCommand);
    }

    public void createStar(int numberOfSides, double dimensionOne, double dimensionTwo, boolean hollow, Value blockColorCommand) {
        BlockShapeCommands.drawStar(numberOfSides, dimensionOne, dimensionTwo, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     * Place blocks to draw a line.
     * @param lineSize is the number of blocks to draw. It must be 2 or bigger.
     * @param blockColorCommand Numbers are allowed as DIMENSION_ONE specification.
     *                          The command can be a command to add a block block or an color.
     *                          Default color: white.
     *                          Examples: { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     *                          A line of 5 will produce 5 blocks.
     */
    public void createLine(long lineSize, Object... blockColorCommand) {
        // lineSize is a long and is handed to drawLine unchanged.
        BlockShapeCommands.drawLine(lineSize, sessionContext, blockColorCommand);
    }

    public void createLine(long lineSize, Value blockColorCommand) {
        BlockShapeCommands.drawLine(lineSize, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     * Draw a line from 1st position to 2nd position.
     * @param blockColorCommand The command can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'stone_button' }, { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     *                          Marks is a collection of location the user markes with the recall function.
     */
    public void connectPositions(Object... blockColorCommand) {
        // Draws toward the positions stored by markPosition in this session.
        BlockShapeCommands.drawLineToMark(sessionContext, blockColorCommand);
    }

    public void connectPositions(Value blockColorCommand) {
        BlockShapeCommands.drawLineToMark(sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     * Remembers the current position and eventually subsequent ones.
     */
    public void markPosition() {
        // Stores a position in the session for later use by connectPositions.
        BlockShapeCommands.setMarkToNext(sessionContext);
    }

    /**
     *
     * @param displayText The text to display. It must be one character and optinally a modifier.
     *                    When colors and blocks are involved it requires a and_color_block_command call.
     * @param size The size of each character squared
     * @param hollow Is every block of the test hollow?
     * @param blockColorCommand The command can be a command to add a block block or an color.
     *                          Examples: { CommandCode.BLOCK, 'stone_button' }, { CommandCode.BLOCK, 'grass' }, {CommandCode.COLOR, 'green', '100'}
     *                          Marks is a collection of location the user markes with the recall function.
     */
    public Location createText(String displayText, int size, boolean hollow, Object... blockColorCommand) {
        // Returns the Location that drawPattern reports after drawing.
        return BlockShapeCommands.drawPattern(displayText, size, hollow, sessionContext, blockColorCommand);
    }

    public Location createText(String displayText, int size, boolean hollow, Value blockColorCommand) {
        return BlockShapeCommands.drawPattern(displayText, size, hollow, sessionContext, BlockShapeCommands.flattenValues(blockColorCommand));
    }

    /**
     *
     * @param displayText The text to display. It must be one character and optinally a modifier.
     *                    Examples: 0 1 2 3 4 5 6 7 8 9, A B C D E F G H I J K L M N O P Q R S T U V W X Y Z, . , : ; % * + - ( ) = ! ? &
     *                    Modifiers: ^ _ |
     * @param commands It can be blocks and colors.
     *                 Optional Parameters: color, delay
     *                 Examples: { CommandCode.COLOR, 'white' }, { CommandCode.COLOR, 'red', CommandCode.DELAY, 10 },
     *                 { CommandCode.BLOCK, 'grass', CommandCode.DELAY, 10 }
     * @param size The size of the square
     * @param modifier The modifier prefix.
     *                 (Space) - go back 3 colums
     *                 ^ - switch on uppercase mode
     *                 _ - switch on lowercase mode
     *                 | - switch on same line writing mode (example: back slash)
     *                 = - switch on forward orientation
     *                 : - switch on upper orientation
     *                 - - switch on down orientation
     */
    public void createDrawing(String[] displayText, Value[] commands, int size, String modifier) {
        // There is no flattened overload. The arrays, including each Value in commands, go to
        // drawText as given.
        BlockShapeCommands.drawText(displayText, commands, size, modifier, sessionContext);
    }

    /**
     * @param contents could include Inventory
     */
    public void createChest(Object... contents) {
        // contents is passed unchanged. The Value overload below flattens it first.
        BlockShapeCommands.placeChestWith(sessionContext, contents);
    }

    public void createChest(Value contents) {
        BlockShapeCommands.placeChestWith(sessionContext, BlockShapeCommands.flattenValues(contents));
    }

    /**
     *
     * @param actor is either PLAYER, AI, or AI_<NICKNAME> (example: AI_TOM)
     */
    public void giveToPlayer(String actor, Object... commands) {
        // actor selects who receives the items. The accepted forms are listed in the Javadoc
        // above.
        BlockShapeCommands.giveEquipment(actor, sessionContext, commands);
    }

    public void giveToPlayer(String actor, Value commands) {
        BlockShapeCommands.giveEquipment(actor, sessionContext, BlockShapeCommands.flattenValues(commands));
    }

    /**
     * Check if current block is forward, up, or down as per tester.
     * If no block is specified then it will check if block is air (nothing). That also included water.
     *
     * The syntax is:
     * { CommandCode.BLOCK, <block>, CommandCode.DIRECTION, <'forward' or 'up' or 'down'> }
     * ...
     * Black is optional.
     *
     * @param commands { CommandCode.BLOCK, 'stone_button', CommandCode.DIRECTION, 'forward' }, { CommandCode.NOT }, { CommandCode.BLOCK, 'grass', OR, CommandCode.BLOCK, 'stone' }
     */

    public boolean isCurrentBlock(Object... commands) {
        // This and the other boolean checks below evaluate the command list against this session
        // and return the result to the script.
        return BlockShapeCommands.isBlockMatching(sessionContext, commands);
    }

    public boolean isCurrentBlock(Value commands) {
        return BlockShapeCommands.isBlockMatching(sessionContext, BlockShapeCommands.flattenValues(commands));
    }

    /**
     * The syntax is:
     * [ CommandCode.HOLDING, <item> ]
     *
     * Item can be:
     * 'sword'
     * 'bows'
     * 'axes'
     * 'pickaxes'
     * 'shovels'
     *
     * It is possible to use NOT and OR operands.
     *
     * @param commands {CommandCode.HOLDING, 'sword'}, { CommandCode.HOLDING, 'sword', OR, CommandCode.BLOCK, 'bows' }, { CommandCode.NOT, CommandCode.HOLDING, 'axes' }
     */
    public boolean isPlayerHolding(Object... commands) {
        return BlockShapeCommands.isHoldingBlock(sessionContext, commands);
    }

    public boolean isPlayerHolding(Value commands) {
        return BlockShapeCommands.isHoldingBlock(sessionContext, BlockShapeCommands.flattenValues(commands));
    }

    /**
     * The syntax is:
     * { CommandCode.INVENTORY, Material }
     * Any logical operator allowed (such as: AND or NOT).
     *
     * @param commands { CommandCode.INVENTORY, Material.DIAMOND_SWORD }, { CommandCode.NOT, CommandCode.INVENTORY, Material.DIAMOND_SWORD },
     * { CommandCode.INVENTORY, Material.DIAMOND_SWORD, OR, CommandCode.INVENTORY, Material.STONE }
     */
    public boolean hasPlayerItem(Object... commands) {
        return BlockShapeCommands.hasInInventory(sessionContext, commands);
    }

    public boolean hasPlayerItem(Value commands) {
        return BlockShapeCommands.hasInInventory(sessionContext, BlockShapeCommands.flattenValues(commands));
    }

    /**
     * The syntax is:
     * { CommandCode.ENTITY, CommandCode.NAME, 'player_name', CommandCode.DISTANCE, Number }
     * NAME and DISTANCE represent optional fields.
     */
    public boolean isPlayerInteractingWith(Object... commands) {
        return BlockShapeCommands.isEventEntity(sessionContext, commands);
    }

    public boolean isPlayerInteractingWith(Value commands) {
        return BlockShapeCommands.isEventEntity(sessionContext, BlockShapeCommands.flattenValues(commands));
    }

    /**
     * When an event occours it will call the function named with the name of function_name using a string parameter
     * representing the nickname of the player who caused the event.
     * @param event_name The object created (actor, block, or npc) or anything that will trigger the event
     *              Objects must be created using the create command, this way the library can check
     *              for the authorization of the actor to perform that action.
     *              Default events:
     *               1. mc.weather_change
     *              All other events are triggered by objects the player include in the game:
     *              1. ENTITY.MOB: it can receive a subcommand ENTITY.FRIENDLY.
     *              2. ENTITY.MOVE_HORIZONTAL and ENTITY.MOVE_VERTICAL (it can receive any subcommand)
     *              3. mc.level_change
     *              4. ACTOR.MOVE_HORIZONTAL and ACTOR.MOVE_VERTICAL (it can receive any subcommand)
     * @param function_name The name of the function to call
     */
    public void onEvent(String event_name, String function_name) {
        // Registers function_name against event_name in this session. clearEvents removes them
        // again.
        BlockShapeCommands.addEvent(event_name, function_name, sessionContext);
    }

    /**
     * Cancel any running event.
     */
    public void clearEvents() {
        BlockShapeCommands.cancelEvents(sessionContext);
    }

    /**
     * This is used exclusively for calling internal functions in the same python file or functions from a API connector.
     * An API connector is a python library that implements an external API integration.
     *
     * Each function can take no parameters or only one.
     * To pass more parameters simply create an array attached to one parameter.
     *
     * @param fully_qualified_function_name Example of fully qualified:
     *       for internal functions: wood_called_tom
     *       for external functions: api_name.function_name
     * @param parameter (optional) The parameter to pass to the function call.
     */
    public void callFunction(String fully_qualified_function_name, String subcommand, Object parameter) {
        // subcommand is passed to BlockShapeCommands alongside the function name and parameter.
        BlockShapeCommands.callFunction(fully_qualified_function_name, subcommand, parameter, sessionContext);
    }

    /**
     * Waits for all creation tasks to complete.
     */
    public void waitForBlockCreation() {
        // Waits on the queue keyed by the session's player, not on any state held by this object.
        BlockShapeCommands.waitForQueue(sessionContext.getPlayer());
    }
}

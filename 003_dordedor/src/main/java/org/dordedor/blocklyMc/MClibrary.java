package org.dordedor.blocklyMc;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.graalvm.polyglot.Value;
import org.dordedor.scripting.ScriptSession;

/**
 * Library of block building commands for scripts, bound to a script session.
 * It also keeps track of the current line that is executed.
 */
public class MClibrary {
    /**
     * Each method passes its arguments unchanged to BlockCommands together with this session.
     * Position and other state live in the session, not here.
     */
    private static final Logger LOGGER = Logger.getLogger(MClibrary.class.getName());
    private ScriptSession sessionContext;

    public MClibrary(ScriptSession sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void logLine(int lineNumber) {
        // Only updates the session's current line; nothing is built.
        sessionContext.setLineNumber(lineNumber);
    }

    public void movePositionRelative(double l, String dir) {
        BlockCommands.moveSteps(l, dir, sessionContext);
    }

    /**
     * The string and the three numbers are forwarded as they are, boxed values included.
     */
    public Location movePositionAbsolute(String v, Double n1, Double n2, Double n3) {
        return BlockCommands.moveByOffset(v, n1, n2, n3, sessionContext);
    }

    public Location moveToViewTarget() {
        return BlockCommands.getLookedAtLocation(sessionContext);
    }
    
    public Location moveToPlayer() {
        return BlockCommands.getPlayerLocation(sessionContext);
    }

    public Location resetPosition() {
        return BlockCommands.getStoredLocation(sessionContext);
    }
    
    public Location moveToLastMark() {
        return BlockCommands.getSecondaryLocation(sessionContext);
    }
    
    public Location moveToNextSolidBlock() {
        return BlockCommands.getNextSolidLocation(sessionContext);
    }

    public Location rotateYawRelative(float n) {
        return BlockCommands.turnYaw(n, sessionContext);
    }
    
    public Location rotateYawAbsolute(String dir) {
        return BlockCommands.setYawDirection(dir, sessionContext);
    }

    public Location setPitchAbsolute(float n) {
        return BlockCommands.setPitch(n, sessionContext);
    }

    public Location setPitchRelative(float n) {
        return BlockCommands.turnPitch(n, sessionContext);
    }
    
    public void createBlock(Value type) {
        BlockCommands.placeFirstBlock(type, sessionContext);
    }

    public void createRectangle(Double x, Double y, boolean fill, Value type) {
        BlockCommands.drawRectangle(x, y, fill, type, sessionContext);
    }

    /**
     * Builds through drawEllipse, with the arguments in the same order.
     */
    public void createPolygon(int radius, Double r2, Double r3, int r4, boolean fill, Value type) {
        BlockCommands.drawEllipse(radius, r2, r3, r4, fill, type, sessionContext);
    }

    public void createStar(int points, double length, double width, boolean fill, Value type) {
        BlockCommands.drawStar(points, length, width, fill, type, sessionContext);
    }

    public void createLine(long length, Value type) {
        BlockCommands.drawLine(length, type, sessionContext);
    }
    
    public void connectPositions(Value type) {
        BlockCommands.drawBetweenPoints(type, sessionContext);
    }

    public void markPosition() {
        BlockCommands.applyCurrentLocation(sessionContext);
    }

    public Location createText(String message, int size, boolean fill, Value blockType) {
        // Builds through placeShapeBlocks and returns the Location that call gives back.
        return BlockCommands.placeShapeBlocks(message, size, fill, blockType, sessionContext);
    }
    
    public void createDrawing(String[] message, Value[] paint, int size, String dir) {
        BlockCommands.drawTextArt(message, paint, size, dir, sessionContext);
    }
    
    public void createChest(Value type) {
        // Builds through placeBlockPattern.
        BlockCommands.placeBlockPattern(type, sessionContext);
    }
    
    public void giveToPlayer(String amount, Value type) {
        // The amount stays a String here and is not parsed.
        BlockCommands.giveItems(amount, type, sessionContext);
    }

    public boolean isCurrentBlockOfType(Value type) {
        return BlockCommands.isStandingOnBlock(type, sessionContext);
    }
    
    public boolean isPlayerHolding(Value type) {
        return BlockCommands.isHoldingItem(type, sessionContext);
    }
    
    public boolean hasPlayerItem(Value type) {
        return BlockCommands.inventoryHas(type, sessionContext);
    }

    public boolean isPlayerInteractingWith(Value type) {
        return BlockCommands.isEntityOfType(type, sessionContext);
    }
    
    public void onEvent(String event, String callback) {
        BlockCommands.addEvent(event, callback, sessionContext);
    }

    public void clearEvents() {
        BlockCommands.cancelAllEvents(sessionContext);
    }
    
    public void callFunction(String lang, String function, Object paramsValue) {
        // The parameters are forwarded as a plain Object without conversion.
        BlockCommands.callFunction(lang, function, paramsValue, sessionContext);
    }

}

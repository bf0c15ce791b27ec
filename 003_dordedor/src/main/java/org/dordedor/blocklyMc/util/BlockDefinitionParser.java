/*
 * Turns block definitions, given as maps from BlockKey names to strings, into an array of
 * BlockType objects. parseBlocks passes each map to parseEntry. parseEntry reads the keys,
 * converts them with the parse helpers and appends one BlockType per requested repetition to a
 * list shared across the entries. parseSingle wraps a lone type name in such a map. A map without
 * a TYPE value stops the whole parse with a ScriptException.
 */
package org.dordedor.blocklyMc.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.naming.LimitExceededException;
import javax.script.ScriptException;

import lombok.SneakyThrows;
import org.bukkit.block.data.type.Slab;
import org.bukkit.util.Vector;
import org.dordedor.blocklyMc.BlockType;
import org.dordedor.blocklyMc.Direction;
import org.dordedor.blocklyMc.LeashHolder;

public class BlockDefinitionParser {

    /**
     * This is the upper bound for AMOUNT, enforced in parseAmount.
     */
    private static final int MAX_REPEAT = 1000;

    private static final int NANOS_PER_SECOND = 1_000_000_000;

    private static final String DELIMITER = ",";

    /**
     * GROUND and BABY count as set only when their value equals these strings exactly. Any other
     * value, or no value, means false.
     */
    private static final String GROUND_VALUE = "g";
    private static final String BABY_VALUE = "b";

    private static final double SCALE_FACTOR = 1.5;

    private static final String TEAM_FRIENDLY = "FRIENDLY";
    private static final String TEAM_ENEMY = "ENEMY";

    public static final String PART_SEPARATOR = "_P_";
    public static final String LIST_SEPARATOR = ",";

    private final static Logger logger = Logger.getLogger(BlockDefinitionParser.class.getName());

    /**
     * Maps are handled in input order, so the array keeps that order, and copies of a repeated
     * entry sit next to each other.
     */
    public static BlockType[] parseBlocks(ArrayList<HashMap<String, String>> listParam) {

	ArrayList<BlockType> list = new ArrayList<BlockType>();
	for (HashMap<String, String> param : listParam) {
	    list = parseEntry(list, param);
	}
	return list.toArray(new BlockType[0]);
    }

    public static BlockType[] parseSingle(String singleBlock) {
	ArrayList<HashMap<String, String>> listParam = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> param = new HashMap<String, String>();
	param.put(BlockKey.TYPE.toString(), singleBlock);
	listParam.add(param);
	return parseBlocks(listParam);
    }

    /**
     * Returns the list it was given, with this entry's copies appended.
     */
    @SneakyThrows
    private static ArrayList<BlockType> parseEntry(ArrayList<BlockType> list, HashMap<String, String> param) {

	String materialName = param.get(BlockKey.TYPE.name());
	String amountStr = param.get(BlockKey.AMOUNT.name());
	String delayNanoStr = param.get(BlockKey.DELAY.name());
	String potion = param.get(BlockKey.POTION.name());
	String sign = param.get(BlockKey.SIGN.name());
	String talk = param.get(BlockKey.TALK.name());
	String team = param.get(BlockKey.TEAM.name());
	String direction = param.get(BlockKey.DIRECTION.name());
	String leash = param.get(BlockKey.LEASH.name());
	String part = param.get(BlockKey.PART.name());
	String ground = param.get(BlockKey.GROUND.name());
	String baby = param.get(BlockKey.BABY.name());
	String image = param.get(BlockKey.IMAGE.name());
	String velocity = param.get(BlockKey.VELOCITY.name());
	String velocityYaw = param.get(BlockKey.VELOCITY_YAW.name());
	String velocityPitch = param.get(BlockKey.VELOCITY_PITCH.name());

	boolean isGround = GROUND_VALUE.equals(ground);
	boolean isBaby = BABY_VALUE.equals(baby);
	// Any TEAM value other than FRIENDLY, including a missing one, gives false.
	Boolean isFriendly = TEAM_FRIENDLY.equals(team);

	long delayNanoStart = 0;
	long delayNanoEnd = 0;

	// DELAY is in seconds and is either one value or a "start,end" range. For example "0.5,2"
	// gives 500000000 and 2000000000 nanoseconds, while "1" gives 1000000000 for both start and
	// end.
	if (delayNanoStr != null) {
	    int commaAt = delayNanoStr.indexOf(DELIMITER);
	    if (commaAt == -1) {
		delayNanoStart = parseNanos(delayNanoStr);
		delayNanoEnd = delayNanoStart;
	    }
	    else {
		delayNanoStart = parseNanos(delayNanoStr.substring(0, commaAt));
		delayNanoEnd = parseNanos(delayNanoStr.substring(commaAt + DELIMITER.length()));
	    }
	}

	int amount = parseAmount(amountStr);

	if (potion != null) {
	    // Single quotes are stripped from the potion text before it is stored.
	    potion = potion.replaceAll("'", "");
	}

	Direction blockDirection = null;
	if (direction != null) {
	    // The name must match a Direction constant exactly; otherwise valueOf throws
	    // IllegalArgumentException.
	    blockDirection = Direction.valueOf(direction);
	}

	// Only PART "UP" selects the top half; any other value keeps BOTTOM.
	Slab.Type slabType = Slab.Type.BOTTOM;
	if (part != null) {
	    switch (part) {
		case "UP":
		    slabType = Slab.Type.TOP;
	    }
	}

	LeashHolder leashHolder = parseLeash(leash);

	if (image != null) {
	    // image names are given without the .png extension
	    image = image + ".png";
	}

	Vector initialVelocity = parseVelocity(velocity, velocityYaw, velocityPitch);

	if (materialName != null) {
	    // One BlockType is created and the same reference is added amount times. An amount of zero
	    // or less adds nothing.
	    BlockType blockType = BlockType.create(isFriendly, materialName, blockDirection, leashHolder, potion, delayNanoStart, delayNanoEnd, isGround, isBaby, sign, talk, slabType, image, initialVelocity);
	    for (int i = 0; i < amount; i++) {
		list.add(blockType);
	    }
	}
	else {
	    throw new ScriptException("Blocks are incorrectly defined");
	}

	return list;
    }

    public static Vector parseVelocity(String velocity, String velocityYaw, String velocityPitch) {

	Vector initialVelocity = null;
	// velocity is the speed; yaw and pitch are in degrees, e.g. speed 2 with yaw 0 and pitch 0
	// gives (2, 0, 0). Unparseable or missing numbers are logged and yield null.
	if (velocity != null) {
	    try {
		double velocityDouble = Double.parseDouble(velocity);
		double yawRad = Math.toRadians(Float.parseFloat(velocityYaw));
		double pitchRad = Math.toRadians(Float.parseFloat(velocityPitch));
		// Builds a unit direction: yaw turns in the x-z plane from +x toward +z, and pitch tilts
		// toward +y. For example, yaw 90 and pitch 0 give about (0, 0, 1) before the vector is
		// scaled by the speed.
		initialVelocity = new Vector(Math.cos(yawRad) * Math.cos(pitchRad), Math.sin(pitchRad), Math.sin(yawRad) * Math.cos(pitchRad));
		initialVelocity = initialVelocity.multiply(velocityDouble);

	    }
	    catch (NumberFormatException | NullPointerException e) {
		logger.warning("Incorrect velocity value. Received:" + velocity + ", " + velocityYaw + ", " + velocityPitch);
	    }
	}
	return initialVelocity;
    }

    protected static long parseNanos(String delayNano) {
	// The number of seconds is multiplied in float precision and truncated toward zero, so " 0.25
	// " gives 250000000.
	return (long) (NANOS_PER_SECOND * Float.parseFloat(delayNano.trim()));
    }

    /**
     * A missing leash maps to LeashHolder.N; any other value must name a LeashHolder constant.
     */
    protected static LeashHolder parseLeash(String leash) {
	LeashHolder leashHolder = null;
	if (leash != null) {
	    leashHolder = LeashHolder.valueOf(leash);
	}
	else {
	    leashHolder = LeashHolder.N;
	}
	return leashHolder;
    }

    @SneakyThrows
    protected static int parseAmount(String amountStr) {
	int amount = 1;
	if (amountStr != null) {
	    // The amount is read as a float and truncated, so "2.9" gives 2.
	    amount = (int) Float.parseFloat(amountStr);
	}
	// Only values above MAX_REPEAT are rejected. The check comes after truncation, so "1000.9"
	// passes as 1000.
	if (amount > MAX_REPEAT) {
	    throw new LimitExceededException("A Material is repeated too many times. Max is " + MAX_REPEAT);
	}
	return amount;
    }

}

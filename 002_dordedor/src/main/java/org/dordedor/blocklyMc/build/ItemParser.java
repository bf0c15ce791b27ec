package org.dordedor.blocklyMc.build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.naming.LimitExceededException;
import javax.script.ScriptException;

import lombok.SneakyThrows;

import org.bukkit.block.data.type.Slab;
import org.bukkit.util.Vector;
import org.dordedor.blocklyMc.BlockDefinition;
import org.dordedor.python.BlockList;
import org.dordedor.python.ItemList;
import org.dordedor.python.LeashTarget;
import org.dordedor.python.MobList;
import org.dordedor.python.ParticleList;
import org.dordedor.python.RelativeDirection;

/**
 * Utility class that parses blockly item configurations
 * and constructs (blocklyMc BlockDefinition) arrays of MC blocks, items, mobs or particles to be built.
 * Each configuration map is keyed by the names of {@link ItemField}:
 * <p>
 * { 'TYPE': <block, item, mob or particle name>,
 * 'AMOUNT': <number of copies (1 default, max 1000)>,
 * 'DELAY': <seconds | [ <min seconds>, <max seconds> ]>,
 * 'TEAM': <true (the player's team)>,
 * 'DIRECTION': <RelativeDirection name>,
 * 'POTION': <potion name (quotes are stripped)>,
 * 'SIGN': <sign text>,
 * 'LEASH': <LeashTarget name (NOBODY default)>,
 * 'SIDE': <UP (slab top, bottom otherwise)>,
 * 'GROUND': <true>,
 * 'BABY': <true>,
 * 'TALK': <talk text>,
 * 'IMAGE': <image name without the .png extension>,
 * 'VELOCITY': <[speed, horizontal angle, vertical angle]>
 * }
 */
public class ItemParser {
  private static final int MAX_AMOUNT = 1000;
  private static final int NANOS_PER_SECOND = 1000000000;
  private static final String TRUE_VALUE = "true";
  private static final String ENEMY_TEAM = "ENEMY";
  public static final String PART_SEPARATOR = "_P_";
  public static final String LIST_SEPARATOR = ",";
  private static final Logger LOGGER = Logger.getLogger(ItemParser.class.getName());

  /**
   * Creates the array of block definitions described by a list of item configurations.
   * @param mapOfItems list of configuration maps keyed by {@link ItemField} names
   * @return Returns the parsed block definitions, each repeated by its amount
   */
  public static BlockDefinition[] parseItems(ArrayList mapOfItems) {
    ArrayList mcBlocks = new ArrayList();

    for (HashMap itemConfig : (ArrayList<HashMap>) mapOfItems) {
      mcBlocks = addItemEntries(mcBlocks, itemConfig);
    }

    return (BlockDefinition[]) mcBlocks.toArray(new BlockDefinition[0]);
  }

  /**
   * Parses a single block, item, mob or particle name with the default configuration.
   *
   * @param params the block, item, mob or particle name
   * @return An array describing the Material (@see org.dordedor.blocklyMc.build#parseItems)
   */
  public static BlockDefinition[] parseItem(String params) {
    ArrayList mapOfItems = new ArrayList();
    HashMap configMap = new HashMap();
    configMap.put(ItemField.TYPE.toString(), params);
    mapOfItems.add(configMap);
    return parseItems(mapOfItems);
  }

  /**
   * Adds the block definition described by a configuration to the list, repeated by its amount
   *
   * @param items Mcblock entries with added fields
   * @param itemConfig Mcblock entry with its configuration
   * @return Returns the list with the items extracted from the configuration
   */
  @SneakyThrows
  private static ArrayList addItemEntries(ArrayList items, HashMap itemConfig) {
    String type = (String) itemConfig.get(ItemField.TYPE.name());
    String amount = (String) itemConfig.get(ItemField.AMOUNT.name());
    String delay = (String) itemConfig.get(ItemField.DELAY.name());
    String potion = (String) itemConfig.get(ItemField.POTION.name());
    String sign = (String) itemConfig.get(ItemField.SIGN.name());
    String animalTalk = (String) itemConfig.get(ItemField.TALK.name());
    String team = (String) itemConfig.get(ItemField.TEAM.name());
    String direction = (String) itemConfig.get(ItemField.DIRECTION.name());
    String leash = (String) itemConfig.get(ItemField.LEASH.name());
    String side = (String) itemConfig.get(ItemField.SIDE.name());
    String onGround = (String) itemConfig.get(ItemField.GROUND.name());
    String baby = (String) itemConfig.get(ItemField.BABY.name());
    String imageName = (String) itemConfig.get(ItemField.IMAGE.name());
    String velocity = (String) itemConfig.get(ItemField.VELOCITY.name());

    boolean isGround = false;
    boolean isBaby = false;    // add 'baby' mobs and animals
    Boolean isFriendly = false;
    if (TRUE_VALUE.equals(onGround))
      isGround = true;
    if (TRUE_VALUE.equals(baby))
      isBaby = true;
    if (TRUE_VALUE.equals(team))
      isFriendly =true;

    long minNanos = 0;
    long maxNanos = 0;
    if (delay != null) {
      int sep = delay.indexOf(ItemParser.LIST_SEPARATOR.charAt(0));

      if (sep == -1) {
        minNanos = parseDelayNanos(delay);
        maxNanos = minNanos;
      } else {
        String[] minMaxArray = splitList(delay);
        minNanos = parseDelayNanos(minMaxArray[0]);
        maxNanos = parseDelayNanos(minMaxArray[1]);
      }
    }

    int itemNum = parseAmount(amount);

    if (potion != null) { // strip quotes from the potion name
      potion = potion.replaceAll("'", "");
    }

    RelativeDirection modDirection = null;
    if (direction != null)
      modDirection = RelativeDirection.valueOf(direction);

    Slab.Type modSide = Slab.Type.BOTTOM;
    if (side != null)
      modSide = switch(side) {
        case "UP" -> Slab.Type.TOP;
        default -> Slab.Type.BOTTOM;
      };

    LeashTarget leashTarget = parseLeash(leash);
    if (imageName != null) { imageName += ".png"; }
    Vector dartVelocity = parseVelocity(velocity);
    if (type == null)
      throw new ScriptException("missing the block, item, mob or particle name");

    if (!BlockList.exists(type) && !ItemList.exists(type)
        && !MobList.exists(type) && !ParticleList.exists(type))
      throw new ScriptException("unknown block, item, mob or particle called " + type);

    BlockDefinition blockDef = BlockDefinition.create(isFriendly, type, modDirection, leashTarget,
        potion, minNanos, maxNanos, isGround, isBaby, sign, animalTalk, modSide, imageName, dartVelocity);

    // repeat the same definition for the requested amount
    for (int a=0 ; a < itemNum; a++)
      items.add(blockDef);

    return items;
  }

  /**
   * Split list of coordinates, delay numbers
   * @param bundledNumbers comma separated list, optionally between brackets
   *
   * @return array with elements in the list, or null when the list is empty
   */
  private static String[] splitList(String bundledNumbers) {
    bundledNumbers = bundledNumbers.replace("[", "");
    bundledNumbers = bundledNumbers.replace("]", "");
    bundledNumbers = bundledNumbers.trim();
    if (bundledNumbers.isEmpty())
      return null;
    String[] splittedList = bundledNumbers.split("\\" + LIST_SEPARATOR);
    for (int a=0 ; a < splittedList.length ; a++)
      splittedList[a] = splittedList[a].trim();
    return splittedList;
  }

  /**
   * Parser of blockly dart allowed velocity parameter
   * Produces a polar velocity Vector:
   * m*cos(yawr)*cos(pitchr), m*sin(pitchr), m*sin(yawr)*cos(pitchr)
   * @param velocity polar notation: [distance, sideAngle, heightAngle]
   * @return velocity vector, or null when missing or not numeric
   */
  public static Vector parseVelocity(String velocity) {
    Vector dartVelocity = null;
    if (velocity != null) {
      String array[] = splitList(velocity);
      try {
        double distance = Double.parseDouble(array[0]);
        double yawr = Math.toRadians(Float.parseFloat(array[1]));// horizontal rotation Y
        double pitchr = Math.toRadians(Float.parseFloat(array[2]));// vertical rotation  X
        dartVelocity = new Vector(Math.cos(yawr) * Math.cos(pitchr), Math.sin(pitchr), Math.sin(yawr) * Math.cos(pitchr));
        dartVelocity = dartVelocity.multiply(distance);
      } catch(NumberFormatException nfe) {
        LOGGER.warning("Incorrect velocity value. Received:" + velocity);
      }
    }
    return dartVelocity;
  }

  /**
   * Produces the delay before processing this block in nanoS
   * @param floatVal amount of seconds to wait before processing (fractional seconds allowed)
   *
   * @return amount of nanoS to wait before processing
   */
  protected static long parseDelayNanos(String floatVal) {
    float mayBeFractionalSeconds = Float.parseFloat(floatVal.trim());
    return (long)(NANOS_PER_SECOND * mayBeFractionalSeconds);
  }

  /**
   * Produces the leash target
   * @param leash for this LIVING action
   *
   * @return leash parameter, NOBODY when none is given
   */
  protected static LeashTarget parseLeash(String leash) {
    LeashTarget leashTarget = null;
    if (leash != null)
      leashTarget = LeashTarget.valueOf(leash);
    else
      leashTarget = LeashTarget.NOBODY;
    return leashTarget;
  }

  /**
   * Produces the amount number of blocks / items necessary to process this block
   * @param amount amount number of blocks / items necessary to process this block
   *
   * @return parsed amount of blocks
   */
  @SneakyThrows
  protected static int parseAmount(String amount) {
    int itemNum = 1;
    if (amount != null)
    itemNum = (int) Float.parseFloat(amount);
    if (itemNum > MAX_AMOUNT)
      throw new LimitExceededException("A Material is repeated too many times. Max is " + MAX_AMOUNT);
    return itemNum;
  }
}

package org.dordedor.blocklyMc.build;

/**
 * Keys of an item configuration parsed by {@link ItemParser}.
 */
public enum ItemField {
  TYPE,
  AMOUNT,
  DELAY,
  POTION,
  SIGN,
  TEAM,
  DIRECTION,
  LEASH,
  SIDE,
  GROUND,
  BABY,
  TALK,
  IMAGE,
  VELOCITY
}

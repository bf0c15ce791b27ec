/*
 * Keys of a block definition map; BlockDefinitionParser looks up each value by the constant's
 * name().
 */
package org.dordedor.blocklyMc.util;

public enum BlockKey {
    TYPE,
    AMOUNT,
    DELAY,
    POTION,
    SIGN,
    TEAM,
    DIRECTION,
    LEASH,
    PART,
    GROUND,
    BABY,
    TALK,
    IMAGE,
    VELOCITY,
    VELOCITY_YAW,
    VELOCITY_PITCH
}

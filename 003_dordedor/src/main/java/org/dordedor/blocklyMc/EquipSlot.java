/*
 * Enum of four slots: inventory, equip, right hand and left hand.
 */
package org.dordedor.blocklyMc;

public enum EquipSlot {
	INVENTORY, EQUIP, RIGHT_HAND, LEFT_HAND;
}

/*
 * Maps four EquipSlot constants to instance Strings through toString. The GARMENT field carries
 * the EQUIP constant, so its field name and its value differ.
 */
package org.dordedor.python;

import org.dordedor.blocklyMc.EquipSlot;

public class EquipmentMode {
    public static final String PYTHON_NAME = "Equip";
    
    public final String INVENTORY = EquipSlot.INVENTORY.toString();
    public final String GARMENT = EquipSlot.EQUIP.toString();
    public final String RIGHT_HAND = EquipSlot.RIGHT_HAND.toString();
    public final String LEFT_HAND = EquipSlot.LEFT_HAND.toString();
}

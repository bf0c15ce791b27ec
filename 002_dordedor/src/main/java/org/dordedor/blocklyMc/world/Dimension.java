package org.dordedor.blocklyMc.world;

/**
 * Minecraft dimensions (e.g: nether, normal, end).
 */
public enum Dimension {
    NETHER,
    NORMAL,
    END
}

package org.dordedor.blocklyMc.worlds;

/**
 * supported values for world generators
 */
public enum WorldGenerator {FLAT,NORMAL,LARGEBIOMES}

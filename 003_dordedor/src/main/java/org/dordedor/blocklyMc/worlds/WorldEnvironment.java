package org.dordedor.blocklyMc.worlds;

/**
 * supported values for world environment
 */
public enum WorldEnvironment {NETHER, NORMAL, END}

/*
 * Preloads a Hashtable that maps each world name to an enabled WorldConfig with that same name,
 * giving three normal-dimension worlds and one nether world.
 */
package org.dordedor.blocklyMc.world;

import java.util.Hashtable;

/**
 * Hashtable with default world configurations.
 */
class DefaultWorlds extends Hashtable {
  private static final long serialVersionUID = 8067160395073546275L;

  /**
   * Creates default worlds.
   */
  DefaultWorlds() {
    put("normalWorld", new WorldConfig("normalWorld",
      Dimension.NORMAL, GeneratorType.NORMAL, true));
    put("flatWorld", new WorldConfig("flatWorld",
      Dimension.NORMAL, GeneratorType.FLAT, true));
    put("netherWorld", new WorldConfig("netherWorld",
      Dimension.NETHER, GeneratorType.NORMAL, true));
    // Florence uses the same dimension and generator as flatWorld, under its own name.
    put("Florence", new WorldConfig("Florence",
      Dimension.NORMAL, GeneratorType.FLAT, true));
  }
}

package org.dordedor.blocklyMc.world;

/**
 * World generator types (e.g: flat, normal, large biomes).
 */
public enum GeneratorType {
  FLAT,
  NORMAL,
  LARGEBIOMES
}

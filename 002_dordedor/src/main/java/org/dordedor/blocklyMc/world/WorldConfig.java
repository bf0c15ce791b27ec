package org.dordedor.blocklyMc.world;

/**
 * Configuration for a Minecraft world.
 */
public class WorldConfig {
  private String name;
  private Dimension type;
  GeneratorType generator;
  boolean enabled;

  /**
   * Constructs a WorldConfig.
   *
   * @param name the name of the world
   * @param type the dimension type
   * @param generator the generator type
   * @param enabled whether the world is enabled
   */
  public WorldConfig(String name, Dimension type, GeneratorType generator, boolean enabled) {
    this.name = name;
    this.type = type;
    this.generator = generator;
    this.enabled = enabled;
  }

  /**
   * Returns the world name.
   *
   * @return the world name
   */
  public String getName() { return name; }

  /**
   * Returns the dimension type.
   *
   * @return the dimension type
   */
  public Dimension getType() { return type; }

  /**
   * Returns the generator type.
   *
   * @return the generator type
   */
  public GeneratorType getGenerator() { return generator; }

  /**
   * Returns whether the world is enabled.
   *
   * @return true if enabled, false otherwise
   */
  public boolean isEnabled() { return enabled; }
}

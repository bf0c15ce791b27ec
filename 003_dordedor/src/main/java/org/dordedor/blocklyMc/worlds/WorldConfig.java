/*
 * Holds one world's name, environment, generator and enabled flag, set in the constructor and read
 * through getters.
 */
package org.dordedor.blocklyMc.worlds;

public class WorldConfig {
	private String name;
	private WorldEnvironment environment;
	/**
	 * Package-visible and not final, so code in this package can change these two without getters.
	 */
	WorldGenerator generator;
	boolean enabled;
	
	public WorldConfig(String worldName, WorldEnvironment worldEnvironment, WorldGenerator worldGenerator, boolean worldEnabled) {
		name = worldName;
		environment = worldEnvironment;
		generator = worldGenerator;
		enabled = worldEnabled;
	}

	public String getName() {
		return name;
	}

	public WorldEnvironment getEnvironment() {
		return environment;
	}

	public WorldGenerator getGenerator() {
		return generator;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
}

/*
 * Builds a fixed table of four enabled world configurations, each keyed by the name its config
 * carries.
 */
package org.dordedor.blocklyMc.worlds;

import java.util.Hashtable;

/**
 * Configuration of non bukkit managed worlds (configuration not customized)
 */
class DefaultWorlds extends Hashtable{

	private static final long serialVersionUID = 8067160395073546275L;

	/**
	 * Keys equal each config's name, so a lookup by world name finds its config; a repeated key
	 * replaces the earlier entry.
	 */
	DefaultWorlds() {
		this.put("normalWorld", new WorldConfig("normalWorld", WorldEnvironment.NORMAL, WorldGenerator.NORMAL, true));
		this.put("flatWorld", new WorldConfig("flatWorld", WorldEnvironment.NORMAL, WorldGenerator.FLAT, true));
		this.put("netherWorld", new WorldConfig("netherWorld", WorldEnvironment.NETHER, WorldGenerator.NORMAL, true));
		this.put("Florence", new WorldConfig("Florence", WorldEnvironment.NORMAL, WorldGenerator.FLAT, true));
	}

}

/*
 * Names the plugin's permission nodes; getName prefixes the lowercased constant, so
 * canTeleportToPlayer becomes "visualmodder.canteleporttoplayer".
 */
package org.dordedor.blocklyMc.config;

public enum PermissionName {
	maxAllowedEntities, maxExecutionTimeMillisecs,
	maxBlockCreationDistance, allowOPObjects, allowOPMobs,
	setPositionToOtherPlayers, groupName,
	canTeleportToCoordinate, canTeleportToPlayer;
	
	public static final String VISUALMODDER_PERMISSION = "visualmodder.";
	
	public String getName() {
		return VISUALMODDER_PERMISSION+this.toString().toLowerCase();
	}
}

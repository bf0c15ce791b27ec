/*
 * Names the plugin's permission nodes; getNode builds each string from the prefix and the
 * lower-cased constant name, e.g. visualmodder.maxallowedentities.
 */
package org.dordedor.blocklyMc.permission;

public enum PermissionNode {

	maxAllowedEntities
	,maxExecutionTimeMillisecs
	,maxBlockCreationDistance
	,allowOPObjects
	,allowOPMobs
	,setPositionToOtherPlayers
	,groupName
	,canTeleportToCoordinate
	,canTeleportToPlayer;

	public static final String permissionPrefix="visualmodder.";

	public String getNode() {
		return permissionPrefix+this.toString().toLowerCase();
	}
}

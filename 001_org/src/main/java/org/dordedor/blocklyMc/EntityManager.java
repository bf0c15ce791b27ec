/*
 * Keeps, for each player, a record of the entities they own, limited to a given count. Each add
 * drops dead entities, appends the new one and, when the list is over the limit, removes the
 * oldest entity from the world.
 */
package org.dordedor.blocklyMc;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.entity.Entity;

public class EntityManager {

	/**
	 * Keyed by player name and static, so all callers share it; each list is in insertion order,
	 * oldest first.
	 */
	private static HashMap<String, List<Entity>> entityRecords = new HashMap<String, List<Entity>>();

	public static void addEntityAndRemoveOldOnes(String playerName, Entity entity, Integer maxAllowedEntitiesPerPlayer) {
		List<Entity> entList = entityRecords.get(playerName);
		if (entList != null) {
			Entity[] entArray = entList.toArray(new Entity[0]);
			List<Entity> newList = new LinkedList<Entity>();
			for (int i = 0; i < entArray.length; i++) {
				if (!entArray[i].isDead()) {
					newList.add(entArray[i]);
				}
			}
			newList.add(entity);

			// Only the first entry is removed per call. Example: with a limit of 3 and 3 living
			// entities, adding a fourth removes the oldest from the world. A player's first add
			// skips this check.
			if (newList.size() > maxAllowedEntitiesPerPlayer) {
				Entity oldEnt = newList.get(0);
				oldEnt.remove();
			}

			entityRecords.put(playerName, newList);

		} else {
			entList = new LinkedList<Entity>();
			entList.add(entity);
			entityRecords.put(playerName, entList);
		}
	}
}

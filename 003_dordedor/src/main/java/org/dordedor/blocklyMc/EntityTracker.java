/*
 * Keeps a list of the entities spawned for each player name, caps the size of that list, and reads
 * back the single scoreboard tag used to store per-entity data.
 */
package org.dordedor.blocklyMc;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityTracker {
	
	private static final Logger LOGGER = Logger.getLogger(EntityTracker.class.getName());
	private static HashMap entitiesByName = new HashMap();
	
	/**
	 * Dead entities are dropped and the new one is appended; if the list then exceeds max, the
	 * oldest is removed from the world, and only one is removed per call. A player's first entity
	 * starts a new list without this check.
	 */
	public static void trackEntity(String playerName, Entity entity, Integer max) {
		List<Entity> entities = (List<Entity>)entitiesByName.get(playerName);
		if(entities != null) {
			Entity[] oldEntities = entities.toArray(new Entity[0]);
			List<Entity> newEntities = new LinkedList();
			for(int i = 0; i < oldEntities.length; i++) {
				if(!oldEntities[i].isDead()) {
					newEntities.add(oldEntities[i]);
				}
			}
			newEntities.add(entity);
			if(newEntities.size() > max) {
				newEntities.get(0).remove();
			}
			entitiesByName.put(playerName, newEntities);
		} else {
			List<Entity> entityList = new LinkedList<Entity>();
			entityList.add(entity);
			entitiesByName.put(playerName, entityList);
		}	
	}

	public static void addTag(LivingEntity entity, String tag) {
		entity.addScoreboardTag(tag);
	}

	/**
	 * Returns the tag only when the entity has exactly one; with none it returns null, and with
	 * several it logs an error and returns null.
	 */
	public static String getTag(LivingEntity entity) {
		String tag = null;
		Set<String> tags = entity.getScoreboardTags();
		if(tags != null) {
			if(tags.size() == 1) {
				tag = (String)tags.toArray()[0];
			} else if(tags.size() > 1) {
				LOGGER.severe("Entity has multiple scoreboard tags. This is inconsistent for storing metainfo");
			}
		}
		return tag;
	}

}

package org.dordedor.blocklyMc;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * Keeps the spawned entities per key and removes the oldest one
 * when a key holds more than the given number of live entities.
 */
public class EntityTracker {
    private static final Logger logger = Logger.getLogger(EntityTracker.class.getName());
	private static HashMap entitiesByKey = new HashMap();
	
	/**
	 * Each call rebuilds the list without dead entities and appends e. At most one, the oldest, is
	 * removed from the world per call; it stays in the stored list until isDead filters it. The
	 * first entity of a key skips the limit check, and maxEntities is unboxed only on later calls.
	 */
	public static void trackEntity(String key, Entity e, Integer maxEntities) {
		List listForKey = (List) entitiesByKey.get(key);
		if (listForKey != null) {
			// clean up and then append the new entry
			Entity[] old = (Entity[]) listForKey.toArray(new Entity[0]);
			listForKey = new LinkedList();
			for(int i=0; i<old.length; i++) {
				if (!old[i].isDead())
					listForKey.add(old[i]);
			}
			// append the new entry
			listForKey.add(e);
			// keep only the configured amount of entities alive per key
			if (listForKey.size() > maxEntities) {
				((Entity) listForKey.get(0)).remove();
			}
			// save cleaned up list
			entitiesByKey.put(key, listForKey);
		}
		else {
			listForKey = new LinkedList();
			listForKey.add(e);
			entitiesByKey.put(key, listForKey);
		}
	}
	
	/**
	 * Use the tag to save metainfo about the entity. 
	 */
	public static void addTag(LivingEntity entity, String value) {
		entity.addScoreboardTag(value);
	}

	/**
	 * Use the tag to save metainfo about the entity. 
	 */
	public static String getTag(LivingEntity entity) {
		// Only an entity with exactly one scoreboard tag yields a tag; none or several give null.
		String tag = null;
		Set tags = entity.getScoreboardTags();
		if (tags != null) {
			if (tags.size() == 1)
				tag = (String) tags.toArray()[0];
			else if (tags.size() > 1) {
				logger.severe("Entity has multiple scoreboard tags. This is inconsistent for storing metainfo");
			}
		}
		return tag;
	}
}

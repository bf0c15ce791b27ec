/*
 * Finds entities tied to players and removes them across the server's worlds. Team entities are
 * recognised by a name that begins with "Team ", while matchesPlayer ties a living entity to one
 * player by a name or tracker tag that ends with that player's name.
 */
package org.dordedor.blocklyMc;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Utility class used to find and remove team entities. */
public class TeamEntities {
    private static final String teamPrefix = "Team ";
    private static final Logger logger = Logger.getLogger(TeamEntities.class.getName());
    
    protected static String withTeamPrefix(String name) {
        return teamPrefix + name; 
    }
    
    protected static boolean isTeamEntity(Entity p) {
        String customName = p.getCustomName();
        // Without a custom name, getName() is tested instead, so the prefix check runs on the
        // entity's plain name.
        if (customName == null) {
            customName = p.getName();
        }
        return customName.startsWith(teamPrefix);
    }
    
    public static void removeTeamEntitiesOf(Player sender) {
        List<World> worlds = Bukkit.getWorlds();
        for (World w : worlds) {
            List<Entity> en = w.getEntities();
            for (Entity p : en) {
                // Selection here goes through matchesPlayer alone, not the team prefix, so any
                // living entity whose name or tag ends with the sender's name is removed.
                if (matchesPlayer(p, sender)) {
                    removeEntity(w, p);
                }
            }
        }
    }

    protected static void removeEntity(World w, Entity p) {
        p.remove();
    }

    public static void removeTeamEntitiesInWorld(World world) {
        List<Entity> en = world.getEntities();
        for (Entity p : en) {
            if (isTeamEntity(p)) {
                removeEntity(world, p);
            }
        }
    }

    public static void removeAllTeamEntities() {
        List<World> worlds = Bukkit.getWorlds();
        for (World w : worlds) {
            removeTeamEntitiesInWorld(w);
        }
    }

    public static boolean matchesPlayer(Entity entity, Player sender) {
        boolean result = false;
        if (entity instanceof LivingEntity) {
            LivingEntity livingEntity = (LivingEntity) entity;
            String customName = livingEntity.getCustomName();
            // Unlike isTeamEntity, an empty custom name also falls back to getName().
            if (null == customName || customName.isEmpty()) {
                customName = livingEntity.getName();
            }
            String senderCustomName = sender.getCustomName();
            if (null == senderCustomName || senderCustomName.isEmpty()) {
                senderCustomName = sender.getName();
            }
            String tag = EntityTracker.getTag(livingEntity);
            // For sender "Alex", an entity named "Team Alex", or one whose tag ends in "Alex",
            // matches; the identity check keeps the sender itself out.
            result = 
                (entity != sender && (   (customName != null && customName.endsWith(senderCustomName))
                        || (tag != null && tag.endsWith(senderCustomName))));
        }
        return result;
    }
}

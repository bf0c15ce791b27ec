package org.dordedor.blocklyMc.events;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.script.ScriptException;

import org.bukkit.Material;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.dordedor.blocklyMc.CommandKit;
import org.dordedor.blocklyMc.MapManager;
import org.dordedor.blocklyMc.config.PermissionManager;
import org.dordedor.blocklyMc.config.PermissionName;
import org.dordedor.blocklyMc.config.PluginParameters;
import org.dordedor.blocklyMc.mcobjects.ImageMapManager;

public class EventListenerMC implements Listener {

    // Logger
    private static final Logger LOGGER = Logger.getLogger(EventListenerMC.class.getName());

    //
    // ****************************************
    //    event manipulation
    // ****************************************
    public static void addEvent(String playerName, String eventId, String functionToCall) {
        MCEventTypes eventType = MCEventTypes.valueOf(eventId);
        if (functionToCall != null && !functionToCall.isEmpty()) {
            System.out.println("storing event " +eventType.toString() + " for player " + playerName +" and function:"+functionToCall);
            MapManager.putEventScripts(playerName, eventType, functionToCall);
        } else {
            removeEvent(playerName, eventType);
        }
    }

    public static void removeEvent(String playerName, MCEventTypes eventType) {
        System.out.println("removing event " +eventType.toString() + " for player " + playerName );
        MapManager.removeEventScripts(playerName, eventType);
    }
    
    //
    // ****************************************
    //    Handle events in Minecraft
    // ****************************************
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) throws ClassNotFoundException, ScriptException {
        Player player = event.getPlayer();
        setupPlayer(player);

        // this player may right in images in one world and showing them in another world
        ImageMapManager.resetAllMapsToContainTheRightImages(player);
    }
    
    protected void setupPlayer(Player player)
            throws ScriptException, ClassNotFoundException {

        if (PluginParameters.isLearnToProgramSession()) {
            player.setAllowFlight(PluginParameters.isLearnToProgramSession());
        }
        cancelAllEvents(player);

        // change displayname according to group
        changeDisplayName(player);

        giveDefaultWeaponSet(player);
    }
    
    @EventHandler
    public void onPlayerChangedWorldEvent(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        
        if (player.getWorld().getName().equals("world")) {
            player.setAllowFlight(PluginParameters.isLearnToProgramSession());
        }
        
        // this player may moved from one world to another with itens showing specific videos
        ImageMapManager.resetAllMapsToContainTheRightImages(player);
    }

    protected void changeDisplayName(Player player) {
        String group = PermissionManager.getPermissionGroup(player);
        String playerName = player.getName() + " " + group.toString();
        player.setPlayerListName(playerName);
        LOGGER.info("Logged in player " + playerName + " maxEnt="
                + PluginParameters.getMaxAllowedEntitiesPerPlayer(player) + " maxDist="
                + PluginParameters.getMaxBlockCreationDistance(player) + " maxTime="
                + PluginParameters.getMaxExecutionTimeMillisecs(player) + " OPobj="
                + PermissionManager.HasAdvancedPermission(player, PermissionName.allowOPObjects) + " setPos="
                +
                PermissionManager.HasAdvancedPermission(player, PermissionName.setPositionToOtherPlayers));
    }

    public static void cancelAllEvents(Player player) {
        // called when player logs in so there is no old events
        // and when a new script that handles events will bound the events to its own functions
        for (MCEventTypes eventType : MCEventTypes.values()) {
            removeEvent(player.getName(), eventType);
        }
    }

    @EventHandler
    public void onPlayerRespawnEvent(PlayerRespawnEvent event) {
        PluginParameters.isLearnToProgramSession();
    }

    // ****************** Manipulate weapon / related functions ******************
    private void giveDefaultWeaponSet(Player player) {
        PlayerInventory inventory = player.getInventory();
        give(inventory, Material.DIAMOND_SWORD, true);
        give(inventory, Material.DIAMOND_PICKAXE, true);
        give(inventory, Material.ELYTRA, true);
        give(inventory, Material.FIREWORK_ROCKET, false);
        give(inventory, Material.TORCH, false);
    }

    protected void give(PlayerInventory inventory, org.bukkit.Material material, boolean onlyOne) {
        ItemStack itemStackObj = new ItemStack(material);
        if (onlyOne) {
            if (!inventory.contains(material)) {
                inventory.addItem(itemStackObj);
            }
        } else {
            inventory.remove(itemStackObj);
            inventory.addItem(new ItemStack(material, 64));
        }
    }
    
    private static boolean isCreator(Entity entity, Player player) {
        String entityName = entity.getCustomName();
        String playerName = player.getCustomName();
        if (playerName == null || playerName.isEmpty()) {
            playerName = player.getName();
        }
        
        if (entityName != null && entityName.endsWith(playerName)) {
            return true;
        }
        
        return false;
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event)
            throws ClassNotFoundException, ScriptException {
        Player player = event.getPlayer();
        callFunction(event, player, MCEventTypes.DAMAGING_BLOCK_EVENT);
    }

    @EventHandler
    public void onBlockDamageEvent(org.bukkit.event.block.BlockDamageEvent event)
            throws ClassNotFoundException, ScriptException {
        Player player = event.getPlayer();
        callFunction(event, player, MCEventTypes.DAMAGING_BLOCK_EVENT);
    }

    @EventHandler
    public void onEntityDamageByEntityDirect(org.bukkit.event.entity.EntityDamageByEntityEvent event)
    {
        Entity originEntity = event.getDamager();
        Entity victim = event.getEntity();
        if (originEntity instanceof Creature) {
            Creature damager = (Creature) originEntity;
            
            if (victim.getType() == EntityType.PLAYER) {
                Player player = (Player) victim;
                if (isCreator(damager, player)) {
                    // does not allow a creature created by a player to hit this player
                    event.setCancelled(true);
                }
            }
        }
    }
    
    @EventHandler
    public void onProjectileLaunchEvent(org.bukkit.event.entity.ProjectileLaunchEvent event) {
        Projectile projectile = event.getEntity();
        ProjectileSource originEntity = projectile.getShooter();
        if (originEntity instanceof Creature) {
            Creature damager = (Creature) originEntity;
            
            LivingEntity target = damager.getTarget();
            if (target instanceof Player) {
                Player player = (Player) target;
                if (isCreator(damager, player)) {
                    // does not allow a creature created by a player to hit this player
                    event.setCancelled(true);
                }
            }
        }
    }
    
    @EventHandler // remove all slime type mobs
    public void RemoveSlime(CreatureSpawnEvent event) {
        if (PluginParameters.isLearnToProgramSession()) {
            Entity ent = event.getEntity();
            if (ent.getType() == EntityType.SLIME) {
                ent.remove();
                event.setCancelled(true);
            }
        }
    }
    
    //
    // Make all owned entities with a specific name attack a specif player
    @EventHandler
    public void onGetTheSoldiers(org.bukkit.event.entity.EntityDamageByEntityEvent event) {
        Entity eventEntity = event.getDamager();
        Entity originDamager = null;
        if (eventEntity instanceof Projectile) {
            Projectile projectile = (Projectile) eventEntity;
            ProjectileSource shooter = projectile.getShooter();
            if (shooter instanceof Entity) {
                originDamager = (Entity) shooter;
            }
        }
        else {
            originDamager = eventEntity;
        }
        Entity originvictim = event.getEntity();
        if (originDamager instanceof Player && originvictim instanceof LivingEntity) {
            Player player = (Player) originDamager;
            LivingEntity victim = (LivingEntity) originvictim;
            int distanceAroundMe = 20;
            Collection<Entity> neighbours = player.getWorld().getNearbyEntities(player.getLocation(), distanceAroundMe, distanceAroundMe, distanceAroundMe);
            for (Entity entity : neighbours) {
                if (entity instanceof Creature) {
                    Creature teamMate = (Creature) entity;
                    if (isCreator(teamMate, player)) {
                        teamMate.setTarget(victim);
                    }
                }
            }
        }
        return;
    }
    


    @EventHandler
    public void onEntityDamageByEntity(org.bukkit.event.entity.EntityDamageByEntityEvent event)
            throws ClassNotFoundException, ScriptException {

        Entity damager = event.getDamager();
        Entity victim = event.getEntity();
        if (damager instanceof Player) {
            callFunction(event, (Player) damager, MCEventTypes.HITTING_ENTITY_EVENT);
        } else if (victim instanceof Player) {
            callFunction(event, (Player) victim, MCEventTypes.HIT_BY_ENTITY_EVENT);
        }
    }

    @EventHandler
    public void onPlayerDeathEvent(PlayerDeathEvent event)
            throws ClassNotFoundException, ScriptException {
        callFunction(event, event.getEntity(), MCEventTypes.DIED_EVENT);
    }

    public static void callFunction(Event event, Player player, MCEventTypes eventType)
            throws ScriptException, ClassNotFoundException {
        String playerName = player.getName();
        String functionToCall = MapManager.getEventScripts(playerName, eventType);
        if (functionToCall != null && !functionToCall.isEmpty()) {
            LOGGER.log(Level.FINER, "executing event " + eventType + " for player " + player);
            // Call the function
            CommandKit.vmCommand(functionToCall, playerName, player, null, "", event, true, null);
        }
    }
    
    @EventHandler
    public void onDisableEvent(PluginDisableEvent disableEvent) {
        LOGGER.log(Level.INFO, "--- Disabling Visualmodder plugin ---");
    }

    @EventHandler
    public void onEnableEvent(PluginEnableEvent enableEvent) {
        LOGGER.log(Level.INFO, "--- Enabling Visualmodder plugin ---");
    }

    @EventHandler
    public void onPotionSplashEvent(PotionSplashEvent event) throws ClassNotFoundException, ScriptException {
        PotionMeta itemMeta = (PotionMeta) event.getPotion().getItem().getItemMeta();
        String localizedName = itemMeta.getLocalizedName();
        if (localizedName != null && localizedName.startsWith("vm")) {
            String creator = localizedName.substring("vm".length());
            ProjectileSource thrower = event.getEntity().getShooter();
            if (thrower instanceof Player) {    
                Player player = (Player) thrower;
                CommandKit.vmCommand(itemMeta.getDisplayName(), creator, player, event.getPotion().getLocation(), "", null, false, null);
            }
        }
    }

}

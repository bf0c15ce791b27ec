package org.dordedor.blocklyMc.events;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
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
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.projectiles.ProjectileSource;
import org.dordedor.blocklyMc.BlocklyCommand;
import org.dordedor.blocklyMc.CommandRegistry;
import org.dordedor.blocklyMc.TeamEntities;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.maps.ImageMaps;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.permission.PermissionChecks;
import org.dordedor.blocklyMc.permission.PermissionNode;

/**
 * An EventListener that listens to many Minecraft events. 
 * Whenever a player triggers an in-game event that has been bound to a function
 * by a blockly script, that function is called.
 */
public class EventListenerMC implements Listener {


	/**
	 * Non-null exactly while the movement loop is scheduled. addEvent sets it and
	 * checkIfThereAreMovingEventsActive clears it.
	 */
	private static PlayerMoveEventTask PLAYER_MOVE_EVENT_TASK = null;
	/**
	 * Period in server ticks: 10 ticks is half a second at the normal 20 ticks per second.
	 */
	private static final int DELAY_BEFORE_CHECKING_FOR_PLAYER_MOVEMENT_AGAIN = 10;
	private static final Logger LOGGER = Logger.getLogger(EventListenerMC.class.getName());
	
	
	/**
	 * Add a new event listener. Some timed event (e.g. MOVED etc.) require
	 * a timed check. And if so, we start this check only if there is at least one 
	 * player with a MOVED event.
	 * 
	 */
	public static void addEvent(String playerName, String eventIdstr, String functionName) {
		// An unknown name throws IllegalArgumentException before anything is registered or
		// removed.
		EventType id = EventType.valueOf(eventIdstr);
		// A null or empty function name means "unbind", not "bind to nothing".
		if (functionName == null || functionName.isEmpty()) {
			removeEvent(playerName, id);
			return;
		}
		
		if (id == EventType.MOVED_EVENT) {
			// no check needed if noone is interested in movement
			if (PLAYER_MOVE_EVENT_TASK == null) {
				PLAYER_MOVE_EVENT_TASK = new PlayerMoveEventTask();
				// Zero delay: the first check runs on the next tick.
				PLAYER_MOVE_EVENT_TASK.runTaskTimer(VisualModderPlugin.getPlugin(), 0L, DELAY_BEFORE_CHECKING_FOR_PLAYER_MOVEMENT_AGAIN);
				LOGGER.log(Level.INFO, "Starting loop to check for player moved events");
			}
		}
			
		CommandRegistry.putValue(playerName, id, functionName);
	}
	
	
	
	/**
	 * Removes a single type of event.
	 */
	public static void removeEvent(String playerName, EventType id) {
		// remove this event
		CommandRegistry.removeValue(playerName, id);
		// Only MOVED_EVENT bindings keep the movement loop alive.
		if (id == EventType.MOVED_EVENT) {
			checkIfThereAreMovingEventsActive();
		}
		
		
	}
	
	/**
	 * A special case of the call to removeEvent(String, EventType). If after
	 * removing this single event type there is no more MOVED_EVENT left,
	 * we will stop the repeated checking for player movement events. 
	 * 
	 */
	private static void checkIfThereAreMovingEventsActive() {
		// Only online players are checked. A MOVED binding left by an offline player does not keep
		// the loop running.
		boolean noMoreMovedEvent = true;
		Player players[] = Bukkit.getOnlinePlayers().toArray(new Player[0]);
		for (Player player: players) {
			String name = player.getName();
			if (CommandRegistry.getValue(name, EventType.MOVED_EVENT) != null) {
				noMoreMovedEvent = false;
			}
		}
		
		// The null check makes repeated calls harmless. cancelAllEvents removes MOVED_EVENT for
		// every player set up, running this check each time.
		if (noMoreMovedEvent && PLAYER_MOVE_EVENT_TASK != null) {
			PLAYER_MOVE_EVENT_TASK.cancel();
			LOGGER.log(Level.INFO, "Stopped loop to check for player moved events. cancelled=" + PLAYER_MOVE_EVENT_TASK.isCancelled() );
			// A BukkitRunnable can be scheduled only once, so the next addEvent must create a new
			// task.
			PLAYER_MOVE_EVENT_TASK =  null;
		}
	}


	/**
	 * Handler for {@link PlayerJoinEvent}
	 */
    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        final Player p = event.getPlayer();
        // Clears every binding for this player, so functions from an earlier session do not fire.
        setupPlayer(p);
        TeamEntities.removeTeamEntitiesOf(p);
    }

    
    /**
     * Handler for {@link PlayerQuitEvent}
     */
    @EventHandler
    public void onPlayerQuit(final PlayerQuitEvent event) {
        final Player p = event.getPlayer();
        TeamEntities.removeTeamEntitiesOf(p);
        BlockQueueManager.clearQueue(p);
    }


    /**
     * Given a player, set up parameters for this player, adjust display name etc.
     */
     protected void setupPlayer(final Player p) {
        if (Config.isLearnMode()) {
            // This only ever enables flight. Disabling happens only on world change.
            p.setAllowFlight(Config.isLearnMode());
        }
        cancelAllEvents(p);
        changeDisplayName(p);
    }
    
    @EventHandler
    public void onPlayerChangedWorldEvent(PlayerChangedWorldEvent event) {
    		Player p = event.getPlayer();
    		// Only the world named "world" applies the learn-mode flight setting, both on and off.
    		if (p.getWorld().getName().equals("world")) {
    			p.setAllowFlight(Config.isLearnMode());
    		}
    }
    
    @EventHandler
    public void onWorldLoadEvent(WorldLoadEvent event) {
    		LOGGER.info("WORLD_LOAD");
    		World world = event.getWorld();
    		// Worlds loaded later get their images here. Worlds already loaded are handled on
    		// plugin enable.
    		ImageMaps.restoreImages(world);
    }
    
    

    /**
     * For a single player, change the name shown in the player list and log
     * the player's limits and permissions.
     */
    protected void changeDisplayName(final Player p) {
    		String perm = PermissionChecks.getPermissionGroup(p);
    		String name = p.getName() + " " + perm.toString();
        p.setPlayerListName(name);
        LOGGER.info("Logged in player " + name + 
        		" maxEnt=" + Config.getEntityLimit(p) + 
        		" maxDist=" + Config.getBlockDistanceLimit(p) + 
        		" maxTime=" + Config.getExecutionLimit(p) +
        		" OPobj=" + PermissionChecks.hasNode(p, PermissionNode.allowOPObjects) +
        		" setPos=" + PermissionChecks.hasNode(p, PermissionNode.setPositionToOtherPlayers));
    }
    

    
    
    /**
     * Remove all event listeners defined for this player. This is done whenever
     * a player is set up, e.g. on join or respawn.
     */
    public static void cancelAllEvents(Player p){
    	    // Each removal of MOVED_EVENT may stop the shared movement loop.
    	    for (EventType eventId: EventType.values()) {
    	    		removeEvent(p.getName(), eventId);
    	    }
    }
    
    @EventHandler
    public void onPlayerRespawnEvent(PlayerRespawnEvent event) {
        // Outside learn mode, bindings survive death and respawn.
        if (Config.isLearnMode()) {
        		Player p = event.getPlayer();
        		setupPlayer(p);
        }
    }
    
    /**
     * Adds one of each listed item the inventory lacks. Items already present are left alone.
     */
    private void giveDefaultWeaponSet(Player p) {
    		PlayerInventory inv = p.getInventory();
    		if (! inv.contains(Material.DIAMOND_SWORD)) {
    			give(inv, Material.DIAMOND_SWORD, true);
    		}
		if (!inv.contains(Material.DIAMOND_PICKAXE)) {
			give(inv, Material.DIAMOND_PICKAXE, true);
		}
		if (!inv.contains(Material.BOW)) {
			give(inv, Material.BOW, true);
		}
		if (!inv.contains(Material.ELYTRA)) {
			give(inv, Material.ELYTRA, true);
		}
		if (!inv.contains(Material.FIREWORK_ROCKET)) {
			give(inv, Material.FIREWORK_ROCKET, true);
		}
		if (!inv.contains(Material.TORCH)) {
			give(inv, Material.TORCH, true);
		}
		
    }
    
    /**
     * With onlyonce, a single item is added only if none of that type is present. Otherwise stacks
     * equal to a single item are removed first, then a full stack of 64 is added.
     */
    protected void give(PlayerInventory inv, Material type, boolean onlyonce) {
    		ItemStack dummy = new ItemStack(type);
    		if (onlyonce) {
    			if (! inv.contains(type)) {
    				inv.addItem(dummy);
    			}
    		} else {
    			inv.remove(dummy);
    			inv.addItem(new ItemStack(type, 64));
    		}
    }

    /**
     * player destroys any block
     */    
    @EventHandler
    public void onBlockBreak(final BlockBreakEvent event) {
        // A block that is damaged and then broken triggers both handlers. The same function can
        // run twice for one dig.
        callFunction(event, event.getPlayer(), EventType.DAMAGING_BLOCK_EVENT);
    }
    
    @EventHandler
    public void onBlockDamageEvent(BlockDamageEvent event) {
    		callFunction(event, event.getPlayer(), EventType.DAMAGING_BLOCK_EVENT);
    }
    
    @EventHandler
    public void onEntityDamageEvent(EntityDamageEvent event) {
    		Entity entity = event.getEntity();
    		if (entity instanceof ItemFrame) {
    			// Any damage to an item frame clears its image, whatever the damage source.
    			ImageMaps.clearFrameImage(entity, true);
    		}
    }
    
    @EventHandler
    public void onHangingBreakEvent(HangingBreakEvent event) {
    		Hanging entity = event.getEntity();
    		if (entity instanceof ItemFrame) {
    			ImageMaps.clearFrameImage(entity, true);
    		}
    }
    
    
    /**
     * Make sure that friendly mobs do not hit their landlord
     */
    @EventHandler
    public void onEntityDamageByEntityDirect(EntityDamageByEntityEvent evt) {
    		Entity damager = evt.getDamager();
    		Entity receiver = evt.getEntity();
        // Only creature attackers are checked. Damage from other entities or projectiles passes
        // through.
        if (damager instanceof Creature) {
        		Creature primeSource = (Creature)damager;
        		if (receiver.getType() == EntityType.PLAYER) {
        			Player receiverPlayer = (Player)receiver;
    				if (TeamEntities.matchesPlayer(primeSource, receiverPlayer)) {
    					evt.setCancelled(true);
    					return;
    				}
        		}
        }
    		
    }
    
    /**
     * Make sure that friendly wolves, blazes etc. never shoot at their landlord
     */
    @EventHandler
    public void onProjectileLaunchEvent(final ProjectileLaunchEvent evt) {
    	Projectile projectile = evt.getEntity();
    		// The launch is cancelled before the projectile flies, when the shooter aims at the
    		// player it belongs to.
    		if (projectile.getShooter() instanceof Creature) {	
	    		Creature dummyFromTeam = (Creature)projectile.getShooter();
	    		if (dummyFromTeam.getTarget() instanceof Player) {
	    			Player receiver = (Player)dummyFromTeam.getTarget();
	    			if (TeamEntities.matchesPlayer(dummyFromTeam, receiver)) {
	    				evt.setCancelled(true);
	    				return;
	    			}
	    		}
		
    		}
    }
    
    
    /**
     * In learn mode, the player will not see slimes. 
     */
    @EventHandler
    public void RemoveSlime(CreatureSpawnEvent evt){
        // The spawn is cancelled and the entity removed as well, so no slime appears in learn
        // mode.
        if (Config.isLearnMode()) {
            Entity entity = evt.getEntity();
                if(entity.getType() == EntityType.SLIME){
                    entity.remove();
                    evt.setCancelled(true);
                }
        }
    }
    
    /**
     * Direct damage or damage by projectile: let all team entities of this player
     * give attention to the enemy. 
     */
    
    @EventHandler
    public void onGetTheSoldiers(EntityDamageByEntityEvent event) {
    	
    		Entity damager = event.getDamager();
		Entity source = null;
        // A projectile fired by a non-entity source leaves source null, and no team entity is
        // redirected.
        if (damager instanceof Projectile) {
        	Projectile projectile = (Projectile) damager;  
        	if (projectile.getShooter() instanceof Entity) {
        		source = (Entity)projectile.getShooter();
        	}
        } else {
        		source = damager;
        }
        
        Entity victim = event.getEntity();
        if (source != null && source instanceof Player && victim instanceof LivingEntity) {
        		Player friendlyPlayer = (Player)source;
        		LivingEntity enemy = (LivingEntity)victim;
        		// getNearbyEntities takes half-sizes, so 20 searches a 40 x 40 x 40 box around the
        		// player.
        		int range = 20;
            for(Entity entity : friendlyPlayer.getWorld().getNearbyEntities(friendlyPlayer.getLocation(), range, range, range)) {
                //Did I spawn this one?
                if(entity instanceof Creature && TeamEntities.matchesPlayer(entity, friendlyPlayer)) {
                    ((Creature)entity).setTarget(enemy);
                }
            }
        }
    }
    
    
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
    	Entity damager = event.getDamager();
    	Entity recipient = event.getEntity();
        // A player attacker takes precedence. In player-versus-player, only the attacker's HITTING
        // function runs, not the victim's HIT_BY function. Projectile hits have a non-player
        // damager and reach only the second branch.
        if (damager instanceof Player) {
            callFunction(event, (Player)damager, EventType.HITTING_ENTITY_EVENT);
        } else if (recipient instanceof Player) {
        		callFunction(event, (Player)recipient, EventType.HIT_BY_ENTITY_EVENT);
        }
     
    }
    
    @EventHandler
    public void onPlayerDeathEvent(PlayerDeathEvent event) {
    		Player player = event.getEntity();
        callFunction(event, player, EventType.DIED_EVENT);
    }

    
    /**
     * Calls the bound function when a player left- or right-clicks into the air.
     */
    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent event) {
        // Only clicks into the air are bound. Clicks on blocks or entities do nothing here.
        switch (event.getAction()) {
            case LEFT_CLICK_AIR: 
                callFunction(event, event.getPlayer(), EventType.LEFT_CLICK_AIR);
            break;
            case RIGHT_CLICK_AIR: 
                callFunction(event, event.getPlayer(), EventType.RIGHT_CLICK_AIR);
            break;
            default:
            break;
        }

    }
    
    /**
     * Do whatever needs to be done when a particular event type has been fired.
     * 
     * @param event the event that has been fired or null if it is one of our pseudo-events that needs execution in a secondary thread
     * @param player the player the event belongs to
     * @param eventType type of pseudo-event.
     */
    public static void callFunction(Event event, Player player, EventType eventType) {
    		// A missing or empty binding means nothing runs. The event is passed through so the
    		// script can inspect or cancel it.
    		String playerName = player.getName();
    		String commandstr = CommandRegistry.getValue(playerName, eventType);
     	if (commandstr != null && ! commandstr.isEmpty()) {
     		LOGGER.log(Level.FINER, "executing event " + eventType + " for player " + player);
 			BlocklyCommand.execute(commandstr, playerName, player, null, "", event, true, null);
        }
    }
    

    
    @EventHandler
    public void onDisableEvent(PluginDisableEvent event) {
    	LOGGER.log(Level.INFO, "--- Disabling Visualmodder plugin ---");
    }
    
    @EventHandler
    public void onEnableEvent(PluginEnableEvent event) {
    	if (event.getPlugin() != VisualModderPlugin.getPlugin()) {
    		return;
    	}
    	LOGGER.log(Level.INFO, "--- Enabling Visualmodder plugin ---");
    	// Team entities from a previous run are removed before images are restored in all loaded
    	// worlds.
    	TeamEntities.removeAllTeamEntities();
    	for (World w: Bukkit.getWorlds()) {
    		ImageMaps.restoreImages(w);
    	}

    }
    
     
    /**
     * Event listener for WARP name.
     */
    @EventHandler
    public void onPotionSplashEvent(final PotionSplashEvent event) {
    	// The item name must start with "vm". The rest is run as a command, e.g. "vmhome" runs
    	// "home" at the landing spot.
    	PotionMeta potionmeta = (PotionMeta)event.getPotion().getItem().getItemMeta();
    	if (potionmeta != null) {
        String displayname = potionmeta.getItemName();
        if (displayname != null && displayname.startsWith("vm")) {
            final String warpname = displayname.substring("vm".length());
            final ProjectileSource shooter = event.getEntity().getShooter();
            if (shooter instanceof Player) {
                Player player = (Player)shooter;
                final Location potLocation = event.getPotion().getLocation();
                // Pitch and yaw are reset so the command sees a level location facing a fixed
                // direction.
                potLocation.setPitch(0);
                potLocation.setYaw(0);
                BlocklyCommand.execute(warpname, player.getName(), player, potLocation, "", null, false, null);
            }
        }
    	}
    }





	/**
	 * For the given entity, try to figure out if it was spawned with a custom name
	 * that contains the talk marker. If it does, consider it a talking entity
	 * and "do speech" when a player clicks on it.
	 */
	protected static boolean isTalkingEntity(Entity entity) {
		String name = entity.getCustomName();
		
		// Both a living entity and the marker in its custom name are required. MobTalkTask casts
		// to LivingEntity.
		if (entity instanceof LivingEntity && name != null && name.contains(MobTalkTask.TALK_MARKER)) {
			return true;
		}
		
		return false;
	}
    
    
    /**
     * Right-click on a LivingEntity: causes a talking entity to "speak" the text
     * attached to it. Right-click on an item frame may be cancelled by the image maps.
     */
    @EventHandler
    public static void onEntityInteract(PlayerInteractEntityEvent  event) {
    		Entity entity = event.getRightClicked();
    		if (isTalkingEntity(entity)) {
    			LivingEntity man = (LivingEntity)entity;
    			// Runs asynchronously because MobTalkTask sleeps between parts. On the main thread
    			// that would stall the server.
    			new MobTalkTask(man).runTaskAsynchronously(VisualModderPlugin.getPlugin());
    			// Cancelled so the normal right-click interaction does not also happen.
    			event.setCancelled(true);
    		} else if (entity instanceof ItemFrame) {
    			// The frame click is cancelled only when clearFrameImage reports true.
    			if (ImageMaps.clearFrameImage(entity, false)) {
    				event.setCancelled(true);
    			}
    		}
    }
    
}

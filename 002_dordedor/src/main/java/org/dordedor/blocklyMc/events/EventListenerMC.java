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
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.playerconfig.PlayerLimits;
import org.dordedor.blocklyMc.playerconfig.PlayerOption;
import org.dordedor.blocklyMc.playerconfig.PlayerOptions;
import org.dordedor.blocklyMc.blockqueue.BlockQueue;
import org.dordedor.blocklyMc.VisualModderCommand;
import org.dordedor.blocklyMc.EventRegistry;
import org.dordedor.blocklyMc.PlayerNameTag;
import org.dordedor.blocklyMc.mapimage.MapImageManager;
import org.dordedor.python.EventType;

/**
 * Listens to server events and runs the script file that a player has bound to the matching event
 * type. Most handlers look up that binding and do nothing when there is none.
 */
public class EventListenerMC implements Listener {

    /**
     * The single running movement poller, or null when none runs. addEvent starts it and
     * checkIfThereAreMovingEventsActive stops it, so at most one poller exists at a time.
     */
    private static PlayerMoveEventTask PLAYER_MOVE_EVENT_TASK = null;

    /// Delay before checking for the movement of the player again after the previous check. In ticks (20 ticks = 1 sec)
    private final static int DELAY_BEFORE_CHECKING_FOR_PLAYER_MOVEMENT_AGAIN = 10;

    private static final Logger LOGGER = Logger.getLogger(EventListenerMC.class.getName());

    /**
     * Binds a script file to an event type for one player. A name that is not an EventType
     * constant makes valueOf throw IllegalArgumentException. A null or empty filename removes the
     * binding instead of storing it.
     */
    public static void addEvent(String playername, String eventTypeAsString, String filename) {
        EventType eventId = EventType.valueOf(eventTypeAsString);
        if (filename == null || filename.isEmpty()) {
            removeEvent(playername, eventId);
            return;
        }

        if (eventId == EventType.MOVED && PLAYER_MOVE_EVENT_TASK == null) {
            // check if a task that checks if a player has moved is already running . If not, start it.
            PLAYER_MOVE_EVENT_TASK = new PlayerMoveEventTask();
            // No initial delay, then every 10 ticks, which is twice a second.
            PLAYER_MOVE_EVENT_TASK.runTaskTimer(VisualModderPlugin.getPlugin(), 0, EventListenerMC.DELAY_BEFORE_CHECKING_FOR_PLAYER_MOVEMENT_AGAIN);
            LOGGER.log(Level.INFO, "Starting loop to check for player moved events");
        }

        EventRegistry.addEvent(playername, eventId, filename);
    }

    public static void removeEvent(String playerName, EventType eventType) {
        // remove the event
        EventRegistry.removeEvent(playerName, eventType);

        // Removing a MOVED binding may leave no one to watch, so the poller is stopped in that
        // case.
        if (eventType == EventType.MOVED) {
            checkIfThereAreMovingEventsActive();
        }
    }

    /**
     * Only online players are checked, so bindings kept for offline players never keep the poller
     * running.
     */
    private static void checkIfThereAreMovingEventsActive() {
        boolean noOneMoving = true;

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (EventRegistry.getFilename(player.getName(), EventType.MOVED) != null) {
                noOneMoving = false;
            }
        }
        if (noOneMoving && PLAYER_MOVE_EVENT_TASK != null) {
            // if there is no more player with a MOVE event cancel the task that checks player movement
            PLAYER_MOVE_EVENT_TASK.cancel();
            LOGGER.log(Level.INFO, "Stopped loop to check for player moved events. cancelled=" + PLAYER_MOVE_EVENT_TASK.isCancelled());
            PLAYER_MOVE_EVENT_TASK = null;
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        setupPlayer(player);
        PlayerNameTag.updatePlayer(player);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        PlayerNameTag.updatePlayer(player);
        BlockQueue.removePlayer(player);
    }

    /**
     * All bindings are cleared here, so script bindings from an earlier session or life never fire
     * again.
     */
    protected void setupPlayer(Player player) {
        if (PlayerLimits.isFlyingAllowed()) {
            player.setAllowFlight(PlayerLimits.isFlyingAllowed());
        }
        cancelAllEvents(player);
        changeDisplayName(player);
    }

    @EventHandler
    public void onPlayerChangedWorldEvent(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        // Flight is restored only when entering the world named "world". Other worlds keep
        // whatever flight setting they give.
        if (player.getWorld().getName().equals("world")) {
            // after changing back to the regular world the fly mode needs to be set again
            player.setAllowFlight(PlayerLimits.isFlyingAllowed());
        }
    }

    @EventHandler
    public void onWorldLoadEvent(WorldLoadEvent event) {
        LOGGER.info("WORLD_LOAD");

        // restore the map images of the loaded world
        MapImageManager.restoreImages(event.getWorld());
    }

    protected void changeDisplayName(Player player) {
        String pos = PlayerOptions.getPositionLabel(player);

        // The tab list shows the player name and the position label, separated by one space.
        String newdisp = player.getName() + " " + pos.toString();
        player.setPlayerListName(newdisp);
        LOGGER.info("Logged in player " + newdisp + " maxEnt=" + PlayerLimits.getMaxEntities(player) + " maxDist=" + PlayerLimits.getMaxDistance(player) + " maxTime=" + PlayerLimits.getMaxTime(player) + " OPobj=" + PlayerOptions.getOption(player, PlayerOption.allowOPObjects) + " setPos=" + PlayerOptions.getOption(player, PlayerOption.setPositionToOtherPlayers)
        );
    }

    /**
     * This goes through removeEvent rather than the registry so that clearing MOVED also stops the
     * poller when needed.
     */
    public static void cancelAllEvents(Player player) {
        for (EventType eventType : EventType.values()) {
            EventListenerMC.removeEvent(player.getName(), eventType);
        }
    }

    @EventHandler
    public void onPlayerRespawnEvent(PlayerRespawnEvent event) {
        // Bindings are reset on respawn only while flying is allowed. Otherwise they survive
        // death.
        if (PlayerLimits.isFlyingAllowed()) {
            setupPlayer(event.getPlayer());
        }
    }

    private void giveDefaultWeaponSet(Player player) {
        PlayerInventory inventory = player.getInventory();
        if (!inventory.contains(Material.DIAMOND_SWORD)) {
            give(inventory, Material.DIAMOND_SWORD, true);
        }
        if (!inventory.contains(Material.DIAMOND_PICKAXE)) {
            give(inventory, Material.DIAMOND_PICKAXE, true);
        }
        if (!inventory.contains(Material.BOW)) {
            give(inventory, Material.BOW, true);
        }
        if (!inventory.contains(Material.ELYTRA)) {
            give(inventory, Material.ELYTRA, true);
        }
        if (!inventory.contains(Material.FIREWORK_ROCKET)) {
            give(inventory, Material.FIREWORK_ROCKET, true);
        }
        if (!inventory.contains(Material.TORCH)) {
            give(inventory, Material.TORCH, true);
        }

    }

    /**
     * With keepAround, one item is added only if none is present. Otherwise a stack of 64 is added
     * after the remove call.
     */
    protected void give(PlayerInventory inventory, Material t, boolean keepAround) {
        ItemStack stack = new ItemStack(t);
        if (keepAround) {
            if (!inventory.contains(t)) {
                inventory.addItem(stack);
            }
        } else {
            inventory.remove(stack);
            inventory.addItem(new ItemStack(t, 64));
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // player has destroyed a block
        callFunction(e, e.getPlayer(), EventType.DAMAGING_BLOCK);
    }

    /**
     * Breaking a block usually raises both a damage and a break event, so a DAMAGING_BLOCK script
     * can run twice for one block.
     */
    @EventHandler
    public void onBlockDamageEvent(BlockDamageEvent e) {
        callFunction(e, e.getPlayer(), EventType.DAMAGING_BLOCK);

    }

    /**
     * Any damage to an item frame is reported to MapImageManager, just like a hanging break.
     */
    @EventHandler
    public void onEntityDamageEvent(EntityDamageEvent event) {
        Entity hangEntity = event.getEntity();
        if (hangEntity instanceof ItemFrame) {
            MapImageManager.checkImageFrame(hangEntity, true);
        }
    }

    @EventHandler
    public void onHangingBreakEvent(HangingBreakEvent event) {
        Hanging hangEntity = event.getEntity();
        if (hangEntity instanceof ItemFrame) {
            MapImageManager.checkImageFrame(hangEntity, true);
        }
    }

    /**
     * Cancels melee damage that a creature friendly to a player deals to that player. The cast to
     * Player relies on the PLAYER type check before it.
     */
    @EventHandler
    public void onEntityDamageByEntityDirect(EntityDamageByEntityEvent event) {
        Entity fromwhom = event.getDamager();
        Entity victim = event.getEntity();
        if (fromwhom instanceof Creature) { // this a creature but not player

            Creature m = (Creature) fromwhom;
            if (victim.getType() == EntityType.PLAYER && PlayerNameTag.isFriendly(m, (Player) victim)) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onProjectileLaunchEvent(ProjectileLaunchEvent event) {
        // Only the creature's current target is checked, not where the projectile actually flies.
        if (event.getEntity().getShooter() instanceof Creature) {
            // a creature shoots at something and the target is a friendly
            Creature m = (Creature) event.getEntity().getShooter();
            if (m.getTarget() instanceof Player) {
                Player player = (Player) m.getTarget();

                if (PlayerNameTag.isFriendly(m, player)) {
                    event.setCancelled(true);
                }

            }


        }

    }


    /**
     * Slimes are suppressed only while flying is allowed.
     */
    @EventHandler
    /**
     * prevents slimes from being spawned
     */
    public void RemoveSlime(CreatureSpawnEvent event) {

        if (PlayerLimits.isFlyingAllowed()) {
            Entity entity = event.getEntity();

            if (entity.getType() == EntityType.SLIME) {
                entity.remove();
                event.setCancelled(true);
            }
        }
    }

    /**
     * When a player hurts a living entity, directly or by projectile, every creature friendly to
     * that player turns on the victim.
     */
    @EventHandler
    public void onGetTheSoldiers(EntityDamageByEntityEvent event) {

        Entity damager = event.getDamager();
        Entity culprit = null;

        // Shooters that are not entities, such as dispensers, leave culprit null, and nothing
        // happens.
        if (damager instanceof Projectile) {
            Projectile projectile = (Projectile) damager;
            if (projectile.getShooter() instanceof Entity) {
                // a projectile like an arrow or a fireball if it hits the target
                culprit = (Entity) (projectile.getShooter());
            }

        } else {
            culprit = damager;
        }

        Entity victim = event.getEntity();

        if (culprit != null && culprit instanceof Player && victim instanceof LivingEntity) {

            Player player = (Player) culprit;
            LivingEntity livingEntity = (LivingEntity) victim;
            int range = 20;
            // The search box is 40 by 40 by 40 blocks, centred on the attacking player, not on the
            // victim.
            for (Entity ent : player.getWorld().getNearbyEntities(player.getLocation(), range, range, range)) {
                if (ent instanceof Creature) {

                    Creature soldier = (Creature) ent;
                    if (PlayerNameTag.isFriendly(soldier, player)) {
                        soldier.setTarget(livingEntity);
                    }
                }
            }
        }
    }

    /**
     * The damager is tested first, so when one player hits another only HITTING_ENTITY runs, for
     * the attacker. This handler does not ignore cancelled events, so it also runs for hits
     * cancelled above.
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        Entity damager = e.getDamager();
        Entity entityr = e.getEntity();
        if (damager instanceof Player) {
            // player has hit something with or without weapon
            callFunction(e, (Player) damager, EventType.HITTING_ENTITY);
        } else if (entityr instanceof Player) {
            // player took damage, maybe from an arrow or something
            callFunction(e, (Player) entityr, EventType.HIT_BY_ENTITY);
        }
    }

    @EventHandler
    public void onPlayerDeathEvent(PlayerDeathEvent event) {
        callFunction(event, event.getEntity(), EventType.DIED);
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e) {
        // Only clicks into the air fire scripts. Clicks on blocks and physical actions do not.
        switch (e.getAction()) {
            case LEFT_CLICK_AIR:
                callFunction(e, e.getPlayer(), EventType.LEFT_CLICK);
                break;
            case RIGHT_CLICK_AIR:
                callFunction(e, e.getPlayer(), EventType.RIGHT_CLICK);
                break;
            default:
                // ignored
                break;

        }

    }

    /**
     * calls the function bound to the event for the given player. If no event has been defined, no function is called.
     * @param event the event that happened, passed on to the script
     * @param player the player for which the function shall be executed.
     * @param eventType the event that triggered this call
     */
    public static void callFunction(Event event, Player player, EventType eventType) {
        // The event may be null, since the move poller passes none.
        String playerName = player.getName();
        String filename = EventRegistry.getFilename(playerName, eventType);
        // An empty filename counts as unbound, the same as null.
        if (filename != null && !filename.isEmpty()) {
            LOGGER.log(Level.FINER, "executing event " + eventType + " for player " + player);
            VisualModderCommand.executeScript(filename, playerName, player, null, "", event, true, null);
        }
    }

    /**
     * PluginDisableEvent is raised for every plugin being disabled, so this line logs once per
     * plugin.
     */
    @EventHandler
    public void onDisableEvent(PluginDisableEvent event) {
        LOGGER.log(Level.INFO, "--- Disabling Visualmodder plugin ---");
    }

    /**
     * PluginEnableEvent is raised for every plugin enabled after this listener is registered, so
     * this runs once per such plugin. Worlds already loaded are restored here, and later ones in
     * onWorldLoadEvent.
     */
    @EventHandler
    public void onEnableEvent(PluginEnableEvent event) {
        LOGGER.log(Level.INFO, "--- Enabling Visualmodder plugin ---");

        PlayerNameTag.initialize();

        for (World w : Bukkit.getWorlds()) {
            MapImageManager.restoreImages(w);
        }
    }

    @EventHandler
    public void onPotionSplashEvent(PotionSplashEvent event) {

        PotionMeta itemMeta = (PotionMeta) event.getPotion().getItem().getItemMeta();

        if (itemMeta != null) {
            String name = itemMeta.getItemName();
            // The item name must start with "vm". The rest of the name goes to the script as its
            // second argument, for example "vm12" gives "12". The script file is taken from the
            // display name.
            if (name != null && name.startsWith("vm")) {
                Object culprit = event.getEntity().getShooter();
                // get the part after vm
                String pnr = name.substring(("vm").length());

                if (culprit instanceof Player) {
                    Player thrower = (Player) culprit;
                    Location loc = event.getPotion().getLocation();
                    // The orientation is reset, so the script receives the splash point facing yaw
                    // 0 and pitch 0.
                    loc.setPitch(0);
                    loc.setYaw(0);

                    VisualModderCommand.executeScript(itemMeta.getDisplayName(), pnr, thrower, loc, "", null, false, null);
                }
            }
        }
    }

    /**
     * True only for living entities whose custom name contains the talk marker. The cast in
     * onEntityInteract relies on this.
     */
    protected static boolean isTalkingEntity(Entity entity) {
        String n = entity.getCustomName();

        boolean tt = entity instanceof LivingEntity && n != null && n.contains(MobTalkTask.TALK_MARKER);
        return tt;
    }

    @EventHandler
    public static void onEntityInteract(PlayerInteractEntityEvent event) {
        Entity e = event.getRightClicked();
        if (isTalkingEntity(e)) {
            LivingEntity entity = (LivingEntity) e;
            // let the entity say its text in the background
            new MobTalkTask(entity).runTaskAsynchronously(VisualModderPlugin.getPlugin());
            // Cancelling stops the normal right-click interaction while the entity talks.
            event.setCancelled(true);
        } else if (e instanceof ItemFrame) {
            // Frames are left alone unless MapImageManager reports true for them.
            if (MapImageManager.checkImageFrame(e, false)) {
                event.setCancelled(true);
            }
        }
    }

}

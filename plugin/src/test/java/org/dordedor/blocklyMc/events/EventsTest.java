/*
 * Checks the plug-in's event bindings and listener housekeeping by performing player actions and
 * firing Bukkit events through StandinServer. Each test joins its own "eventer" player with
 * PROGRAM, runs one of its functions with "vm ..." to bind events or build things, then triggers
 * the action and waits for the bound function's print to appear in the log as "[to name] ...".
 * CommandRegistry.getValue shows whether a binding is still held for a player and event type. An
 * @AfterEach hook quits every eventer player, and each test uses its own x range so that blocks
 * and mobs stay apart.
 */
package org.dordedor.blocklyMc.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.dordedor.blocklyMc.CommandRegistry;
import org.dordedor.blocklyMc.KeepSunnyDayTimeTask;
import org.dordedor.blocklyMc.StandinTest;
import org.dordedor.blocklyMc.VisualModderPlugin;
import org.dordedor.blocklyMc.maps.ImageMapRenderer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.SPlayer;
import standin.StandinServer;

/** Event bindings and the listener's housekeeping, fired as players' actions on the stand-in (x 600..700). */
class EventsTest extends StandinTest {

	/**
	 * bindall binds six event kinds to function names, walk and stop bind MOVED_EVENT and then
	 * bind it to an empty name, and the rest give a splash potion whose POTION names splash, spawn
	 * a team zombie, or hang two image frames 2 blocks apart.
	 */
	private static final String PROGRAM = String.join("\n",
			"def bindall():",
			"    for kind, fn in [('HITTING_ENTITY_EVENT', 'hitting'), ('HIT_BY_ENTITY_EVENT', 'hitby'),",
			"            ('DAMAGING_BLOCK_EVENT', 'digging'), ('DIED_EVENT', 'died'), ('LEFT_CLICK_AIR', 'left'),",
			"            ('RIGHT_CLICK_AIR', 'right')]:",
			"        vm.onEvent(kind, fn)",
			"def hitting():\n    print('hitting ' + str(vm.isPlayerInteractingWith(['e.zombie'])))",
			"def hitby():\n    print('hit by')",
			"def digging():\n    print('digging')",
			"def died():\n    print('died')",
			"def left():\n    print('left click')",
			"def right():\n    print('right click')",
			"def walk():\n    vm.onEvent('MOVED_EVENT', 'walked')",
			"def walked():\n    print('walked')",
			"def stop():\n    vm.onEvent('MOVED_EVENT', '')",
			"def clear():\n    vm.clearEvents()",
			"def potion():\n    vm.giveToPlayer('RIGHT_HAND', [{'TYPE': 'i.splash_potion', 'POTION': 'splash'}])",
			"def splash():\n    vm.createBlock(['b.gold_block'])",
			"def team():\n    vm.createBlock([{'TYPE': 'e.zombie', 'TEAM': 'FRIENDLY'}])",
			"def frames():",
			"    vm.createBlock([{'TYPE': 'e.item_frame', 'IMAGE': 'pic'}])",
			"    vm.movePositionRelative(2, 'FORWARD')",
			"    vm.createBlock([{'TYPE': 'e.item_frame', 'IMAGE': 'pic'}])",
			"");

	private static World world() {
		return server.getWorld(StandinServer.MAIN_WORLD);
	}

	/** Joins the player with the program, standing at x, 65, 0.5 (outside the spawn protection). */
	private static SPlayer player(String name, int x) throws Exception {
		storeProgram(name, PROGRAM);
		SPlayer p = server.join(name);
		// The player stands at the centre of block (x, 0), with z 0.5.
		server.callSync(() -> p.teleport(new Location(world(), x + 0.5, 65, 0.5)));
		return p;
	}

	private static Entity near(SPlayer p, EntityType type) {
		// Searches 5 blocks along each axis around the player and returns the first entity of the
		// type, or null.
		return server.callSync(() -> world().getNearbyEntities(p.getLocation(), 5, 5, 5).stream()
				.filter(e -> e.getType() == type).findFirst().orElse(null));
	}

	/** The licence check allows only a few players in a world: each test's player leaves at its end. */
	@AfterEach
	void quit() {
		server.callSync(() -> {
			// Only names starting with "eventer" quit, so players from other test classes on the
			// shared server stay.
			server.getOnlinePlayers().stream().filter(p -> p.getName().startsWith("eventer")).forEach(p -> ((SPlayer) p).quit());
			return null;
		});
	}

	@Test
	void hittingAnEntityRunsItsFunctionWithTheEvent() throws Exception {
		SPlayer p = player("eventerhit", 600);
		runScript(p, "vm bindall");
		// The zombie stands 2 blocks east of the player, where p.hit reaches it.
		Entity zombie = server.callSync(() -> world().spawnEntity(new Location(world(), 602, 65, 0), EntityType.ZOMBIE));
		assertTrue(server.callSync(() -> p.hit(zombie)));
		// hitting prints the Python result of isPlayerInteractingWith for a zombie, so "True"
		// shows the event carried the zombie.
		assertTrue(logShows("[to eventerhit] hitting True"));
	}

	@Test
	void beingHitRunsItsFunction() throws Exception {
		SPlayer p = player("eventerhitby", 604);
		runScript(p, "vm bindall");
		Entity zombie = server.callSync(() -> world().spawnEntity(new Location(world(), 606, 65, 0), EntityType.ZOMBIE));
		// The damage event is fired directly, with the zombie as damager and the player as victim.
		server.callSync(() -> { server.getPluginManager().callEvent(new EntityDamageByEntityEvent(zombie, p)); return null; });
		assertTrue(logShows("[to eventerhitby] hit by"));
	}

	@Test
	void damagingABlockRunsItsFunction() throws Exception {
		SPlayer p = player("eventerdig", 608);
		runScript(p, "vm bindall");
		// y 64 is the ground below the player's feet at 65.
		assertTrue(server.callSync(() -> p.breakBlock(world().getBlockAt(608, 64, 3))));
		assertTrue(logShows("[to eventerdig] digging"));
	}

	@Test
	void clicksIntoTheAirRunTheirFunctions() throws Exception {
		SPlayer p = player("eventerclick", 612);
		runScript(p, "vm bindall");
		server.callSync(() -> { p.click(Action.LEFT_CLICK_AIR); p.click(Action.RIGHT_CLICK_AIR); return null; });
		assertTrue(logShows("[to eventerclick] left click"));
		assertTrue(logShows("[to eventerclick] right click"));
	}

	@Test
	void dyingRunsItsFunctionAndRespawnInLearnModeClearsTheBindings() throws Exception {
		SPlayer p = player("eventerdie", 616);
		runScript(p, "vm bindall");
		// Flight is turned off first, so allowed flight afterwards shows the respawn turned it
		// back on.
		server.callSync(() -> { p.setAllowFlight(false); p.die(); return null; });
		assertTrue(logShows("[to eventerdie] died"));
		assertNull(CommandRegistry.getValue("eventerdie", EventType.LEFT_CLICK_AIR));
		assertTrue(p.getAllowFlight());
	}

	@Test
	void movingRunsItsFunctionWhileTheLoopRunsAndAnEmptyFunctionStopsIt() throws Exception {
		SPlayer p = player("eventerwalk", 620);
		// The mark taken before the run lets the stop message be found only after this test began.
		int mark = log.length();
		runScript(p, "vm walk");
		assertTrue(logShows("Starting loop to check for player moved events"));
		assertTrue(logShows("[to eventerwalk] walked"));
		// Searching from this point needs a second "walked" line, caused by the move below.
		int seen = log.length();
		// Moving 5 blocks east and 3 south gives the loop a change of position to report.
		server.callSync(() -> p.teleport(new Location(world(), 625.5, 65, 3.5)));
		assertTrue(waitFor("[to eventerwalk] walked", seen));
		runScript(p, "vm stop");
		assertTrue(waitFor("Stopped loop to check for player moved events", mark));
		assertNull(CommandRegistry.getValue("eventerwalk", EventType.MOVED_EVENT));
	}

	private static boolean waitFor(String text, int from) throws InterruptedException {
		return within(60000, () -> log.indexOf(text, from) >= 0);
	}

	@Test
	void clearEventsAndJoiningClearAllBindings() throws Exception {
		SPlayer p = player("eventerclear", 630);
		runScript(p, "vm bindall");
		runScript(p, "vm clear");
		assertNull(CommandRegistry.getValue("eventerclear", EventType.HITTING_ENTITY_EVENT));
		runScript(p, "vm bindall");
		server.callSync(() -> { p.quit(); return null; });
		SPlayer again = server.join("eventerclear");
		// A fresh join leaves no binding, allows flight and sets a list name starting with the
		// player name and a space.
		assertNull(CommandRegistry.getValue("eventerclear", EventType.DIED_EVENT));
		assertTrue(again.getAllowFlight());
		assertTrue(again.getPlayerListName().startsWith("eventerclear "));
	}

	@Test
	void aThrownSplashPotionRunsItsFunctionWhereItLands() throws Exception {
		SPlayer p = player("eventerpotion", 640);
		runScript(p, "vm potion");
		// RIGHT_HAND puts the potion in the main hand, where throwPotion takes it.
		assertEquals(Material.SPLASH_POTION, p.getInventory().getItemInMainHand().getType());
		assertTrue(server.callSync(() -> p.throwPotion(new Location(world(), 645, 65, 5))));
		// The wait's result is not used; the assertion after it reports the failure.
		within(60000, () -> blockAt(645, 65, 5) == Material.GOLD_BLOCK);
		assertEquals(Material.GOLD_BLOCK, blockAt(645, 65, 5));
	}

	@Test
	void teamMobsNeverHurtTheirPlayerAndAttackWhatThePlayerHits() throws Exception {
		SPlayer p = player("eventerteam", 650);
		runScript(p, "vm team");
		Creature zombie = (Creature) near(p, EntityType.ZOMBIE);
		// The zombie's custom name ends with its player's name.
		assertTrue(zombie.getCustomName().endsWith("eventerteam"));
		EntityDamageByEntityEvent bite = new EntityDamageByEntityEvent(zombie, p);
		server.callSync(() -> { server.getPluginManager().callEvent(bite); zombie.setTarget(p); return null; });
		// The bite is cancelled, so the team zombie cannot hurt its own player.
		assertTrue(bite.isCancelled());
		// launch returns null for an arrow from the team zombie.
		assertNull(server.callSync(() -> ((standin.SWorld) world()).launch(zombie, EntityType.ARROW, null)));
		Entity cow = server.callSync(() -> world().spawnEntity(new Location(world(), 653, 65, 0), EntityType.COW));
		server.callSync(() -> p.hit(cow));
		// Hitting the cow makes the team zombie target it.
		assertEquals(cow, zombie.getTarget());
		server.callSync(() -> { p.quit(); return null; });
		// The team zombie is removed when its player quits.
		assertFalse(zombie.isValid());
	}

	@Test
	void learnModeKeepsItSunnyWithoutSlimes() throws Exception {
		World w = world();
		// In learn mode a slime spawned in the main world is not valid.
		assertFalse(server.callSync(() -> w.spawnEntity(new Location(w, 660, 65, 0), EntityType.SLIME).isValid()));
		server.callSync(() -> {
			// 13000 is a night time, and a storm with thunder is set before one run of the task.
			w.setTime(13000);
			w.setStorm(true);
			w.setThundering(true);
			new KeepSunnyDayTimeTask(VisualModderPlugin.getPlugin()).run();
			return null;
		});
		// The task brings the time below 12000 and clears the storm and the thunder.
		assertTrue(w.getTime() < 12000 && !w.hasStorm() && !w.isThundering());
	}

	@Test
	void changingBackToTheMainWorldAllowsFlight() throws Exception {
		SPlayer p = player("eventerworld", 664);
		World other = server.createWorld("eventerworld");
		server.callSync(() -> { p.setAllowFlight(false); p.teleport(new Location(other, 0, 65, 0)); return null; });
		// In another world the turned-off flight stays off; returning to the main world allows it
		// again.
		assertFalse(p.getAllowFlight());
		server.callSync(() -> p.teleport(new Location(world(), 664, 65, 0)));
		assertTrue(p.getAllowFlight());
	}

	@Test
	void frameImagesAreRestoredOnWorldLoadAndClearedWhenHitOrBroken() throws Exception {
		SPlayer p = player("eventerframe", 680);
		runScript(p, "vm frames");
		ItemFrame[] frames = server.callSync(() -> world().getNearbyEntities(p.getLocation(), 5, 5, 5).stream()
				.filter(e -> e instanceof ItemFrame).toArray(ItemFrame[]::new));
		assertEquals(2, frames.length);
		// Right-clicking a frame that holds an image gives false.
		assertFalse(server.callSync(() -> p.rightClick(frames[0])));
		MapView map = ((MapMeta) frames[0].getItem().getItemMeta()).getMapView();
		server.callSync(() -> {
			// Removing every renderer before firing WorldLoadEvent shows the load puts an
			// ImageMapRenderer back.
			map.getRenderers().forEach(map::removeRenderer);
			server.getPluginManager().callEvent(new WorldLoadEvent(world()));
			return null;
		});
		assertTrue(map.getRenderers().stream().anyMatch(r -> r instanceof ImageMapRenderer));
		assertTrue(server.callSync(() -> p.hit(frames[0])));
		server.callSync(() -> { server.getPluginManager().callEvent(new HangingBreakEvent(frames[1])); return null; });
		// Hitting one frame and firing a break event for the other both remove their frames.
		assertFalse(frames[0].isValid() || frames[1].isValid());
		assertTrue(server.callSync(() -> p.rightClick(frames[0])));
	}
}

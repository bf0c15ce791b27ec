/*
 * Drives the plug-in's /vmu, /vmtp, /vmspeed and /vmmonitor commands through StandinServer as
 * players type them, then checks world blocks, pigs, inventory dirt, player positions and chat
 * replies. Helpers place a player at a block centre, capture only the replies to one command line,
 * place stone, and read pig heights and dirt counts on the server thread through callSync. All
 * tests share one server and the static Config, so the permission test changes Config fields by
 * reflection and restores LEARN mode and disabled permissions in a finally block. Each test uses
 * its own player name and x/z area so that builds and block queues stay apart.
 */
package org.dordedor.blocklyMc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;
import org.dordedor.blocklyMc.permission.Config;
import org.junit.jupiter.api.Test;

import standin.SPlayer;
import standin.StandinServer;

/** /vmu, /vmtp, /vmspeed and /vmmonitor as players type them (players walker*, builds at x -200..-100). */
class PlayerCommandsTest extends StandinTest {

	/**
	 * Adding 0.5 puts the player at the centre of block (x, z), so getBlockX and getBlockZ give
	 * back exactly x and z, and y 65 is the height the builds and checks below use.
	 */
	private static SPlayer at(String name, int x, int z) {
		SPlayer player = server.join(name);
		server.callSync(() -> player.teleport(new Location(server.getWorld(StandinServer.MAIN_WORLD), x + 0.5, 65, z + 0.5)));
		return player;
	}

	/** The messages the command line gave the player. */
	private static List<String> say(SPlayer player, String line) {
		// Counting the messages first makes the returned list start after them: with 3 earlier
		// messages and 1 reply, the list holds only that reply.
		int before = player.getMessages().size();
		server.command(player, line);
		List<String> messages = player.getMessages();
		return messages.subList(before, messages.size());
	}

	private static void stone(int x, int y, int z) {
		// The lambda returns null because callSync wants a result; the block change itself runs on
		// the server thread.
		server.callSync(() -> {
			server.getWorld(StandinServer.MAIN_WORLD).getBlockAt(x, y, z).setType(Material.STONE);
			return null;
		});
	}

	/** The heights of the pigs in the column. */
	private static List<Integer> pigsAt(int x, int z) {
		// Only valid pigs count, so a removed pig the world still lists is left out; the result
		// has one block height per pig in the column.
		return server.callSync(() -> server.getWorld(StandinServer.MAIN_WORLD).getEntities().stream()
				.filter(e -> e.getType() == EntityType.PIG && e.isValid() && e.getLocation().getBlockX() == x
						&& e.getLocation().getBlockZ() == z).map(e -> e.getLocation().getBlockY()).toList());
	}

	private static int dirtOf(SPlayer player) {
		// Empty inventory slots come back as null and are filtered out before the DIRT stack
		// amounts are summed.
		return server.callSync(() -> Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull)
				.filter(i -> i.getType() == Material.DIRT).mapToInt(i -> i.getAmount()).sum());
	}

	/**
	 * The receiver is null because the Config fields are static; the value's type must fit the
	 * field, or set throws.
	 */
	private static void setConfig(String field, Object value) throws Exception {
		Field f = Config.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Test
	void undoTakesBackBlocksMobsItemsAndQueueThenRunsTheFunction() throws Exception {
		SPlayer walker = at("walker", -150, -150);
		// build(n) lays n stone along z centred on the player, moves the position n blocks up,
		// spawns a pig there and gives one dirt.
		storeProgram("walker", "def build(n):\n    vm.createLine(n, ['b.stone'])\n    vm.movePositionRelative(n, 'UP')\n"
				+ "    vm.createBlock(['e.pig'])\n    vm.giveToPlayer('INVENTORY', ['i.dirt'])\n");
		runScript(walker, "vm build 3");
		assertEquals(List.of(Material.STONE, Material.STONE, Material.STONE),
				List.of(blockAt(-150, 65, -151), blockAt(-150, 65, -150), blockAt(-150, 65, -149)));
		// With n = 3 the pig stands 3 blocks above 65, at 68.
		assertEquals(List.of(68), pigsAt(-150, -150));
		assertEquals(1, dirtOf(walker));

		// vmu with a function undoes the last run, then runs it
		assertTrue(runScript(walker, "vmu build 1").stream().anyMatch(m -> m.contains("Python script success!")));
		// The earlier 3-block run, its pig and its dirt are taken back first, and the rerun with n
		// = 1 leaves only the centre stone at z -150, a pig at 66 and one dirt again.
		assertEquals(List.of(Material.AIR, Material.STONE, Material.AIR),
				List.of(blockAt(-150, 65, -151), blockAt(-150, 65, -150), blockAt(-150, 65, -149)));
		assertEquals(List.of(66), pigsAt(-150, -150));
		assertEquals(1, dirtOf(walker));
		// Without a function name vmu only undoes the last run (n = 1), so the block, the pig and
		// the dirt all go.
		server.command(walker, "vmu");
		assertEquals(Material.AIR, blockAt(-150, 65, -150));
		assertEquals(List.of(), pigsAt(-150, -150));
		assertEquals(0, dirtOf(walker));

		// blocks still queued at undo are dropped: at 1% a 41-block line takes 4 s, the pig comes after it
		say(walker, "vmspeed 1");
		// Messages from before this run are skipped, so the end message of the earlier run does
		// not satisfy the wait.
		int before = walker.getMessages().size();
		server.command(walker, "vm build 41");
		// A 41-block line centred on z -150 spans -170 to -130; waiting until its first end at
		// -170 is stone and the run has reported makes undo happen while the rest is still queued.
		within(60000, () -> walker.getMessages().stream().skip(before).anyMatch(m -> m.contains("Python script"))
				&& blockAt(-150, 65, -170) == Material.STONE);
		server.command(walker, "vmu");
		assertEquals(0, BlockQueueManager.queueSize("walker"));
		// Twenty ticks would let any block still pending be placed, so the loop below would see it
		// if the queue had not been dropped.
		server.waitTicks(20);
		for (int z = -170; z <= -130; z++) {
			assertEquals(Material.AIR, blockAt(-150, 65, z));
		}
		assertEquals(List.of(), pigsAt(-150, -150));
		assertEquals(0, dirtOf(walker));
	}

	@Test
	void teleportToCoordinatesDropsOnTheFirstSolidBlockWithinDistanceAndCoolDown() throws Exception {
		SPlayer walker = at("walker2", -120, -120);
		// A stone at y 80 in the target column gives a solid block to land on, one above it at 81.
		stone(-180, 80, -180);
		// x -10001 lies farther from the player at -120 than Config.getMaxBlocks allows, and the
		// reply names that limit.
		assertEquals(List.of("Cannot teleport so far. The max distance is " + Config.getMaxBlocks()),
				say(walker, "vmtp -10001 -180"));
		assertEquals(List.of("Cannot teleport: wrong coordinates "), say(walker, "vmtp -180 north"));
		// Three numbers are neither a player name nor an x z pair, so the command gives its usage
		// reply.
		assertEquals(List.of("Missing or incorrect player name or location coordinates"), say(walker, "vmtp 1 2 3"));
		// learn mode lets a player who is not op teleport to coordinates
		assertEquals(List.of("teleported to coordinates -180 -180 81"), say(walker, "vmtp -180 -180"));
		assertEquals(81, walker.getLocation().getBlockY());
		// A second teleport right after the first falls in the cooldown; the pattern accepts 50 to
		// 59 seconds left, and the x check after it shows the player did not move.
		assertTrue(say(walker, "vmtp -110 -110").get(0).matches("Cannot teleport so often. Next time in 5\\d secs."));
		assertEquals(-180, walker.getLocation().getBlockX());
	}

	@Test
	void teleportToPlayerLandsInOpenSpaceAndTheFriendStays() {
		SPlayer walker = at("walker3", -120, -130);
		SPlayer friend = at("walker4", -190, -190);
		// Teleporting to another player needs op here, since permissions are disabled.
		walker.setOp(true);
		// The stone sits at the friend's head height, so the walker lands on top of it at 67.
		stone(-190, 66, -190);
		// Player names are matched by case, so "Walker4" is not found.
		assertEquals(List.of("cannot find player Walker4"), say(walker, "vmtp Walker4"));
		assertEquals(List.of("teleported to player walker4"), say(walker, "vmtp walker4"));
		Location landed = walker.getLocation();
		assertEquals(List.of(-190, 67, -190), List.of(landed.getBlockX(), landed.getBlockY(), landed.getBlockZ()));
		assertEquals(65, friend.getLocation().getBlockY());
	}

	@Test
	void teleportRefusesWithoutOpOrPermissionNodeAndOutsideLearnMode() throws Exception {
		SPlayer walker = at("walker5", -110, -140);
		// A player who is not op cannot teleport to another player even in learn mode.
		assertEquals(List.of("You don't have the permission to teleport to another player"), say(walker, "vmtp walker"));
		try {
			// In NORMAL mode the learn-mode allowance for coordinates no longer applies.
			setConfig("serverMode", "NORMAL");
			assertEquals(List.of("You don't have the permission to teleport to another position"),
					say(walker, "vmtp -140 -140"));
			assertEquals(List.of("Missing or incorrect player name or location coordinates"), say(walker, "vmtp"));
			// with permissions enabled the visualmodder.* nodes decide, not op (a message repeated within two is not sent)
			setConfig("permissionsEnabled", true);
			walker.setOp(true);
			// Op with the teleport-to-player node set to false is still refused.
			walker.setPermission("visualmodder.canteleporttoplayer", false);
			assertEquals(List.of("You don't have the permission to teleport to another player"), say(walker, "vmtp walker"));
			walker.setOp(false);
			// A player who is not op but has the coordinate node is let through and lands on the
			// ground at 65.
			walker.setPermission("visualmodder.canteleporttocoordinate", true);
			assertEquals(List.of("teleported to coordinates -140 -140 65"), say(walker, "vmtp -140 -140"));
		} finally {
			// Config is static and shared by every test on this server, so both fields go back to
			// the values the other tests expect.
			setConfig("serverMode", "LEARN");
			setConfig("permissionsEnabled", false);
		}
	}

	@Test
	void speedSetsAndReportsBlocksPerRunAndAnswersBadValuesWithTheRange() {
		SPlayer walker = at("walker6", -100, -100);
		// With no argument the reply gives the range and then the current speed; 100% creates 10
		// blocks per run.
		assertEquals(List.of("Expecting one value: allowed range is 1-100", "Current speed is 100%  - Creating 10 block(s) per run"),
				say(walker, "vmspeed"));
		// 25% of 10 blocks rounds down to 2 per run.
		assertEquals(List.of("Succesfully set speed at 25%  - Creating 2 block(s) per run"), say(walker, "vmspeed 25"));
		assertEquals(List.of("Invalid value: allowed range is 1-100"), say(walker, "vmspeed fast"));
		// Values above the range are clamped to 100 and values below it to 1, and 1% still creates
		// 1 block per run.
		assertEquals(List.of("Succesfully set speed at 100%  - Creating 10 block(s) per run"), say(walker, "vmspeed 250"));
		assertEquals(List.of("Succesfully set speed at 1%  - Creating 1 block(s) per run"), say(walker, "vmspeed 0"));
		assertEquals(1, BlockQueueManager.getSpeedPercent(walker));
	}

	@Test
	void monitorLogsEveryQueueForOpsOnly() throws Exception {
		SPlayer walker = at("walker7", -100, -110);
		say(walker, "vmspeed 50");
		// A player who is not op is refused, and nothing about their queue reaches the log.
		assertEquals(List.of("You must be OP to run this command"), say(walker, "vmmonitor"));
		assertFalse(log.toString().contains("for walker7"));
		walker.setOp(true);
		// An op gets no chat reply; the queue sizes go to the server log, where walker7's empty
		// queue shows as 0.
		assertTrue(say(walker, "vmmonitor").isEmpty());
		assertTrue(logShows("Queue size=0 for walker7"));
	}
}

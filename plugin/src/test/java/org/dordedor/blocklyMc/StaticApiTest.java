/*
 * Runs players' Python programs that call the static MClibrary methods directly, and checks the
 * blocks and block data they leave. modeler waits for the log to show the interpreter is ready,
 * joins a player at a block centre and stores a program whose build() header finds the player
 * object p, a millisecond timestamp t and the start location loc before the test's own body. Each
 * test then runs "vm build" through runScript and reads blocks back on the server thread. OBJ
 * model files are written into the models folder before the run so that createWaveFormObj can find
 * them by name.
 */
package org.dordedor.blocklyMc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.junit.jupiter.api.Test;

import standin.SPlayer;
import standin.StandinServer;

/** The static MClibrary API, reached from a player's Python program through the host class. */
class StaticApiTest extends StandinTest {

	/**
	 * Models are looked up here by name plus ".obj"; resolving "../escape.obj" against it writes a
	 * file one level above.
	 */
	private static final Path MODELS = Path.of("plugins/visualmodder/models");
	/** A right triangle of side 2 in the x-z plane, with a glass material. */
	private static final String TRIANGLE = "v 0 0 0\nv 2 0 0\nv 0 0 2\nusemtl glass\nf 1 2 3\n";

	/** Joins the player at (x, 65, z) and stores a program whose build() gets MC, p, t and loc. */
	private static SPlayer modeler(String name, int x, int z, String body) throws Exception {
		// Waiting for the interpreter keeps the later "vm build" from starting before Python is
		// ready.
		assertTrue(logShows("Python interpreter initialized correctly"));
		SPlayer player = server.join(name);
		server.callSync(() -> player.teleport(new Location(server.getWorld(StandinServer.MAIN_WORLD), x + 0.5, 65, z + 0.5)));
		// The list comprehension keeps the players of the world whose name equals the given name,
		// and [0] makes the script fail if there is none; t is the current time in milliseconds.
		storeProgram(name, "import java\nimport time\nMC = java.type('org.dordedor.blocklyMc.MClibrary')\n"
				+ "def build():\n    ps = vm.moveToPlayer().getWorld().getPlayers()\n"
				+ "    p = [ps.get(i) for i in range(ps.size()) if ps.get(i).getName() == '" + name + "'][0]\n"
				+ "    t = int(time.time() * 1000)\n    loc = MC.setStartLocation(vm.moveToPlayer(), 0, 0)\n" + body);
		return player;
	}

	private static String dataAt(int x, int y, int z) {
		// The full block data string includes state such as facing, so tests compare orientation
		// as text.
		return server.callSync(() -> server.getWorld(StandinServer.MAIN_WORLD).getBlockAt(x, y, z).getBlockData().getAsString());
	}

	@Test
	void pythonBuildsALineAndAnObjModelThroughTheStaticApi() throws Exception {
		Files.createDirectories(MODELS);
		Files.writeString(MODELS.resolve("roof.obj"), TRIANGLE);
		// The player stands in block (820, 65, 820), so the line starts at x 823, the model at z
		// 825, and the furnaces at x 817, 815 and 813.
		SPlayer player = modeler("modeler", 820, 820,
				"    MC.createLine(loc.clone().add(3, 0, 0), 3, '_G_,,_P_,,_D_,,_M_,,_T_,,b.stone', p, t)\n"
				+ "    MC.createWaveFormObj(loc.clone().add(0, 0, 5), p, 'roof', 4.0, t)\n"
				+ "    MC.createLine(loc.clone().add(-3, 0, 0), 1, '_G_,,_P_,,_D_,,_M_,,FW,,b.furnace', p, t)\n"
				+ "    MC.createLine(loc.clone().add(-5, 0, 0), 1, '_G_,,_P_,,_D_,,_M_,,BW,,b.furnace', p, t)\n"
				+ "    MC.createLine(loc.clone().add(-7, 0, 0), 1, '_G_,,_P_,,_D_,,_M_,,RIGHT,,b.furnace', p, t)\n");
		assertTrue(runScript(player, "vm build").stream().anyMatch(m -> m.contains("Python script success")));
		// A 3-block line centred on z 820 covers 819 to 821.
		for (int z = 819; z <= 821; z++) {
			assertEquals(Material.STONE, blockAt(823, 65, z));
		}
		// scaled to 4 blocks: the corners (820,825), (824,825), (820,829) and the inside, not (824,829)
		assertEquals(Material.WHITE_STAINED_GLASS, blockAt(820, 65, 825));
		assertEquals(Material.WHITE_STAINED_GLASS, blockAt(824, 65, 825));
		assertEquals(Material.WHITE_STAINED_GLASS, blockAt(820, 65, 829));
		assertEquals(Material.WHITE_STAINED_GLASS, blockAt(822, 65, 827));
		// The triangle (0,0), (2,0), (0,2) scaled by 2 has corners (0,0), (4,0), (0,4) from (820,
		// 825); offset (4,4) lies past the edge x + z = 4.
		assertEquals(Material.AIR, blockAt(824, 65, 829));
		// the player faces south (yaw 0): forward is south, backward north, right west
		assertEquals("minecraft:furnace[facing=south]", dataAt(817, 65, 820));
		assertEquals("minecraft:furnace[facing=north]", dataAt(815, 65, 820));
		assertEquals("minecraft:furnace[facing=west]", dataAt(813, 65, 820));
	}

	private static BlockFace facingAt(int x, int y, int z) {
		// The cast fails if the block's data has no facing.
		return server.callSync(() -> ((Directional) server.getWorld(StandinServer.MAIN_WORLD).getBlockAt(x, y, z).getBlockData()).getFacing());
	}

	@Test
	void theStartSnapsToItsBlockCentreAndADoorFacesTheWayAsked() throws Exception {
		// the player at (-880.5, 65, 820.5): c is the start from the block corner (-880, 65, 821)
		SPlayer player = modeler("modeler3", -881, 820,
				"    c = MC.setStartLocation(vm.moveToPlayer().clone().add(0.5, 0, 0.5), 0, 0)\n"
				+ "    MC.createBlock(c, '_G_,,_P_,,_D_,,_M_,,_T_,,b.stone', p, t)\n"
				+ "    MC.createBlock(c.clone().add(0, 0, 2), '_G_,,_P_,,_D_,,_M_,,BW,,b.oak_door', p, t)\n"
				+ "    MC.createBlock(c.clone().add(1, 0, 2), '_G_,,_P_,,_D_,,_M_,,BW,,b.furnace', p, t)\n");
		assertTrue(runScript(player, "vm build").stream().anyMatch(m -> m.contains("Python script success")));
		// Adding 0.5 to the player's -880.5 and 820.5 gives -880.0 and 821.0, so the start snaps
		// into block (-880, 821) and not into the player's block.
		assertEquals(Material.STONE, blockAt(-880, 65, 821));
		assertEquals(Material.AIR, blockAt(-881, 65, 821));
		assertEquals(Material.OAK_DOOR, blockAt(-880, 65, 823));
		// The door at c plus (0, 0, 2) and the furnace beside it both got BW, so their facings
		// must match.
		assertEquals(facingAt(-879, 65, 823), facingAt(-880, 65, 823));
	}

	@Test
	void modelNameLeavingTheModelsFolderOrMissingBuildsNothing() throws Exception {
		Files.createDirectories(MODELS);
		// The file sits beside the models folder, so a name that climbs out of the folder would
		// find a real file.
		Files.writeString(MODELS.resolve("../escape.obj"), TRIANGLE);
		SPlayer player = modeler("modeler2", 860, 820,
				"    MC.createWaveFormObj(loc, p, '../escape', 4.0, t)\n"
				+ "    MC.createWaveFormObj(loc.clone().add(0, 0, 5), p, 'missing', 4.0, t)\n");
		List<String> messages = runScript(player, "vm build");
		// A name with ".." gets the same refusal as a missing file, and the script still ends in
		// success.
		assertTrue(messages.contains("I can't open the file ../escape"), messages.toString());
		assertTrue(messages.contains("I can't open the file missing"), messages.toString());
		assertTrue(messages.stream().anyMatch(m -> m.contains("Python script success")));
		assertEquals(Material.AIR, blockAt(860, 65, 820));
	}
}

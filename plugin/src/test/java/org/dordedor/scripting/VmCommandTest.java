package org.dordedor.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.dordedor.blocklyMc.StandinTest;
import org.dordedor.blocklyMc.codestore.CodeLogStore;
import org.junit.jupiter.api.Test;

import standin.SPlayer;

class VmCommandTest extends StandinTest {

	static SPlayer at(String name, String world, int x, int z) {
		SPlayer player = server.join(name);
		server.callSync(() -> player.teleport(new Location(server.createWorld(world), x + 0.5, 65, z + 0.5)));
		return player;
	}

	static boolean saw(List<String> messages, String text) {
		return messages.stream().anyMatch(m -> m.contains(text));
	}

	@Test
	void runsTheStoredFunctionWithItsArguments() throws Exception {
		storeProgram("runner", "def build(n):\n    print('building ' + str(n))\n"
				+ "    for i in range(n):\n        vm.createBlock(['b.STONE'])\n        vm.movePositionRelative(1, 'FORWARD')\n");
		SPlayer runner = at("runner", "world", 1000, 0);
		List<String> messages = runScript(runner, "vm build 3");
		assertTrue(saw(messages, "building 3"));
		assertTrue(saw(messages, "Python script success!"));
		for (int z = 0; z < 3; z++) {
			assertEquals(Material.STONE, blockAt(1000, 65, z));
		}
		assertEquals(Material.AIR, blockAt(1000, 65, 3));
		String stored = CodeLogStore.getAll("runner");
		assertTrue(stored.contains("building 3") && stored.contains("Python script success!"), stored);
	}

	@Test
	void reportsErrorsWithTheirLineUnknownFunctionsAndTimeOuts() throws Exception {
		storeProgram("failer", "def broken():\n    x = 1\n    y = x / 0\n\ndef forever():\n    while True:\n        pass\n");
		SPlayer failer = at("failer", "world", 1020, 0);
		List<String> messages = runScript(failer, "vm broken");
		assertTrue(saw(messages, "error line 3") && saw(messages, "ZeroDivisionError"), messages.toString());
		assertTrue(saw(runScript(failer, "vm missing"), "name 'missing' is not defined"));
		long start = System.currentTimeMillis();
		assertTrue(saw(runScript(failer, "vm forever -m 1500"), "timed out after 1500 millis"));
		assertTrue(System.currentTimeMillis() - start < 20000);
	}

	@Test
	void runsTheOwnersProgramWithDashP() throws Exception {
		storeProgram("owner", "def hi():\n    print('from the owner')\n");
		storeProgram("guest", "def hi():\n    print('from the guest')\n");
		SPlayer guest = at("guest", "world", 1040, 0);
		List<String> messages = runScript(guest, "vm hi -p Owner");
		assertTrue(saw(messages, "from the owner") && !saw(messages, "from the guest"));
	}

	@Test
	void refusesWhenMorePlayersAreInTheWorldThanLicensed() throws Exception {
		storeProgram("crowd0", "def hi():\n    print('ran')\n");
		for (int i = 1; i <= 6; i++) {
			at("crowd" + i, "crowded", 0, 0);
		}
		SPlayer crowd0 = at("crowd0", "crowded", 0, 0);
		server.command(crowd0, "vm hi");
		server.waitIdle(5, 10000);
		assertTrue(saw(crowd0.getMessages(), "not enough licenses"));
		assertTrue(!saw(crowd0.getMessages(), "ran"));
	}
}

/*
 * Runs Python programs through the /vm command for five players placed far apart in the main
 * world, then reads the blocks back to check positions, shapes, text, block states, undo and
 * refusals. Each test joins a player with builder, which also stores a program of one or more
 * functions. runScript then runs one function by name and returns the messages the player got. The
 * dataAt and count helpers read the world inside server.callSync. Every program starts from the
 * player's block, so each expected coordinate is an offset from that start.
 */
package org.dordedor.blocklyMc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;

import standin.SPlayer;
import standin.StandinServer;

/** The `vm` building API: a Python program run by /vm builds, and the world is read back. */
class BuildingApiTest extends StandinTest {

	private static World world() {
		return server.getWorld(StandinServer.MAIN_WORLD);
	}

	/** Joins the player, stands it at (x, 65, z) facing south and stores its program. */
	private static SPlayer builder(String name, int x, int z, String program) throws Exception {
		SPlayer player = server.join(name);
		// The coordinates are not shifted by 0.5, unlike playerAt in MobsItemsTest, so the
		// location is the block's corner and the program's start is the block (x, 65, z).
		server.callSync(() -> player.teleport(new Location(world(), x, 65, z, 0, 0)));
		// The program is stored before any runScript call, which runs one of its functions by
		// name.
		storeProgram(name, program);
		return player;
	}

	/**
	 * Returns the full block data string, e.g. minecraft:oak_slab[type=top], so states such as
	 * facing, half and part can be compared as text.
	 */
	private static String dataAt(int x, int y, int z) {
		return server.callSync(() -> world().getBlockAt(x, y, z).getBlockData().getAsString());
	}

	/**
	 * Bounds are inclusive and only the y = 65 layer is scanned: count(STONE, 139, 141, 22, 26)
	 * checks 3 × 5 = 15 cells.
	 */
	private static int count(Material material, int x1, int x2, int z1, int z2) {
		// The whole scan runs inside one callSync rather than one call per block.
		return server.callSync(() -> {
			int n = 0;
			for (int x = x1; x <= x2; x++) {
				for (int z = z1; z <= z2; z++) {
					n += world().getBlockAt(x, 65, z).getType() == material ? 1 : 0;
				}
			}
			return n;
		});
	}

	/**
	 * A substring match, so a message with a prefix or extra words around the expected text still
	 * counts.
	 */
	private static boolean said(List<String> messages, String text) {
		return messages.stream().anyMatch(m -> m.contains(text));
	}

	@Test
	void movementAndOrientationPlaceWhereTheProgramPoints() throws Exception {
		// From (110, 65, 20) facing south, forward 2 gives the stone at z 22, which is also
		// marked. Facing east, 3 right and 2 up give the dirt at (110, 67, 25). The turn by 90
		// then makes forward run along +z, so the planks land at z 27.
		SPlayer player = builder("builder1", 110, 20, String.join("\n",
				"def moves():",
				"    vm.movePositionRelative(2, 'FORWARD')",
				"    vm.createBlock(['b.stone'])",
				"    vm.markPosition()",
				"    vm.rotateYawAbsolute('E')",
				"    vm.movePositionRelative(3, 'RIGHT')",
				"    vm.movePositionRelative(2, 'UP')",
				"    vm.createBlock(['b.dirt'])",
				"    vm.rotateYawRelative(90)",
				"    vm.movePositionRelative(2, 'FORWARD')",
				"    vm.createBlock(['b.oak_planks'])",
				"    vm.resetPosition()",
				"    vm.setPitchAbsolute(45)",
				"    vm.setPitchRelative(45)",
				"    vm.movePositionRelative(3, 'FORWARD')",
				"    vm.createBlock(['b.bricks'])",
				"    vm.resetPosition()",
				"    vm.movePositionRelative(1, 'BACKWARD')",
				"    vm.createBlock(['b.sponge'])",
				"    vm.movePositionAbsolute('CARTESIAN', 1, 2, 3)",
				"    vm.createBlock(['b.diamond_block'])",
				"    vm.movePositionAbsolute('SPHERICAL', 4, 90, 0)",
				"    vm.createBlock(['b.gold_block'])",
				"    vm.movePositionAbsolute('CYLINDRICAL', 4, 0, 2)",
				"    vm.createBlock(['b.emerald_block'])",
				"    vm.moveToLastMark()",
				"    vm.movePositionRelative(1, 'FORWARD')",
				"    vm.movePositionRelative(1, 'UP')",
				"    vm.createBlock(['b.iron_block'])",
				"    a = vm.isCurrentBlockOfType(['b.iron_block'])",
				"    vm.moveToPlayer()",
				"    vm.moveToNextSolidBlock()",
				"    b = vm.isCurrentBlockOfType(['b.dirt', 'b.stone'])",
				"    vm.moveToViewTarget()",
				"    print(a, b, vm.isCurrentBlockOfType(['b.iron_block']), vm.isCurrentBlockOfType(['b.stone']))",
				""));
		// The printed line holds a, b and the two checks at the view target, in that order.
		List<String> messages = runScript(player, "vm moves");
		// a is True from the iron block just placed, and b tests two types at once, so either the
		// dirt or the stone makes it True. The view target is the iron block at (110, 66, 23), not
		// the stone below it, so the last two read True False.
		assertTrue(said(messages, "True True True False"), messages.toString());
		assertEquals(Material.STONE, blockAt(110, 65, 22));
		// facing east, right is south
		assertEquals(Material.DIRT, blockAt(110, 67, 25));
		assertEquals(Material.OAK_PLANKS, blockAt(110, 67, 27));
		// pitch 90 goes up; the start and the mark keep their own orientation after turns
		assertEquals(Material.BRICKS, blockAt(110, 68, 20));
		// One step backward from (110, 65, 20) lands at z 19, north of the start.
		assertEquals(Material.SPONGE, blockAt(110, 65, 19));
		// CARTESIAN (1, 2, 3) is taken from the start as 1 to the right (west, x 109), 2 forward
		// (z 22) and 3 up (y 68).
		assertEquals(Material.DIAMOND_BLOCK, blockAt(109, 68, 22));
		// SPHERICAL with radius 4 and angles 90 and 0 ends 4 blocks east of the start at the same
		// height: (114, 65, 20).
		assertEquals(Material.GOLD_BLOCK, blockAt(114, 65, 20));
		// CYLINDRICAL with radius 4, angle 0 and height 2 gives 4 forward and 2 up: (110, 67, 24).
		assertEquals(Material.EMERALD_BLOCK, blockAt(110, 67, 24));
		// The mark at (110, 65, 22) comes back facing south, so 1 forward and 1 up give (110, 66,
		// 23).
		assertEquals(Material.IRON_BLOCK, blockAt(110, 66, 23));
	}

	@Test
	void shapesPlaceOutlinesFillingsAndLines() throws Exception {
		// Each shape is centred on the current position. Moves add up from (140, 65, 20), so the
		// centres are at z 24, 30, 38, 48 and 58, and the last one at z 68 after the reset.
		SPlayer player = builder("builder2", 140, 20, String.join("\n",
				"def shapes():",
				"    vm.movePositionRelative(4, 'FORWARD')",
				"    vm.createRectangle(3, 5, False, ['b.stone'])",
				"    vm.movePositionRelative(6, 'FORWARD')",
				"    vm.createRectangle(3, 3, True, ['b.red_wool', 'b.blue_wool'])",
				"    vm.movePositionRelative(8, 'FORWARD')",
				"    vm.createPolygon(4, 2.83, None, 360, False, ['b.dirt'])",
				"    vm.createPolygon(2, 2.0, None, 360, False, ['b.dirt'])",
				"    vm.movePositionRelative(10, 'FORWARD')",
				"    vm.createStar(4, 1.0, 4.25, False, ['b.gold_block'])",
				"    vm.movePositionRelative(10, 'FORWARD')",
				"    vm.createLine(5, ['b.white_wool', 'b.black_wool'])",
				"    vm.movePositionRelative(1, 'UP')",
				"    vm.markPosition()",
				"    vm.movePositionRelative(2, 'UP')",
				"    vm.connectPositions(['b.glass'])",
				"    vm.resetPosition()",
				"    vm.movePositionRelative(48, 'FORWARD')",
				"    vm.createPolygon(4, 2.12, None, 360, True, ['b.sandstone'])",
				""));
		List<String> messages = runScript(player, "vm shapes");
		// The two-sided polygon is refused with this message and builds nothing, while the program
		// goes on to the later shapes.
		assertTrue(said(messages, "The number of sides should be at least 3.0"), messages.toString());
		// a 3 x 5 outline around (140, 24), empty inside
		assertEquals(12, count(Material.STONE, 139, 141, 22, 26));
		assertEquals(Material.AIR, blockAt(140, 65, 24));
		// filled 3 x 3 around (140, 30), the two blocks in turn
		assertEquals(9, count(Material.RED_WOOL, 139, 141, 29, 31) + count(Material.BLUE_WOOL, 139, 141, 29, 31));
		// The blocks alternate starting with red, so 9 cells give 5 red and 4 blue.
		assertEquals(5, count(Material.RED_WOOL, 139, 141, 29, 31));
		// a square of corners (±2, ±2) around (140, 38)
		assertEquals(16, count(Material.DIRT, 138, 142, 36, 40));
		// star with tips at (±3, ±3) and inner corners one step from (140, 48)
		assertEquals(Material.GOLD_BLOCK, blockAt(143, 65, 51));
		assertEquals(Material.GOLD_BLOCK, blockAt(140, 65, 49));
		assertEquals(Material.AIR, blockAt(140, 65, 48));
		// a line of 5 along z around (140, 58), then up from the mark
		assertEquals(Material.WHITE_WOOL, blockAt(140, 65, 56));
		assertEquals(Material.BLACK_WOOL, blockAt(140, 65, 57));
		// White takes z 56, 58 and 60, and black takes z 57 and 59.
		assertEquals(3, count(Material.WHITE_WOOL, 140, 140, 56, 60));
		// The mark is at (140, 66, 58) and the end is 2 higher, so connectPositions fills y 66, 67
		// and 68.
		for (int y = 66; y <= 68; y++) {
			assertEquals(Material.GLASS, blockAt(140, y, 58));
		}
		// a filled square of corners (±1.5, ±1.5) around the corner of block (140, 68) covers 4 x 4 blocks
		assertEquals(16, count(Material.SANDSTONE, 137, 142, 65, 71));
		// (138, 66) lies inside the square, which shows the fill is more than an outline.
		assertEquals(Material.SANDSTONE, blockAt(138, 65, 66));
	}

	@Test
	void textIsFilledOrOutlinedAndDrawingsFollowTheirDigits() throws Exception {
		// Forward 40 from (170, 65, 20) puts the first text at z 60. Thirty to the left, which is
		// east when facing south, puts the outlined one at x 200.
		SPlayer player = builder("builder3", 170, 20, String.join("\n",
				"def texts():",
				"    vm.movePositionRelative(40, 'FORWARD')",
				"    vm.createText('I', 40, True, ['b.white_wool'])",
				"    vm.movePositionRelative(30, 'LEFT')",
				"    vm.createText('I', 40, False, ['b.black_wool'])",
				"    vm.createText('I', 5, True, ['b.stone'])",
				"    vm.resetPosition()",
				"    vm.movePositionRelative(5, 'FORWARD')",
				"    vm.createDrawing(['0110', '1001'], [['b.red_wool'], ['b.blue_wool']], 1, 'CENTER')",
				""));
		List<String> messages = runScript(player, "vm texts");
		// The size-5 text is refused with this message, so only the two size-40 letters are built.
		assertTrue(said(messages, "The font size should be at least 6.0"), messages.toString());
		// The two count boxes, x 155..185 and x 185..215 over z 0..80, each hold one of the two
		// letters.
		int filled = count(Material.WHITE_WOOL, 155, 185, 0, 80);
		int outlined = count(Material.BLACK_WOOL, 185, 215, 0, 80);
		// An outline has fewer blocks than a filled letter: with 30 outlined blocks, filled must
		// exceed 30 * 3 / 2 = 45.
		assertTrue(outlined > 20 && filled > outlined * 3 / 2, filled + " filled, " + outlined + " outlined");
		// Digit 0 picks the first block list (red) and digit 1 the second (blue), so '0110' reads
		// R B B R.
		String[] rows = { "RBBR", "BRRB" };
		for (int r = 0; r < 2; r++) {
			for (int c = 0; c < 4; c++) {
				Material expected = rows[r].charAt(c) == 'R' ? Material.RED_WOOL : Material.BLUE_WOOL;
				// Centred on (170, 25), column c goes west to x 171 - c (171 down to 168), which
				// is rightward for a player facing south. Row r goes back toward the player, to z
				// 25 - r.
				assertEquals(expected, blockAt(171 - c, 65, 25 - r));
			}
		}
	}

	@Test
	void blockSpecsSetHalvesFacingSignsGroundAndAmountsAndAreUndone() throws Exception {
		// From (110, 65, 70), 3 forward is (110, 65, 73), and each RIGHT step goes 1 west, so the
		// specs fill x 110 down to 102.
		SPlayer player = builder("builder4", 110, 70, String.join("\n",
				"def specs():",
				"    vm.movePositionRelative(3, 'FORWARD')",
				"    vm.createBlock([{'TYPE': 'b.oak_slab', 'PART': 'UP'}])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock(['b.stone_slab'])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'b.oak_stairs', 'DIRECTION': 'BACKWARD', 'PART': 'UP'}])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'b.furnace', 'DIRECTION': 'RIGHT'}])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'b.oak_wall_sign', 'SIGN': 'Welcome to my house', 'DIRECTION': 'BACKWARD'}])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock(['b.oak_door'])",
				"    vm.movePositionRelative(1, 'UP')",
				"    vm.createBlock([{'TYPE': 'b.oak_door', 'PART': 'UP'}])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'b.red_bed', 'PART': 'UP'}])",
				"    vm.movePositionRelative(5, 'UP')",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'b.gold_block', 'GROUND': 'g', 'DELAY': '0.2'}])",
				"    vm.movePositionRelative(1, 'RIGHT')",
				"    vm.createLine(6, [{'TYPE': 'b.red_wool', 'AMOUNT': 2}, 'X.none', 'i.blue_wool'])",
				""));
		runScript(player, "vm specs");
		// PART UP sets the slab's type to top, while the plain slab at x 109 keeps bottom.
		assertEquals("minecraft:oak_slab[type=top]", dataAt(110, 65, 73));
		assertEquals("minecraft:stone_slab[type=bottom]", dataAt(109, 65, 73));
		// BACKWARD is taken from the player's facing: facing south, backward is north.
		assertEquals("minecraft:oak_stairs[facing=north,half=top]", dataAt(108, 65, 73));
		// RIGHT, for a player facing south, is west.
		assertEquals("minecraft:furnace[facing=west]", dataAt(107, 65, 73));
		assertEquals("minecraft:oak_wall_sign[facing=north]", dataAt(106, 65, 73));
		Sign sign = server.callSync(() -> (Sign) world().getBlockAt(106, 65, 73).getState());
		assertEquals("Welcome to my |house |", sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2));
		assertEquals("minecraft:oak_door[facing=north,half=bottom]", dataAt(105, 65, 73));
		assertEquals("minecraft:oak_door[facing=north,half=top]", dataAt(105, 66, 73));
		// The bed stays at y 66 after the door's top half, and PART UP gives it the head part.
		assertEquals("minecraft:red_bed[facing=north,part=head]", dataAt(104, 66, 73));
		// It was created at (103, 71, 73), 5 above the bed's height, but GROUND puts it down at y
		// 65.
		assertEquals(Material.GOLD_BLOCK, blockAt(103, 65, 73));
		// Each letter stands for one block in turn. Red wool counts twice (AMOUNT 2), X.none
		// leaves air and i.blue_wool gives blue wool. The cycle of 4 then starts again for the
		// last 2, giving RRABRR.
		String line = "";
		for (int z = 70; z <= 75; z++) {
			line += blockAt(102, 71, z).name().charAt(0);
		}
		assertEquals("RRABRR", line);
		server.command(player, "vmu");
		server.waitIdle(5, 10000);
		// Undo removes every kind placed above, from the first slab through the ground-placed gold
		// block to the line at y 71.
		assertEquals(Material.AIR, blockAt(110, 65, 73));
		assertEquals(Material.AIR, blockAt(106, 65, 73));
		assertEquals(Material.AIR, blockAt(103, 65, 73));
		assertEquals(Material.AIR, blockAt(102, 71, 70));
	}

	@Test
	void distanceSpawnAndQueueLimitsRefuseBlocks() throws Exception {
		// From (140, 65, 70), each function tests one refusal, and runScript returns the messages
		// for each.
		SPlayer player = builder("builder5", 140, 70, String.join("\n",
				"def far():",
				"    vm.movePositionRelative(260, 'FORWARD')",
				"    vm.createBlock(['b.stone'])",
				"def spawn():",
				"    vm.movePositionAbsolute('CARTESIAN', 140, -70, 0)",
				"    vm.createBlock(['b.stone'])",
				"    vm.movePositionAbsolute('CARTESIAN', 0, 3, 0)",
				"    vm.createBlock(['b.tnt'])",
				"def notype():",
				"    vm.createBlock([{'AMOUNT': 2}])",
				"def many():",
				"    for i in range(40):",
				"        vm.createLine(250, [{'TYPE': 'b.stone', 'DELAY': '999'}])",
				"    vm.movePositionRelative(2, 'FORWARD')",
				"    vm.createBlock(['b.sand'])",
				"    vm.createBlock(['b.stone'])",
				""));
		List<String> messages = runScript(player, "vm far");
		// 260 forward is past the 250-step limit, so the stone at z 330 is never placed.
		assertTrue(said(messages, "Some blocks are more than 250 steps away. Skipped!"), messages.toString());
		assertEquals(Material.AIR, blockAt(140, 65, 330));
		// CARTESIAN (140, -70, 0) from the start is 140 right (west) and 70 back, which lands on
		// (0, 65, 0) in the spawn area. (0, 3, 0) is 3 forward, at (140, 65, 73), where the TNT is
		// refused for lack of permission.
		messages = runScript(player, "vm spawn");
		assertTrue(said(messages, "Some blocks are in the spawn area. Skipped!"), messages.toString());
		assertTrue(said(messages, "You don't have the permission to create a TNT"), messages.toString());
		assertEquals(Material.AIR, blockAt(0, 65, 0));
		assertEquals(Material.AIR, blockAt(140, 65, 73));
		// A spec with AMOUNT but no TYPE is rejected as incorrectly defined.
		assertTrue(said(runScript(player, "vm notype"), "Blocks are incorrectly defined"));
		// 40 lines of 250 stones with a 999 delay fill the queue to 10000 before the sand and the
		// last stone come.
		messages = runScript(player, "vm many");
		assertTrue(said(messages, "You reached the max number of blocks or mobs allowed for one command (10000)"),
				messages.toString());
		// falling blocks are counted apart, so the sand still passed the full queue
		assertEquals(Material.SAND, blockAt(140, 65, 72));
		server.command(player, "vmu");
	}
}

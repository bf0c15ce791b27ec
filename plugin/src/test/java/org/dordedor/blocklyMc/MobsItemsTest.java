/*
 * Runs vm programs that spawn mobs, give items, fill a chest and hang images, then checks
 * entities, inventories, maps and log lines. Each test joins a player with playerAt and stores a
 * program. It then runs one function by name through runScript and reads the results back through
 * server.callSync, where near finds live entities of one type around a point. Some checks fire
 * Bukkit events by hand, a villager click and an entity hit, to drive the plugin's listeners. They
 * wait with within for work that finishes later.
 */
package org.dordedor.blocklyMc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.dordedor.blocklyMc.events.MobTalkTask;
import org.dordedor.blocklyMc.maps.ImageMaps;
import org.junit.jupiter.api.Test;

import standin.SInventory;
import standin.SMap;
import standin.SPlayer;
import standin.StandinServer;

/** The vm API for mobs, items, chests and images, run by /vm as players tamer (mobs) and tamer2. */
class MobsItemsTest extends StandinTest {

	/** The player joined and standing at (x, 65, z) facing south (+z); spawn protection is far away. */
	private static SPlayer playerAt(String name, int x, int z) {
		SPlayer player = server.join(name);
		// The +0.5 puts the player on the block centre, so positions reached by whole-block moves
		// report centred values such as 304.5.
		server.callSync(() -> player.teleport(new Location(server.getWorld(StandinServer.MAIN_WORLD), x + 0.5, 65, z + 0.5, 0, 0)));
		return player;
	}

	private static List<Entity> near(int x, int z, EntityType type) {
		// The box reaches 8 blocks in x and z and 4 in y from (x, 65, z). Dead entities are left
		// out, so mobs removed by the cap do not count.
		return server.callSync(() -> server.getWorld(StandinServer.MAIN_WORLD).getNearbyEntities(new Location(null, x, 65, z), 8, 4, 8)
				.stream().filter(e -> e.getType() == type && !e.isDead()).toList());
	}

	@Test
	void mobsCarryTeamLeashTalkBabyVelocityAndTheCapRemovesTheOldest() throws Exception {
		// From (310, 310), forward 3 is z 313 and each RIGHT step goes 2 west, so the mobs stand
		// at x 310, 308, 306, 304 and 302.
		SPlayer tamer = playerAt("tamer", 310, 310);
		storeProgram("tamer", String.join("\n",
				"def pets():",
				"    vm.movePositionRelative(3, 'FORWARD')",
				"    vm.createBlock([{'TYPE': 'e.wolf', 'TEAM': 'FRIENDLY', 'LEASH': 'P', 'BABY': 'b'}])",
				"    vm.movePositionRelative(2, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'e.wolf', 'LEASH': 'O', 'VELOCITY': 1, 'VELOCITY_YAW': 0, 'VELOCITY_PITCH': 90}])",
				"    vm.movePositionRelative(2, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'e.cat', 'LEASH': 'M'}])",
				"    vm.movePositionRelative(2, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'e.villager', 'TALK': 'Hi'}])",
				"    vm.createBlock([{'TYPE': 'b.gravel', 'VELOCITY': 2, 'VELOCITY_YAW': 0, 'VELOCITY_PITCH': 90}])",
				"    vm.createBlock(['p.flame'])",
				"    vm.movePositionRelative(2, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'e.cow', 'VELOCITY': 1}])",
				"def flock():",
				"    for i in range(195):",
				"        vm.createBlock(['e.chicken'])",
				""));
		assertTrue(runScript(tamer, "vm pets").stream().anyMatch(m -> m.contains("Python script success")));

		List<Entity> wolves = near(310, 313, EntityType.WOLF);
		// Only the FRIENDLY wolf gets a custom name, which tells the two wolves apart.
		LivingEntity friend = (LivingEntity) wolves.stream().filter(w -> w.getCustomName() != null).findFirst().orElseThrow();
		LivingEntity other = (LivingEntity) wolves.stream().filter(w -> w.getCustomName() == null).findFirst().orElseThrow();
		LivingEntity cat = (LivingEntity) near(310, 313, EntityType.CAT).get(0);
		LivingEntity villager = (LivingEntity) near(310, 313, EntityType.VILLAGER).get(0);
		assertEquals("Team tamer", friend.getCustomName());
		assertTrue(friend.isCustomNameVisible());
		// Slot 0 of the equipment array holds the leather helmet that goes with the team.
		assertEquals(Material.LEATHER_HELMET, ((SInventory) friend.getEquipment()).getEquipment()[0].getType());
		assertFalse(((Ageable) friend).isAdult());
		assertTrue(((Ageable) other).isAdult());
		assertSame(tamer, friend.getLeashHolder()); // P: the player
		assertSame(tamer, other.getLeashHolder()); // O: the holder of the previous mob
		assertSame(other, cat.getLeashHolder()); // M: the previous mob
		// Velocity 1 at yaw 0 and pitch 90 points straight up, so all of it is in y.
		assertEquals(1.0, other.getVelocity().getY(), 1e-9);
		assertTrue(villager.getCustomName().startsWith(MobTalkTask.TALK_MARKER));
		// The event is fired by hand so the plugin's listener sees the click, cancels it and
		// starts the villager's talk.
		PlayerInteractEntityEvent click = new PlayerInteractEntityEvent(tamer, villager);
		server.callSync(() -> {
			server.getPluginManager().callEvent(click);
			return null;
		});
		assertTrue(click.isCancelled());
		// Polled for up to 3000 ms, until the name shows the text and AI is off.
		assertTrue(within(3000, () -> "Hi".equals(villager.getCustomName()) && !villager.hasAI()), villager.getCustomName());
		// the talk changes the entity on the main thread only: while that thread is busy, the name stays
		assertEquals("Hi", server.callSync(() -> { Thread.sleep(2000); return villager.getCustomName(); }));
		FallingBlock gravel = (FallingBlock) near(310, 313, EntityType.FALLING_BLOCK).stream()
				.filter(f -> ((FallingBlock) f).getBlockData().getMaterial() == Material.GRAVEL).findFirst().orElseThrow();
		// Velocity 2 with pitch 90 is straight up, as with the wolf.
		assertEquals(2.0, gravel.getVelocity().getY(), 1e-9);
		assertEquals(1, near(310, 313, EntityType.FALLING_BLOCK).size()); // no second falling block left behind
		// The flame is made at the villager's block, x 304 and z 313, centred by the half-block
		// start.
		assertTrue(logShows("particle world FLAME at 304.5,65,313.5"));
		// a velocity without its yaw and pitch is left out
		assertEquals(1, near(310, 313, EntityType.COW).size());

		// 6 tracked so far: 195 more reach the cap of 200 and remove the oldest, the friendly wolf
		runScript(tamer, "vm flock");
		assertTrue(friend.isDead());
		// Only one mob is removed, so the second wolf is still alive.
		assertFalse(other.isDead());
		// All 195 chickens are still near the start, since the cap removed none of them.
		assertEquals(195, near(310, 313, EntityType.CHICKEN).size());
		// By now the talk has ended, so the name carries its marker again and AI is back on.
		assertTrue(villager.getCustomName().startsWith(MobTalkTask.TALK_MARKER) && villager.hasAI()); // talked, then restored
	}

	@Test
	void chestAndInventoryAndWhatThePlayerHoldsHasAndHits() throws Exception {
		// From (340, 310), forward 2 is the chest at (340, 65, 312). UP steps then reach y 67 and
		// 68, and LEFT 2 is east, at x 342.
		SPlayer tamer = playerAt("tamer2", 340, 310);
		storeProgram("tamer2", String.join("\n",
				"def stuff():",
				"    vm.movePositionRelative(2, 'FORWARD')",
				"    vm.createChest([{'TYPE': 'i.diamond', 'AMOUNT': 2}, 'i.apple', 'b.tnt'])",
				"    vm.giveToPlayer('RIGHT_HAND', ['i.stick'])",
				"    vm.giveToPlayer('INVENTORY', ['i.bread', 'i.bread'])",
				"    vm.giveToPlayer('LEFT_HAND', ['i.shield'])",
				"    vm.giveToPlayer('EQUIP', ['i.iron_helmet', 'i.elytra', 'i.tnt'])",
				"    vm.movePositionRelative(2, 'UP')",
				"    if vm.isPlayerHolding(['i.stick']) and not vm.isPlayerHolding(['i.bread']):",
				"        vm.createBlock(['b.gold_block'])",
				"    vm.movePositionRelative(1, 'UP')",
				"    if vm.hasPlayerItem(['i.bread']) and not vm.hasPlayerItem(['i.apple']):",
				"        vm.createBlock(['b.gold_block'])",
				"    vm.movePositionRelative(2, 'LEFT')",
				"    vm.createBlock(['e.pig'])",
				"    vm.onEvent('HITTING_ENTITY_EVENT', 'hit')",
				"def hit():",
				"    vm.movePositionRelative(5, 'UP')",
				"    if vm.isPlayerInteractingWith(['e.pig']) and not vm.isPlayerInteractingWith(['e.wolf']):",
				"        vm.createBlock(['b.emerald_block'])",
				""));
		List<String> messages = runScript(tamer, "vm stuff");
		assertTrue(messages.stream().anyMatch(m -> m.contains("Python script success")), messages.toString());

		Chest chest = server.callSync(() -> (Chest) server.getWorld(StandinServer.MAIN_WORLD).getBlockAt(340, 65, 312).getState());
		List<ItemStack> contents = Arrays.stream(chest.getBlockInventory().getContents()).filter(s -> s != null).toList();
		// The TNT is refused, so only the diamonds (amount 2) and the apple are in the chest, in
		// the order given.
		assertEquals(List.of(new ItemStack(Material.DIAMOND, 2), new ItemStack(Material.APPLE)), contents);
		assertTrue(messages.contains("You don't have rights for: TNT"), messages.toString());
		assertTrue(messages.contains("You don't have rights to create: TNT"), messages.toString());
		ItemStack[] inventory = tamer.getInventory().getContents();
		assertEquals(Material.STICK, inventory[0].getType());
		// The two single breads join into one stack of 2 in the slot after the stick.
		assertEquals(new ItemStack(Material.BREAD, 2), inventory[1]);
		ItemStack[] worn = ((SInventory) tamer.getEquipment()).getEquipment();
		assertEquals(Material.IRON_HELMET, worn[0].getType());
		assertEquals(Material.ELYTRA, worn[1].getType());
		// Index 4 of the equipment array holds the left-hand shield, and 0 and 1 hold the helmet
		// and the elytra.
		assertEquals(Material.SHIELD, worn[4].getType());
		// Gold at y 67 because the player holds the stick and not bread, and gold at y 68 because
		// the bread is in the inventory while the apple went to the chest.
		assertEquals(Material.GOLD_BLOCK, blockAt(340, 67, 312));
		assertEquals(Material.GOLD_BLOCK, blockAt(340, 68, 312));

		Entity pig = near(342, 312, EntityType.PIG).get(0);
		server.callSync(() -> {
			// The event names tamer as damager and the pig as target, which triggers the
			// HITTING_ENTITY_EVENT handler registered by onEvent.
			server.getPluginManager().callEvent(new EntityDamageByEntityEvent(tamer, pig));
			return null;
		});
		// hit starts from the player's block, so 5 up is (340, 70, 310). It is polled for up to
		// 60000 ms, since the handler runs later.
		assertTrue(within(60000, () -> blockAt(340, 70, 310) == Material.EMERALD_BLOCK));
	}

	@Test
	void anItemFrameShowsTheImageOnAMap() throws Exception {
		// The path is relative to the working directory, as the logged error path below shows.
		Path images = Path.of("plugins/visualmodder/resources/images");
		Files.createDirectories(images);
		// A 4 × 4 image of pure red, so the rendered map's centre pixel must be red.
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 16; i++) {
			red.setRGB(i % 4, i / 4, Color.RED.getRGB());
		}
		ImageIO.write(red, "png", images.resolve("tamerpic.png").toFile());
		SPlayer tamer = playerAt("tamer2", 370, 310);
		storeProgram("tamer2", String.join("\n",
				"def pic():",
				"    vm.movePositionRelative(2, 'FORWARD')",
				"    vm.createBlock([{'TYPE': 'e.item_frame', 'IMAGE': 'tamerpic'}])",
				"    vm.movePositionRelative(2, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'e.item_frame', 'IMAGE': 'tamernone'}])",
				"    vm.movePositionRelative(2, 'RIGHT')",
				"    vm.createBlock([{'TYPE': 'e.item_frame', 'IMAGE': 'tamertext'}])",
				""));
		// Written after storing the program but before running it, so the file exists when the
		// third frame is made. Its text is not a PNG.
		Files.writeString(images.resolve("tamertext.png"), "not an image");
		runScript(tamer, "vm pic");

		ItemFrame frame = (ItemFrame) near(370, 312, EntityType.ITEM_FRAME).stream()
				.filter(f -> f.getLocation().getBlockX() == 370).findFirst().orElseThrow();
		assertFalse(frame.isVisible());
		MapMeta meta = (MapMeta) frame.getItem().getItemMeta();
		// Rendered for this player: a map is 128 × 128, so (64, 64) is its centre.
		BufferedImage shown = ((SMap) meta.getMapView()).render(tamer);
		assertEquals(Color.RED.getRGB(), shown.getRGB(64, 64));
		// Returns true for the frame that holds the image map made above.
		assertTrue(ImageMaps.clearFrameImage(frame, false));
		// A missing file only logs an error naming its full path.
		assertTrue(logShows("error loading image: ./plugins/visualmodder/resources/images/tamernone.png"));
		// a file the image reader cannot decode: the frame still gets its map, without a picture
		ItemFrame textFrame = (ItemFrame) near(370, 312, EntityType.ITEM_FRAME).stream()
				.filter(f -> f.getLocation().getBlockX() == 366).findFirst().orElseThrow();
		assertTrue(ImageMaps.clearFrameImage(textFrame, false));
		// Here the log names just the file, with an unknown-format error.
		assertTrue(logShows("error loading image: unknown image format of tamertext.png"));
	}
}

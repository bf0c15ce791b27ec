/*
 * Turns a script's BlockType requests into world changes for one player: placeBlock sets a block
 * and its orientation, and spawnEntity creates and configures an entity. placeBlock records the
 * old block state with UndoManager before touching it. It then picks a setup path from the
 * material name suffix and passes the resulting BlockState through applyDirectional,
 * applyRotatable and applyHalf; each of these changes only block data that supports that property.
 * spawnEntity adjusts the new entity from the BlockType flags, then hands it to EntityTracker and
 * UndoManager. The static leashHolders map links successive spawns by the same player, so one
 * entity can be leashed to another.
 */
package org.dordedor.blocklyMc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Rotatable;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Slab;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.permission.PermissionChecks;
import org.dordedor.blocklyMc.permission.PermissionNode;
import org.dordedor.blocklyMc.maps.ImageMaps;
import org.dordedor.blocklyMc.events.MobTalkTask;

public class BlockPlacer {
	
	private static final int UNUSED_LIMIT = 10;
	private static final String GRAY_CODE = "\u00a77";
	/**
	 * Sign text is wrapped into lines and only this many are written; any further lines are
	 * dropped.
	 */
	private static final int MAX_SIGN_LINES = 4;
	/**
	 * Wrap width in characters, counting the space appended after each word.
	 */
	private static final int MAX_SIGN_LINE_LENGTH = 15;
	private static final Logger LOGGER = Logger.getLogger(BlockPlacer.class.getName());
	/**
	 * Maps a player name to the last living entity spawned for that player; applyLeash reads it
	 * before overwriting it, so each spawn can attach to the one before.
	 */
	private static Hashtable leashHolders = new Hashtable();

	/**
	 * A null material leaves the world untouched and records nothing.
	 */
	protected static void placeBlock(BlockType blockType, Location location,
                                     Player player) {
        String playerName = player.getName();
        Block block = location.getBlock();
        Material material = blockType.getMaterial();
        if (material != null) {
        	// The snapshot is taken before the type changes so that undo can restore the previous
        	// block.
        	UndoManager.recordBlockState(playerName, block.getState());
        	String materialName = material.toString();
        	BlockState state;
        	if(materialName.endsWith("_SLAB")) {
        		state = setupSlab(blockType, block, material, playerName);
        		state = applyDirectional(state, location, blockType.getDirection());
        	} else if(materialName.endsWith("_SIGN")) {
        		state = writeSign(blockType, block, material, playerName);
        		state = applyDirectional(state, location, blockType.getDirection());
        	} else if(material == Material.CHEST) {
        		fillChest(blockType, block, player);
            	state = applyDirectional(block.getState(), location, blockType.getDirection());
        	} else if(materialName.endsWith("_DOOR")) {
        		block.setType(material, false);
        		state = block.getState();
        	} else if(materialName.endsWith("_BED")) {
        		block.setType(material, false);
        		state = setupBed(blockType, block);
        	} else {
        		block.setType(material, true);
            	state = applyDirectional(block.getState(), location, blockType.getDirection());
        	}
        	// Rotation and half run for every branch; each does nothing unless the block data is
        	// Rotatable or Bisected and, for half, the BlockType gives an upper or lower value.
        	state = applyRotatable(state, location, blockType.getDirection());
        	applyHalf(state, blockType);
        }
    }

	/**
	 * Each requested item is added as a stack of one. Items marked OP-only are skipped with a
	 * message unless the player holds allowOPObjects, and each added stack is recorded for undo.
	 */
	protected static void fillChest(BlockType blockType, Block block, Player player) {
		block.setType(Material.CHEST);
		Chest chestProps = (Chest)block.getState();
		Inventory inv = chestProps.getBlockInventory();
		BlockType[] comps = blockType.getChestContents();
		if(comps != null  &&  comps.length > 0) {
			for(BlockType b : comps) {
				if(b.isOpOnly() && !(PermissionChecks.hasNode(player, PermissionNode.allowOPObjects))) {
					CommandUtils.sendMessage(player, "You don't have rights for: " + b.getMaterial().name());
				} else {
					ItemStack itemStack = new ItemStack(b.getMaterial());
					inv.addItem(itemStack);
					UndoManager.recordItem(player.getName(), itemStack);
				}
			}
		}
		// A fresh state is fetched and force-updated with physics applied.
		block.getState().update(true, true);
		
	}

	/**
	 * Words are split on single spaces and packed greedily. Example with "hello big wide world":
	 * after "hello big wide " the line is 15 characters, and adding "world" (5) would exceed 15,
	 * so it breaks, giving "hello big wide " and "world ". A word longer than 15 is never split,
	 * and every line keeps its trailing space.
	 */
	protected static BlockState writeSign(BlockType blockType, Block block,
			Material material, String playerName) {
		block.setType(material, false);
		BlockState blockState = block.getState();
		// If the block is not a Sign, the state is returned unchanged and no text is written.
		if(Sign.class.isAssignableFrom(blockState.getClass())) {
			Sign blockProps = (Sign)blockState;
			String signText = blockType.getSignText();
			if(signText != null) {
				String[] words = signText.split(" ");
				List<String> signLines = new ArrayList<String>();
				StringBuffer line = new StringBuffer();
				for(int i = 0; i < words.length; i++) {
					line.append(words[i]).append(" ");
					if(i < (words.length - 1)) {
						int nextLength = words[i+1].length();
						if((line.length() + nextLength) > MAX_SIGN_LINE_LENGTH) {
							signLines.add(line.toString());
							line = new StringBuffer();
						}
					}
				}
				// Adds the last line, which the loop never flushes.
				signLines.add(line.toString());
				
				for(int i = 0; i < signLines.size() && i < MAX_SIGN_LINES; i++) {
					blockProps.setLine(i, signLines.get(i));
				}
			}
		}
		// The lines are set on this snapshot; placeBlock passes it on to applyDirectional and
		// applyRotatable, which call update().
		return blockState;
	}

	/**
	 * playerName is not read here.
	 */
	protected static BlockState setupSlab(BlockType blockType, Block block,Material material, String playerName) {
		block.setType(material, true);
		BlockData blockData = block.getBlockData();
		if(blockData instanceof Slab) {
			Slab blockProps = (Slab)blockData;
			Slab.Type upperLower = blockType.getUpperLower();
			if(upperLower != null) {
				blockProps.setType(upperLower);
				// Written only when the BlockType names an upper or lower type; otherwise the slab
				// keeps its default.
				block.setBlockData(blockData, true); //physicsApplies
			}
		}
		// A new state is read so that the returned snapshot includes the slab type just set.
		return block.getState();
	}

	/**
	 * UP and DOWN map straight to block faces; any other direction is resolved relative to the
	 * block location by VectorMath.getBlockFace. Block data that is not Directional leaves the
	 * state untouched and not updated.
	 */
	private static BlockState applyDirectional(BlockState blockState, Location blockLocation, Direction direction) {
		BlockData blockData = blockState.getBlockData();
		if(Directional.class.isAssignableFrom(blockData.getClass())) {
			Directional blockProps = (Directional)blockData;
			if(direction == Direction.DOWN) {
				blockProps.setFacing(BlockFace.DOWN);
			} else if(direction == Direction.UP) {
				blockProps.setFacing(BlockFace.UP);
			} else {
				blockProps.setFacing(VectorMath.getBlockFace(blockLocation, direction));
			}
			blockState.setBlockData(blockData);
			blockState.update();
		}
		return blockState;
	}

	/**
	 * TOP selects the bed head and any other upper/lower value selects the foot; a null value
	 * leaves the bed as placed. The data is written to the block with physics off.
	 */
	protected static BlockState setupBed(BlockType blockType, Block block) {
		BlockState blockState = block.getState();
		BlockData bedProps = blockState.getBlockData();
		if(Bed.class.isAssignableFrom(bedProps.getClass())) {
			Bed bedState = (Bed)bedProps;
			Slab.Type upperLower = blockType.getUpperLower();
			if(upperLower != null) {
				switch(upperLower) {
				case TOP:
					bedState.setPart(Bed.Part.HEAD);
					break;
				default:
					bedState.setPart(Bed.Part.FOOT);
					break;
				}
				block.setBlockData(bedState, false);
			}
		}
		return blockState;
	}
	/**
	 * Uses the same direction mapping as applyDirectional, applied to the rotation of Rotatable
	 * block data.
	 */
	private static BlockState applyRotatable(BlockState blockState, Location blockLocation, Direction direction) {
		BlockData blockData = blockState.getBlockData();
		if(Rotatable.class.isAssignableFrom(blockData.getClass())) {
			Rotatable blockProps = (Rotatable)blockData;
			if(direction == Direction.DOWN) {
				blockProps.setRotation(BlockFace.DOWN);
			} else if(direction == Direction.UP) {
				blockProps.setRotation(BlockFace.UP);
			} else {
				blockProps.setRotation(VectorMath.getBlockFace(blockLocation, direction));
			}
			blockState.setBlockData(blockData);
			blockState.update();
		}
		return blockState;
	}
	
	/**
	 * TOP sets the top half and any other upper/lower value sets the bottom; a null value or
	 * non-Bisected data leaves the state unchanged.
	 */
	protected static BlockState applyHalf(BlockState blockState, BlockType blockType) {
		BlockData blockData = blockState.getBlockData();
		if(Bisected.class.isAssignableFrom(blockData.getClass())) {
			Bisected blockProps = (Bisected)blockData;
			Slab.Type upperLower = blockType.getUpperLower();
			if(upperLower != null) {
				switch(upperLower) {
				case TOP:
					blockProps.setHalf(Bisected.Half.TOP);
					break;
				default:
					blockProps.setHalf(Bisected.Half.BOTTOM);
					break;
				}
				blockState.setBlockData(blockData);
				blockState.update();
			}
		}
		return blockState;
	}

	/**
	 * An entity type the world cannot spawn throws IllegalArgumentException; this is logged, and
	 * the method returns without tracking or undo records.
	 */
	protected static void spawnEntity(BlockType blockType, Location location, Player player) {
        String playerName = player.getName();
        Entity entity = null;
        try {
        	EntityType entityType = blockType.getEntityType();
        	entity = location.getWorld().spawnEntity(location, entityType);
        } catch (IllegalArgumentException e) {
        	LOGGER.log(Level.WARNING, "Cannot spawn a " + blockType);
            LOGGER.log(Level.WARNING, e.getMessage());
        }
        if(entity != null) {
        	Direction d = blockType.getDirection();
        	Float yaw = VectorMath.getYawOffset(d);
        	// A null yaw offset leaves the spawn rotation as it is.
        	if(yaw != null) {
        		entity.setRotation(yaw, 0);
        	}
        	if(entity instanceof Hanging) {
        		Hanging hanging = (Hanging)entity;
        		hanging.setFacingDirection(VectorMath.getBlockFace(location, d));
        	}
        	if(entity instanceof Ageable) {
        		if(blockType.isBaby()) {
        			Ageable ageable = (Ageable)entity;
        			ageable.setBaby();
        		}
        	}
        	// The team prefix is appended to any existing custom name, and creatures also get a
        	// leather helmet.
        	if(blockType.isFriendly() && entity instanceof LivingEntity) {
        		String currentName = "";
        		if(entity.getCustomName() != null) {
        			currentName = entity.getCustomName();
        		}
        		entity.setCustomName(currentName + TeamEntities.withTeamPrefix(playerName));
        		entity.setCustomNameVisible(true);
        		
        		//team members wear a leather helmet
        		if(entity instanceof Creature) {
        			((Creature)entity).getEquipment().setHelmet(new ItemStack(Material.LEATHER_HELMET));
        		}
        		
        	}
        	if(blockType.getTalkText() != null && entity instanceof LivingEntity) {
        		// The tag holds the talk text, a comma, then the gray code and the player name;
        		// EntityTracker.getTag reads it back only when it is the entity's only scoreboard
        		// tag.
        		EntityTracker.addTag((LivingEntity)entity, blockType.getTalkText() + "," + GRAY_CODE + player.getName());
        		String currentName = "";
        		if(entity.getCustomName() != null) {
        			currentName = entity.getCustomName();
        		}
        		// The marker string goes before the name, so on a friendly mob it precedes the
        		// team-prefixed name built above.
        		entity.setCustomName("ðŸ—¨" + currentName);
        		entity.setCustomNameVisible(true);
        		MobTalkTask task = new MobTalkTask((LivingEntity)entity);
        		// The talk task starts after a 10-tick delay, off the main server thread.
        		task.runTaskLaterAsynchronously(VisualModderPlugin.getPlugin(), 10);
        	}
 
        	if(entity instanceof EnderDragon) {
        		EnderDragon enderDragon = (EnderDragon)entity;
        		enderDragon.setPhase(EnderDragon.Phase.CIRCLING);
        	}
        	
        	if(entity instanceof ItemFrame && blockType.getImageUrl() != null) {
        		ItemFrame frame = (ItemFrame)entity;
        		frame.setVisible(false);
        		ImageMaps.setFrameImage(frame, player.getWorld(), blockType.getImageUrl());
        	}
        	// The replacement is spawned from the BlockType material and drops an item if it
        	// cannot be placed; the leash, velocity, tracking and undo steps that follow act on
        	// it.
        	if(entity instanceof FallingBlock) {
        		FallingBlock fallingBlock = location.getWorld().spawnFallingBlock(location, blockType.getMaterial().createBlockData());
        		fallingBlock.setDropItem(true);
        		// the falling block takes the place of the entity spawned above
        		entity.remove();
        		entity = fallingBlock;
        	}
        	// Called for every spawned entity, but applyLeash only acts on living ones.
        	applyLeash(blockType.getLeashOwner(), player, entity);
        	if(blockType.getVelocity() != null) {
        		entity.setVelocity(blockType.getVelocity());
        	}
        	// Tracking may remove this player's oldest tracked entity when the count passes the
        	// configured limit.
        	EntityTracker.trackEntity(playerName, entity, Config.getEntityLimit(player));
        	UndoManager.recordEntity(playerName, entity);
        }
    }
	
	/**
	 * For a living entity, P leashes it to the player, M to the player's previously spawned living
	 * entity, and O to whatever holds that previous entity's leash; a missing holder leaves it
	 * unleashed. Non-living entities are ignored and do not update leashHolders.
	 */
	protected static void applyLeash(LeashHolder leashOwner, Player player, Entity entity) {
		if(entity instanceof LivingEntity) {
			LivingEntity livingEntity = (LivingEntity)entity;
			if(leashOwner != null) {
				switch(leashOwner) {
				case P:
					livingEntity.setLeashHolder(player);
					break;
				case M:
					LivingEntity livingLeashHolder = (LivingEntity)leashHolders.get(player.getName());
					if(livingLeashHolder != null) {
						livingEntity.setLeashHolder(livingLeashHolder);
					}
					break;
				case O:
					livingLeashHolder = (LivingEntity)leashHolders.get(player.getName());
					if(livingLeashHolder != null) {
						Entity leashHolder = livingLeashHolder.getLeashHolder();
						if(leashHolder != null) {
							livingEntity.setLeashHolder(leashHolder);
						}
					}
					break;
				}
			}
			// Stored even when there is no leash owner, so the next spawn's M or O refers to this
			// entity.
			leashHolders.put(player.getName(), livingEntity);
		}
	}
}

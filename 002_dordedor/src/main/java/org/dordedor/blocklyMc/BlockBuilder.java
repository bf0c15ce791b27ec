/*
 * Places blocks and spawns entities for a player and records each change with UndoManager so it
 * can be undone. placeBlock chooses how to create a block from its material name's suffix, then
 * passes the resulting BlockState through helpers that set facing, rotation and half; each helper
 * changes only block data of the matching kind and returns the state so the calls can be chained.
 * spawnEntity spawns an entity type and then applies rotation, age, naming, talking, map image,
 * falling-block replacement, leash and velocity before tracking and recording the entity. The
 * static leashedEntities table is shared between calls: each living entity spawned is remembered
 * per player, so whether a later spawn can be leashed depends on what that player spawned before.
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
import org.dordedor.blocklyMc.mapimage.MapImageManager;
import org.dordedor.blocklyMc.permission.Config;
import org.dordedor.blocklyMc.events.MobTalkTask;
import org.dordedor.python.LeashTarget;
import org.dordedor.python.RelativeDirection;

/**
 * Static helpers that place blocks and spawn entities for a player, recording each change in
 * UndoManager.
 */
public class BlockBuilder {

    private static final int MAX_ENTITY_NAME_LENGTH = 10;

    private static final String GRAY_COLOR_CODE = "\u00a77";
    private static final int SIGN_MAX_LINES = 4;
    private static final int SIGN_LINE_WIDTH = 15;

    private static final Logger LOGGER = Logger.getLogger(BlockBuilder.class.getName());

    /**
     * Maps a player name to the last LivingEntity that passed through applyLeash for that player.
     * It is static, so it is shared by every player's calls, and entries are only ever replaced,
     * never removed.
     */
    private static Hashtable leashedEntities = new Hashtable();

    /**
     * When the definition has no material, nothing is placed and no undo record is written.
     */
    protected static void placeBlock(BlockDefinition block, Location blockLocation, Player player) {
        String playerName = player.getName();
        Block placedBlock = blockLocation.getBlock();

        Material bukkitMaterial = block.getMaterial();
        if (bukkitMaterial != null) {
            // The block's state is captured before any setType call, so undo can restore what was
            // there before.
            UndoManager.recordBlockState(playerName, placedBlock.getState());

            BlockState blockState = null;
            String materialName = bukkitMaterial.toString();
            // Branches are chosen by material name suffix. For example, OAK_SLAB takes the slab
            // branch, and both OAK_SIGN and OAK_WALL_SIGN take the sign branch.
            if (materialName.endsWith("_SLAB")) {
                blockState = orientDirectional(createSlab(block, placedBlock, bukkitMaterial, playerName), blockLocation, block.getDirection());
            } else if (materialName.endsWith("_SIGN")) {
                blockState = orientDirectional(createSign(block, placedBlock, bukkitMaterial, playerName), blockLocation, block.getDirection());
            } else if (bukkitMaterial == Material.CHEST) {
                fillChest(block, placedBlock, player);
                blockState = orientDirectional(placedBlock.getState(), blockLocation, block.getDirection());
            } else if (materialName.endsWith("_DOOR")) {
                // Doors are set without a physics update and skip orientDirectional. Only the
                // rotation and half steps at the end apply to them.
                placedBlock.setType(bukkitMaterial, false);
                blockState = placedBlock.getState();
            } else if (materialName.endsWith("_BED")) {
                placedBlock.setType(bukkitMaterial, false);
                // Beds are also set without physics, and only the bed part is chosen from the
                // definition's upper/lower value.
                blockState = setBedPart(block, placedBlock);
            } else {
                placedBlock.setType(bukkitMaterial, true);
                blockState = orientDirectional(placedBlock.getState(), blockLocation, block.getDirection());
            }

            // Every branch ends here. orientRotatable acts only on Rotatable data, such as
            // standing signs. setSlabHalf acts only on Bisected data, such as doors, and sets its
            // half from the same upper/lower value.
            setSlabHalf(orientRotatable(blockState, blockLocation, block.getDirection()), block);
        }
    }

    protected static void fillChest(BlockDefinition block, Block placedBlock, Player player) {
        // Sets the type here as well, so the cast to Chest below holds even when this is called
        // directly.
        placedBlock.setType(Material.CHEST);
        Chest chest = (Chest) placedBlock.getState();
        Inventory chestInventory = chest.getBlockInventory();
        BlockDefinition[] innerDefinitions = block.getChestContents();
        if (innerDefinitions != null && innerDefinitions.length > 0) {
            for (BlockDefinition innerDefinition: innerDefinitions) {
                // Each content definition adds one ItemStack of its material, and each stack is
                // recorded for undo separately. An empty or null contents array leaves the chest
                // empty.
                ItemStack itemStack = new ItemStack(innerDefinition.getMaterial());
                chestInventory.addItem(itemStack);

                UndoManager.recordItem(player.getName(), itemStack);
            }
        }
        // A fresh state is fetched and force-updated after the inventory changes.
        placedBlock.getState().update(true, true);
    }

    protected static BlockState createSign(BlockDefinition block, Block placedBlock, Material bukkitMaterial, String playerName) {
        placedBlock.setType(bukkitMaterial, false);
        BlockState blockState = placedBlock.getState();

        // Only states that are Signs receive text. Any other state is returned unchanged.
        if (Sign.class.isAssignableFrom(blockState.getClass())) {
            Sign sign = (Sign) blockState;
            String signText = block.getSignText();
            if (signText != null) {
                // Words are split on single spaces, so repeated spaces produce empty words that
                // add extra spaces to a line.
                String[] words = signText.split(" ");
                List<String> signLines = new ArrayList<>();
                StringBuffer lineBuilder = new StringBuffer();


                for (int i = 0; i < words.length; i++) {
                    lineBuilder.append(words[i]).append(" ");
                    // Check if adding the next word exceeds the max sign line width
                    if ((i < words.length - 1) && ((lineBuilder.length() + words[i + 1].length()) > SIGN_LINE_WIDTH)) {
                        signLines.add(lineBuilder.toString());
                        lineBuilder = new StringBuffer();
                    }
                }

                // Add the last line to the list
                signLines.add(lineBuilder.toString());

                // Set sign lines
                for (int i = 0; i < signLines.size() && i < SIGN_MAX_LINES; i++) {
                    sign.setLine(i, signLines.get(i));
                }
            }
        }
        return blockState;
    }

    protected static BlockState createSlab(BlockDefinition block, Block placedBlock, Material bukkitMaterial, String playerName) {
        placedBlock.setType(bukkitMaterial, true);
        BlockData blockData = placedBlock.getBlockData();
        if (blockData instanceof Slab) {
            Slab slab = (Slab) blockData;
            // The Slab.Type from the definition (TOP, BOTTOM or DOUBLE) is applied. When it is
            // null, the slab keeps its default type.
            Slab.Type position = block.getUpperLower();
            if (position != null) {
                slab.setType(position);
                placedBlock.setBlockData(blockData, true);
            }
        }
        return placedBlock.getState();
    }

    /**
     * UP and DOWN map straight to block faces. Any other direction is turned into a face relative
     * to the location by DirectionUtil. The modified data is written back into the same state,
     * which is then updated.
     */
    private static BlockState orientDirectional(BlockState blockState, Location l, RelativeDirection direction) {
        BlockData blockData = blockState.getBlockData();
        if (Directional.class.isAssignableFrom(blockData.getClass())) {
            Directional directional = (Directional) blockData;
            if (direction == RelativeDirection.DOWN) {
                directional.setFacing(BlockFace.DOWN);
            } else if (direction == RelativeDirection.UP) {
                directional.setFacing(BlockFace.UP);
            } else {
                directional.setFacing(DirectionUtil.toBlockFace(l, direction));
            }
            blockState.setBlockData(blockData);
            blockState.update();
        }
        return blockState;
    }

    protected static BlockState setBedPart(BlockDefinition block, Block placedBlock) {
        BlockState blockState = placedBlock.getState();
        BlockData blockData = blockState.getBlockData();
        if (Bed.class.isAssignableFrom(blockData.getClass())) {
            Bed bed = (Bed) blockData;
            Slab.Type position = block.getUpperLower();
            if (position != null) {
                // TOP maps to the bed's HEAD part. BOTTOM and DOUBLE both fall to FOOT. When the
                // position is null, the part is left as it is.
                switch (position) {
                    case TOP: {
                        bed.setPart(Bed.Part.HEAD);
                        break;
                    }
                    default:
                        bed.setPart(Bed.Part.FOOT);
                }
                placedBlock.setBlockData(bed, false);
            }
        }
        return blockState;
    }

    /**
     * Uses the same direction mapping as orientDirectional, but sets the rotation, for block data
     * that rotates rather than faces.
     */
    private static BlockState orientRotatable(BlockState blockState, Location l, RelativeDirection direction) {
        BlockData blockData = blockState.getBlockData();
        if (Rotatable.class.isAssignableFrom(blockData.getClass())) {
            Rotatable rotatable = (Rotatable) blockData;
            if (direction == RelativeDirection.DOWN) {
                rotatable.setRotation(BlockFace.DOWN);
            } else if (direction == RelativeDirection.UP) {
                rotatable.setRotation(BlockFace.UP);
            } else {
                rotatable.setRotation(DirectionUtil.toBlockFace(l, direction));
            }
            blockState.setBlockData(blockData);
            blockState.update();
        }
        return blockState;
    }

    protected static BlockState setSlabHalf(BlockState blockState, BlockDefinition block) {
        BlockData blockData = blockState.getBlockData();
        if (Bisected.class.isAssignableFrom(blockData.getClass())) {
            Bisected bisected = (Bisected) blockData;
            Slab.Type position = block.getUpperLower();
            if (position != null) {
                // TOP maps to the TOP half, and any other non-null position maps to BOTTOM. When
                // the position is null, the data is neither changed nor updated.
                switch (position) {
                    case TOP: {
                        bisected.setHalf(Bisected.Half.TOP);
                        break;
                    }
                    default:
                        bisected.setHalf(Bisected.Half.BOTTOM);
                }
                blockState.setBlockData(blockData);
                blockState.update();
            }
        }
        return blockState;
    }

    protected static void spawnEntity(BlockDefinition block, Location blockLocation, Player player) {
        String playerName = player.getName();
        Entity spawnedEntity = null;

        // An entity type the world refuses to spawn only logs two warnings. spawnedEntity then
        // stays null and every later step, including undo recording, is skipped.
        try {
            EntityType entityType = block.getEntityType();
            spawnedEntity = blockLocation.getWorld().spawnEntity(blockLocation, entityType);
        } catch(IllegalArgumentException ex) {
            LOGGER.log(Level.WARNING, "Cannot spawn a " + block);
            LOGGER.log(Level.WARNING, ex.getMessage());
        }

        if (spawnedEntity != null) {
            RelativeDirection direction = block.getDirection();
            Float yaw = DirectionUtil.yawOffset(direction);
            // A null yaw from DirectionUtil leaves the entity's spawn rotation untouched.
            if (yaw != null) {
                spawnedEntity.setRotation(yaw, 0);
            }

            if (spawnedEntity instanceof Hanging) {
                Hanging hanging = (Hanging) spawnedEntity;
                hanging.setFacingDirection(DirectionUtil.toBlockFace(blockLocation, direction));
            }

            if (spawnedEntity instanceof Ageable) {
                if (block.isBaby()) {
                    ((Ageable) spawnedEntity).setBaby();
                }
            }

            // The team-prefixed player name is appended to any existing custom name. Because this
            // runs before the talk step below, the talk marker ends up in front of it.
            if (block.isFriendly() && spawnedEntity instanceof LivingEntity) {
                String customName = "";
                if (spawnedEntity.getCustomName()!= null) {
                    customName = spawnedEntity.getCustomName();
                }
                spawnedEntity.setCustomName(customName + TeamEntities.withTeamPrefix(playerName));
                spawnedEntity.setCustomNameVisible(true);

                if (spawnedEntity instanceof Creature) {
                    Creature creature = (Creature) spawnedEntity;
                    creature.getEquipment().setHelmet(new ItemStack(Material.LEATHER_HELMET));
                }
            }

            if (block.getTalkText() != null && spawnedEntity instanceof LivingEntity) {
                // The tag stores the talk text, a comma, the gray code and the player's name as
                // one string.
                EntityTracker.addTag((LivingEntity) spawnedEntity, block.getTalkText() + "," + GRAY_COLOR_CODE + player.getName());
                String customName = "";
                if (spawnedEntity.getCustomName() != null) {
                    customName = spawnedEntity.getCustomName();
                }
                spawnedEntity.setCustomName(MobTalkTask.TALK_MARKER + customName);
                spawnedEntity.setCustomNameVisible(true);

                // Create and run the task to make the mob talk after 10 ticks
                new MobTalkTask((LivingEntity) spawnedEntity).runTaskLaterAsynchronously(VisualModderPlugin.getPlugin(), 10);
            }

            if (spawnedEntity instanceof EnderDragon) {
                ((EnderDragon) spawnedEntity).setPhase(EnderDragon.Phase.CIRCLING);
            }

            // The frame is made invisible and given the image only when the definition has an
            // image URL. A plain item frame is left as spawned.
            if (spawnedEntity instanceof ItemFrame && block.getImageUrl() != null) {
                ItemFrame entity = (ItemFrame) spawnedEntity;
                // using a map requires a slightly different logic
                entity.setVisible(false);
                MapImageManager.placeImageOnFrame(entity, player.getWorld(), block.getImageUrl());
            }

            if (spawnedEntity instanceof FallingBlock) {
                // A separate falling block is spawned from the definition's material and takes the
                // place of the first entity, which is removed. The leash, velocity, tracking and
                // history steps below apply to it.
                FallingBlock fallingBlock = blockLocation.getWorld().spawnFallingBlock(blockLocation, block.getMaterial().createBlockData());
                fallingBlock.setDropItem(true);
                spawnedEntity.remove();
                spawnedEntity = fallingBlock;
            }

            // A FallingBlock is not a LivingEntity, so applyLeash leaves a replaced falling block
            // unleashed and does not remember it.
            applyLeash(block.getLeashOwner(), player, spawnedEntity);

            if (block.getVelocity() != null) {
                spawnedEntity.setVelocity(block.getVelocity());
            }

            // Tracked against the player's limit from Config.
            EntityTracker.trackEntity(playerName, spawnedEntity, Config.getEntityLimit(player));
            UndoManager.recordEntity(playerName, spawnedEntity);
        }
    }

    /**
     * For CREATED_MOB, the new entity is leashed to the player's previously remembered mob. For
     * OWNER_CREATED_MOB, it is leashed to whatever holds that mob. For example, spawning a cow
     * with MYSELF and then a pig with OWNER_CREATED_MOB leashes the pig to the player.
     */
    protected static void applyLeash(LeashTarget leashOwner, Player player, Entity spawnedEntity) {
        if (spawnedEntity instanceof LivingEntity) {
            LivingEntity spawnedLivingEntity = (LivingEntity) spawnedEntity;
            if (leashOwner != null) {
                switch(leashOwner) {
                    case MYSELF: {
                        spawnedLivingEntity.setLeashHolder(player);
                        break;
                    }
                    // When the player has no remembered mob yet, this case and the next one do
                    // nothing.
                    case CREATED_MOB: {
                        LivingEntity createdMob = (LivingEntity) leashedEntities.get(player.getName());
                        if (createdMob != null) {
                            spawnedLivingEntity.setLeashHolder(createdMob);
                        }
                        break;
                    }
                    case OWNER_CREATED_MOB: {
                        LivingEntity createdMob = (LivingEntity) leashedEntities.get(player.getName());
                        if (createdMob != null) {
                            Entity leashHolder = createdMob.getLeashHolder();
                            if (leashHolder != null) {
                                spawnedLivingEntity.setLeashHolder(leashHolder);
                            }
                        }
                        break;
                    }
                }
            }
            // Remember the last created mob of this player
            leashedEntities.put(player.getName(), spawnedLivingEntity);
        }
    }
}

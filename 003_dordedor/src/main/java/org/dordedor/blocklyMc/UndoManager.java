/*
 * Records, per player name, the entities spawned, the block states overwritten and the items
 * given, each on its own stack, and undoes them newest first. A stack must be put for a name
 * before any record call, since the record methods push onto whatever the map holds.
 * undoPlayerChanges takes each stack, replaces it with an empty one, then removes entities,
 * restores blocks, takes items back and clears the player's pending block queue.
 */
package org.dordedor.blocklyMc;

import java.util.HashMap;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.material.MaterialData;
import org.dordedor.blocklyMc.blockqueue.BlockQueueManager;

/**
 * The UndoManager keeps track of what the user does and offers
 * the possibility to undo (some of) the user's actions in the
 * undoPlayerChanges() method. The undoPlayerChanges() method must be called from 
 * the main server thread. 
 */
public class UndoManager {
    /**
     * The three maps go from player name to a raw Stack of Entity, BlockState and ItemStack
     * respectively.
     */
    private static HashMap placedEntities = new HashMap();
    private static HashMap placedBlockStates = new HashMap();
    private static HashMap placedItems = new HashMap();
        
    private static final Logger logger = Logger.getLogger(UndoManager.class.getName());
       
    public static void resetStacks(String player) {
        resetEntities(player);
        resetBlockStates(player);
        resetItems(player);
    }

    protected static void resetItems(String player) {
        placedItems.put(player, new Stack());
    }

    protected static void resetBlockStates(String player) {
        placedBlockStates.put(player, new Stack());
    }

    protected static void resetEntities(String player) {
        placedEntities.put(player, new Stack());
    }

    /**
     * If neither resetStacks nor resetEntities ran for this name, get returns null and the push
     * throws NullPointerException.
     */
    public static void recordEntity(String player, Entity entity) {
        ((Stack)placedEntities.get(player)).push(entity);
    }

    public static void recordBlockState(String player, BlockState state) {
        ((Stack)placedBlockStates.get(player)).push(state);
    }

    public static void recordItem(String player, ItemStack itemStack) {
        ((Stack)placedItems.get(player)).push(itemStack);
    }
    
    /** The undoPlayerChanges() method must be called from the main thread */
    public static boolean undoPlayerChanges(CommandSender sender) {
        boolean handled = false;
        Player player = CommandUtils.getPlayer(sender);
        if (player != null) {
            String playerName = player.getName();
            removeRecordedEntities(playerName);
            restoreBlockStates(playerName);
            removeRecordedItems(player, playerName);
            BlockQueueManager.clearQueue(player);
            handled = true;
        }
        return handled;
    }

    protected static void removeRecordedItems(Player player, String playerName) {
        Stack itemStacks = (Stack)placedItems.get(playerName);
        // The stack is swapped out before it is drained, so anything recorded during the undo
        // lands on the fresh stack.
        resetItems(playerName);
        if (itemStacks != null) {
            PlayerInventory inventory = player.getInventory();
            // Keyed by material, so when several slots hold the same type, only the last one
            // iterated is decremented.
            HashMap types = new HashMap();
            for (ItemStack i : inventory) {
                if (i != null) {
                    types.put(i.getType(), i);
                }
            }
            // Each recorded give takes one away, never below zero: two recorded stones against a
            // stack of 5 leave 3.
            while (itemStacks.size() > 0) {
                ItemStack pItem = (ItemStack) itemStacks.pop();
                ItemStack item = (ItemStack) types.get(pItem.getType());
                if (item != null) {
                    int amount = item.getAmount();
                    if (amount > 0) {
                        item.setAmount(amount - 1);
                    }
                }
            }
        }
    }

    /** The restoreBlockStates() method must be called from the main thread */
    protected static void restoreBlockStates(String playerName) {
        // Pops run newest first, so a block changed twice ends at its oldest state: with dirt
        // recorded and then stone recorded, stone is restored first and dirt last.
        Stack blockStates = (Stack)placedBlockStates.get(playerName);
        resetBlockStates(playerName);
        if (blockStates != null) {
            // Restore the recorded block states
            while (blockStates.size() > 0) {
                // The try sits inside the loop, so one failing state is logged and the rest are
                // still restored.
                try {
                    BlockState pState = (BlockState) blockStates.pop();
                    // Need to get a new state of the block to update the state of the block
                    Block block = pState.getLocation().getBlock();
                    restoreBlock(pState, block);
                } catch (java.lang.IllegalArgumentException ex) {
                    // Ignore exception. 
                    logger.log(Level.INFO, "undo: Ignored exception java.lang.IllegalArgumentException");
                }
             }
        }
    }

    protected static void restoreBlock(BlockState pState, Block block) {
        Material type = pState.getType();
        if (type != null) {
            block.setType(type);
        }
        // A fresh state is read after setType because the recorded one describes the block before
        // the type change; the recorded legacy MaterialData is then applied and written with
        // update().
        BlockState newState = block.getState();
        MaterialData data = pState.getData();
        if (newState != null && data != null) {
            newState.setData(data);
            newState.update();
        }
    }

    /** The removeRecordedEntities() method must be called from the main thread */
    protected static void removeRecordedEntities(String playerName) {
        Stack entities = (Stack)placedEntities.get(playerName);
        resetEntities(playerName);
        if (entities != null) {
            // Remove any entities the player has placed
            while (entities.size() > 0) {
                Entity entity = (Entity) entities.pop();
                // Entities that are already dead or removed are skipped.
                if (entity.isValid()) {
                    entity.remove();
                }
             }
        }
    }
}

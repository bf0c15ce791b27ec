// Stand-in for a Minecraft server's inventories (org.bukkit.inventory.PlayerInventory, EntityEquipment).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Numbered slots (slot 0 is the main hand) plus the worn armour and the off hand. */
public final class SInventory implements PlayerInventory, EntityEquipment {
    /**
     * Every item stacks to 64 here, unlike the server, which uses the item's own maximum (1 for
     * tools, 16 for ender pearls).
     */
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots;
    private ItemStack helmet, chestplate, leggings, boots, offHand;

    SInventory(int size) { slots = new ItemStack[size]; }

    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < MAX_STACK) {
                    int moved = Math.min(amount, MAX_STACK - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].clone();
                    slots[s].setAmount(Math.min(amount, MAX_STACK));
                    amount -= slots[s].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public synchronized boolean contains(Material type) {
        for (ItemStack s : slots) {
            if (s != null && s.getType() == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void remove(ItemStack item) {
        for (int s = 0; s < slots.length; s++) {
            if (slots[s] != null && slots[s].isSimilar(item)) {
                slots[s] = null;
            }
        }
    }

    @Override
    public synchronized ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[slots.length];
        for (int s = 0; s < slots.length; s++) {
            copy[s] = slots[s] == null ? null : slots[s].clone();
        }
        return copy;
    }

    /** The main-hand item; air when the hand is empty. */
    @Override
    public synchronized ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    /**
     * The iterator walks a copy, so its remove changes nothing, unlike the server's inventory
     * iterator, which writes back to the slots.
     */
    @Override
    public synchronized Iterator<ItemStack> iterator() { return new ArrayList<>(Arrays.asList(slots)).iterator(); }

    @Override
    public void setItemInMainHand(ItemStack item) { setItemInMainHand(item, false); }

    /** Sounds are not made, so silent changes nothing. */
    @Override
    public synchronized void setItemInMainHand(ItemStack item, boolean silent) { slots[0] = item; }

    @Override
    public void setItemInOffHand(ItemStack item) { setItemInOffHand(item, false); }

    @Override
    public synchronized void setItemInOffHand(ItemStack item, boolean silent) { offHand = item; }

    @Override
    public void setHelmet(ItemStack item) { setHelmet(item, false); }

    @Override
    public synchronized void setHelmet(ItemStack item, boolean silent) { helmet = item; }

    @Override
    public synchronized void setChestplate(ItemStack item, boolean silent) { chestplate = item; }

    @Override
    public synchronized void setLeggings(ItemStack item, boolean silent) { leggings = item; }

    @Override
    public synchronized void setBoots(ItemStack item, boolean silent) { boots = item; }

    /** What is worn and held apart from the slots: helmet, chestplate, leggings, boots, off hand. */
    public synchronized ItemStack[] getEquipment() { return new ItemStack[] {helmet, chestplate, leggings, boots, offHand}; }
}

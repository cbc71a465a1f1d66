// Stand-in for a player's inventory: a hotbar of nine slots, the first one held.
package org.bukkit.inventory;

public class PlayerInventory {

    private final ItemStack[] hotbar = new ItemStack[9];

    public PlayerInventory(ItemStack held) {
        hotbar[0] = held;
    }

    /** An empty slot answers null. */
    public ItemStack getItem(int index) {
        return hotbar[index];
    }

    public int getHeldItemSlot() {
        return 0;
    }
}

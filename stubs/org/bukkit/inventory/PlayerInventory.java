// Stand-in for Bukkit's PlayerInventory: 36 slots.
package org.bukkit.inventory;

public class PlayerInventory {
	/**
	 * Only storage slots, with no armour or off-hand.
	 */
	public final ItemStack[] items = new ItemStack[36];

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++)
			if (items[i] == null)
				return i;
		return -1;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
}

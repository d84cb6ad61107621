// Stand-in for Bukkit's Enchantment: a handful of enchantment names.
package org.bukkit.enchantments;

public enum Enchantment {
	DURABILITY, LUCK, MENDING;

	public static Enchantment getByName(String name) {
		try {
			return valueOf(name);
		} catch (RuntimeException e) {
			return null;
		}
	}
}

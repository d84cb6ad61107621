// Stand-in for Bukkit's Material: a handful of item names.
package org.bukkit;

public enum Material {
	CAKE, DIAMOND, EMERALD, GOLD_INGOT;

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (RuntimeException e) {
			return null;
		}
	}
}

// Stand-in for Bukkit's Player: getFirstPlayed is 0 while the player joins for the first time.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	public long firstPlayed;

	public Player(String name) {
		super(name, false);
	}

	/**
	 * Always derived from the name, as offline-mode servers do; online-mode servers use account
	 * ids.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes());
	}

	public String getDisplayName() {
		return getName();
	}

	public long getFirstPlayed() {
		return firstPlayed;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public World getWorld() {
		return new World();
	}

	public Location getLocation() {
		return new Location();
	}
}

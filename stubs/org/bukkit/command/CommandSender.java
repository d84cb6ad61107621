// Stand-in for Bukkit's CommandSender: operators have every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}

	/**
	 * Ignores the node: only operators pass, with no permission defaults as in Bukkit.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}
}

// Stand-in for Bukkit's Command and PluginCommand: a command of plugin.yml.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

public class Command {
	private final Map<String, Object> values;
	public CommandExecutor executor;
	public TabCompleter completer;

	public Command(Map<String, Object> values) {
		this.values = values;
	}

	/**
	 * A missing description gives null here, where Bukkit gives an empty string.
	 */
	public String getDescription() {
		return (String) values.get("description");
	}

	@SuppressWarnings("unchecked")
	public List<String> getAliases() {
		return (List<String>) values.getOrDefault("aliases", List.of());
	}

	public String getPermission() {
		return (String) values.get("permission");
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}

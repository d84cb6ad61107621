/*
 * Handles the plugin's main command, for players only. With no argument it prints the author, the
 * version and a help hint. With help it lists each command in the plugin description that the
 * sender may use. With reload it rereads the three configuration files after a permission check.
 * Any other single argument gets the usage message, and two or more arguments are refused before
 * any of these branches. Message texts come from the language configuration, with their & colour
 * codes translated.
 */
package zendaza.world.commands;

import java.util.List;

import zendaza.world.IronicGifts;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IronicGiftsCommand implements CommandExecutor {

	// This method is called, when somebody uses our command
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// If the sender is not a player send the message specified in the language file
		if (!(sender instanceof Player)) {
			// A missing language key is skipped rather than sent, so the sender then gets no
			// reply; the same guard recurs for most language messages below.
			if (IronicGifts.plugin.getlangConfig().getString("playerCheck") != null)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("playerCheck")));
			return true;

		}
		// Only zero or one argument gets past here, which is why the checks below can read args[0]
		// without testing the length again.
		if (args.length >= 2) {
			if (IronicGifts.plugin.getlangConfig().getString("toManyArgs") != null)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("toManyArgs")));
			return true;
		}
			// Without arguments show the plugin info
			if (args.length == 0) {
				
				sender.sendMessage(ChatColor.BLUE + "-----------------------------------------------------");
				sender.sendMessage(ChatColor.GOLD + "Developed by: " + ChatColor.GRAY
						+ IronicGifts.plugin.getDescription().getAuthors());
				sender.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.GRAY + IronicGifts.plugin.getDescription().getVersion());
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("helpCommand")));
				return true;
				
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("help")) {

				sender.sendMessage(ChatColor.GREEN + "-- IronicGifts Commands t --");
				for (String commandName : IronicGifts.plugin.getDescription().getCommands().keySet()) {
					// A command with no permission set is listed for everyone; otherwise it is
					// listed only if the sender holds that permission.
					String perm = IronicGifts.plugin.getCommand(commandName).getPermission();
					if (perm == null) {
						String commandDescription = IronicGifts.plugin.getCommand(commandName).getDescription();
						List<String> commandAliases = IronicGifts.plugin.getCommand(commandName).getAliases();
						sender.sendMessage(ChatColor.AQUA + commandName + ChatColor.GRAY + " - " + commandDescription);
						// Aliases are sent in the list's own text form, for example [ig, gifts].
						if (!commandAliases.isEmpty())
							sender.sendMessage(commandAliases + "");
					} else {
						if (sender.hasPermission(perm)) {
							String commandDescription = IronicGifts.plugin.getCommand(commandName).getDescription();
							List<String> commandAliases = IronicGifts.plugin.getCommand(commandName).getAliases();
							sender.sendMessage(ChatColor.AQUA + commandName + ChatColor.GRAY + " - " + commandDescription);
							if (!commandAliases.isEmpty())
								sender.sendMessage(commandAliases + "");
						}
					}
				}
				return true;
			}
			
			if (args[0].equalsIgnoreCase("reload")) {
				if (!sender.hasPermission("ironicgifts.events.admin")) {
					if (IronicGifts.plugin.getlangConfig().getString("noPermission") != null)
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("noPermission")));
					return true;
				}
				// All three files are reloaded before the confirmation is read, so the reply
				// already uses the freshly loaded language text.
				IronicGifts.plugin.reloadConfig();
				IronicGifts.plugin.reloadlangConfig();
				IronicGifts.plugin.reloadEventsConfig();
				if (IronicGifts.plugin.getlangConfig().getString("reloadMessage") != null)
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("reloadMessage")));
				return true;
			}

			// Unknown argument: show the usage message
			if (IronicGifts.plugin.getlangConfig().getString("commandUsage") != null)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("commandUsage")));
                        return true;
	}

}

/*
 * Replies to a player with their login total, read from the database and put into the language
 * file's logins text in place of %l.
 */
package zendaza.world.commands;

import zendaza.world.IronicGifts;
import zendaza.world.sqlite.Database;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoginsCommand implements CommandExecutor {
	
	private final Database db;
	public LoginsCommand(Database db) {
		this.db = db;
	}

	// This method is called, when somebody uses our command
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String message = null;
		String finalMessage = null;
		
		// If the sender is not a player send the message specified in the language file
		if (!(sender instanceof Player)) {
			if (IronicGifts.plugin.getlangConfig().getString("playerCheck") != null)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("playerCheck")));
			return true;

		}
		// The command takes no arguments, so any argument at all gets the too-many-arguments
		// reply.
		if (args.length  >= 1) {
			if (IronicGifts.plugin.getlangConfig().getString("toManyArgs") != null)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("toManyArgs")));
			return true;
		}
		// The cast holds because non-players have already returned above; the total is turned into
		// text for the placeholder.
		String logins = db.getLoginTotal((Player) sender).toString();
		message = IronicGifts.plugin.getlangConfig().getString("logins");
		// replaceAll treats %l as a pattern, which matches it literally; a total of 7 turns
		// "Logins: %l" into "Logins: 7".
		finalMessage = message.replaceAll("%l", logins);
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', finalMessage));
		return true;	
	}
}

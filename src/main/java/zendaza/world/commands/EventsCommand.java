/*
 * Handles /events for a player. With no argument, and only for holders of the admin permission, it
 * lists the dated events and, when incrementalEvents is true in config.yml, also the advanced
 * events with their gift names. The argument events or incremental lists just that group. Events
 * named birthday or anniversary take their date from the caller's players row; every other event
 * takes it from events.yml.
 */
package zendaza.world.commands;

import zendaza.world.IronicGifts;
import zendaza.world.sqlite.Database;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EventsCommand implements CommandExecutor {

	private final Database db;

	public EventsCommand(Database db) {
		this.db = db;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			IronicGifts.plugin.sendlang(sender, "playerCheck");
			return true;
		}
		// The argument count is checked before permission, so two or more words give toManyArgs
		// even to non-admins.
		if (args.length >= 2) {
			IronicGifts.plugin.sendlang(sender, "toManyArgs");
			return true;
		}
		// Listing both groups needs the admin permission, while a single group is open to any
		// player.
		if (args.length == 0 && !sender.hasPermission("ironicgifts.events.admin")) {
			IronicGifts.plugin.sendlang(sender, "noPermission");
			return true;
		}
		boolean events = args.length == 0 || args[0].equalsIgnoreCase("events");
		// With incrementalEvents off, /events incremental matches neither group and falls through
		// to the usage message.
		boolean incremental = IronicGifts.plugin.getConfig().getBoolean("incrementalEvents") && (args.length == 0 || args[0].equalsIgnoreCase("incremental"));
		// There is no return here: both flags are false, so the loops below are skipped.
		if (!events && !incremental)
			IronicGifts.plugin.sendlang(sender, "commandUsage");
		if (events)
			for (String eventName : IronicGifts.events) {
				// (?i) makes the match ignore case and matches() needs the whole name, so Birthday
				// reads the birthday column while birthdays falls back to events.yml.
				String date = eventName.matches("(?i)birthday|anniversary") ? db.get(eventName.toLowerCase(), sender)
						: IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".date");
				IronicGifts.plugin.sendlang(sender, date == null ? "dayNotSet" : "eventDate", "%p", sender.getName(), "%e", eventName, "%d", date);
			}
		if (incremental)
			for (String eventName : IronicGifts.incrementalEvents)
				IronicGifts.plugin.sendlang(sender, "incrementalGift", "%e", eventName, "%g",
						IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.name"));
		return true;
	}
}

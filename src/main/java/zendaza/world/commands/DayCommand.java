/*
 * Handles /birthday and /anniversary, using the column named at construction. With no arguments a
 * player sees their own date. With get <name>, or with set <name> <month> <day>, a holder of the
 * admin permission reads or sets another player's date, finding that player by the name the
 * database recorded. Every successful path ends by reading the chosen column and firstlogin for
 * the same player.
 */
package zendaza.world.commands;

import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import zendaza.world.IronicGifts;
import zendaza.world.sqlite.Database;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DayCommand implements CommandExecutor {

	private final Database db;
	private final String day;

	public DayCommand(Database db, String day) {
		this.db = db;
		this.day = day;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			IronicGifts.plugin.sendlang(sender, "playerCheck");
			return true;
		}
		// Starts as the Player, which the database turns into its unique id, and becomes the
		// looked-up uuid string when a name is given.
		Object player = sender;
		if (args.length > 0) {
			if (!sender.hasPermission("ironicgifts.events.admin")) {
				IronicGifts.plugin.sendlang(sender, "noPermission");
				return true;
			}
			// set needs exactly four words (set, name, month, day) and get needs exactly two; any
			// other shape gives the usage message.
			boolean set = args.length == 4 && args[0].equalsIgnoreCase("set");
			if (!set && !(args.length == 2 && args[0].equalsIgnoreCase("get"))) {
				IronicGifts.plugin.sendlang(sender, "commandUsage");
				return true;
			}
			String uuid = db.getUUID(args[1]);
			if (uuid == null) {
				IronicGifts.plugin.sendlang(sender, "unknownPlayer", "%p", args[1]);
				return true;
			}
			if (set) {
				// Parsing and then formatting with the same pattern stores every date in one form,
				// such as Jan 01 in an English locale. An unparseable pair such as Foo 99 gives
				// the usage message and stores nothing.
				DateTimeFormatter MMMddformatter = DateTimeFormatter.ofPattern("MMM dd");
				try {
					db.set(day, uuid, MonthDay.parse(args[2] + " " + args[3], MMMddformatter).format(MMMddformatter));
				} catch (DateTimeParseException e) {
					IronicGifts.plugin.sendlang(sender, "commandUsage");
					return true;
				}
			}
			player = uuid;
		}
		// The read comes after any set, so a set is echoed back with its new value.
		String date = db.get(day, player);
		// dayNotSet replaces the normal reply when the column is empty; %p is filled with the
		// typed name, not a stored one.
		IronicGifts.plugin.sendlang(sender, date == null ? "dayNotSet" : day, "%p", args.length == 0 ? sender.getName() : args[1], "%e", day, "%d", date, "%f",
				db.get("firstlogin", player));
		return true;
	}
}

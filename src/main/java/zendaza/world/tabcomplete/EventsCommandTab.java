/*
 * Builds first-argument suggestions from three sources: events for every sender, incremental when
 * the plugin config enables incrementalEvents, and an empty entry for admin-permission holders;
 * typed text narrows them by prefix before sorting.
 */
package zendaza.world.tabcomplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zendaza.world.IronicGifts;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class EventsCommandTab implements TabCompleter {
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
	if (args.length == 1) { //the first command input
	    List<String> commandNames = new ArrayList<>(Arrays.asList("events")); //both OPs and players have the basic "command"
	    // The config is read on every tab press, so the list follows the current setting.
	    if (IronicGifts.plugin.getConfig().getBoolean("incrementalEvents"))
		commandNames.add("incremental"); //available for all
	    if (sender.hasPermission("ironicgifts.events.admin"))
		commandNames.add(""); //admins also get an empty entry
	    List<String> completions = new ArrayList<String>();
	    // Prefix matching ignores case, so typing In with the setting on leaves only incremental.
	    if (args[0] != "")
		StringUtil.copyPartialMatches(args[0], commandNames, completions);
	    else
		completions = commandNames;
	    Collections.sort(completions);
	    return completions;
	}
	return null;
    }
}

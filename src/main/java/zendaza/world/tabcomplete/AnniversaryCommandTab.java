package zendaza.world.tabcomplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

/**
 * Completes the first argument only. "get" and "set" are offered just to senders holding the admin
 * permission.
 */
public class AnniversaryCommandTab implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
	if (args.length == 1) {
	    List<String> commandNames = new ArrayList<String>(Arrays.asList(""));
	    if (sender.hasPermission("ironicgifts.events.admin")) { //only display if they have admin permission
		commandNames.add("get");
		commandNames.add("set");
	    }
	    List<String> completions = new ArrayList<String>();
	    if (args[0] != "") //if the player started typing something
		StringUtil.copyPartialMatches(args[0], commandNames, completions); //show all matching commands
	    else //otherwise show the entire list
		completions = commandNames;
	    Collections.sort(completions);
	    return completions;
	}
	// Returning null for later arguments lets Bukkit fall back to its default suggestions of
	// online player names.
	return null;
    }
}

/*
 * Suggests first-argument completions: every sender gets an empty entry, and senders with the
 * admin permission also get get and set; typed text narrows the list by prefix before it is sorted
 * alphabetically.
 */
package zendaza.world.tabcomplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;

public class BirthdayCommandTab implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
	if (args.length == 1) { //the first command input
	    List<String> commandNames = new ArrayList<String>(Arrays.asList(""));
	    if (sender.hasPermission("ironicgifts.events.admin")) {
		commandNames.add("get");
		commandNames.add("set");
	    }
	    List<String> completions = new ArrayList<String>();
	    if (args[0] != "")
		StringUtil.copyPartialMatches(args[0], commandNames, completions);
	    else
		completions = commandNames;
	    Collections.sort(completions);
	    return completions;
	}
	// Returning null for any later argument lets Bukkit fall back to its default completions.
	return null;
    }
}

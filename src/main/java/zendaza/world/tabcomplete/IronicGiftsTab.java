/*
 * Offers help to every sender and adds reload for holders of the admin permission, then narrows
 * the list to entries that begin with the typed first argument and sorts it.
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

public class IronicGiftsTab implements TabCompleter {
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
	if (args.length == 1) { //the first argument
	    List<String> commandNames = new ArrayList<>(Arrays.asList("help")); //every player has the help argument
	    if (sender.hasPermission("ironicgifts.events.admin"))
		commandNames.add("reload"); //only if they have permission
	    List<String> completions = new ArrayList<String>();
	    // For example, an admin typing r gets only reload, while a sender without the permission
	    // gets an empty list.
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

// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names, joins players and runs a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	public final Map<String, Command> commands = new HashMap<>();
	public final Map<String, Player> players = new HashMap<>();

	/**
	 * Loads only the single plug-in named by plugin.yml and enables it at once.
	 */
	public Server(File root, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		description.getCommands().forEach((name, values) -> commands.put(name, new Command(values)));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.init(this, description, new File(root, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Prints instead of messaging players, and returns nothing where Bukkit returns the recipient
	 * count.
	 */
	public void broadcastMessage(String message) {
		print("broadcast", message);
	}

	public void print(String who, String text) {
		out.println("[" + who + "] " + text.replaceAll("\u00a7.", ""));
	}

	public void console(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			Player player = players.computeIfAbsent(words[1], Player::new);
			player.op = line.endsWith(" op");
			// Every @EventHandler method gets a PlayerJoinEvent whatever its parameter type,
			// whereas Bukkit routes each event by type.
			for (Object listener : pluginManager.listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class))
						method.invoke(listener, new PlayerJoinEvent(player));
			if (player.firstPlayed == 0)
				player.firstPlayed = System.currentTimeMillis();
			return;
		}
		if (words[0].equals("inv")) {
			for (ItemStack item : players.get(words[1]).getInventory().items)
				if (item != null)
					print(words[1] + "'s inventory", item.toString());
			return;
		}
		CommandSender sender = line.startsWith("/") ? new CommandSender("console", true) : players.get(words[0]);
		boolean tab = line.startsWith(words[0] + " tab /");
		words = line.substring(line.indexOf('/') + 1).split(" ", tab ? -1 : 0);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Command command = commands.get(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command.");
		else if (tab)
			print("tab", String.valueOf(command.completer.onTabComplete(sender, command, words[0], args)));
		else
			command.executor.onCommand(sender, command, words[0], args);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				server.console(line);
			} catch (Exception e) {
				System.out.println("[error] " + (e.getCause() == null ? e : e.getCause()));
			}
	}
}

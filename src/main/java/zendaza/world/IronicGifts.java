/*
 * A Bukkit plug-in's entry point that prepares the data folder, loads the language and events
 * files, opens the database and wires the database and event lists into a join listener and five
 * commands. onEnable has to run first: it sets the static plugin field, which the command classes
 * use to reach sendlang and the configs. reloadEventsConfig assigns new lists to the static events
 * fields rather than refilling the old ones. EventsCommand reads those static fields on each call.
 * onDisable closes the database that onEnable opened.
 */
package zendaza.world;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zendaza.world.commands.DayCommand;
import zendaza.world.commands.EventsCommand;
import zendaza.world.commands.IronicGiftsCommand;
import zendaza.world.commands.LoginsCommand;
import zendaza.world.listeners.GiftsListener;
import zendaza.world.sqlite.Database;
import zendaza.world.tabcomplete.AnniversaryCommandTab;
import zendaza.world.tabcomplete.BirthdayCommandTab;
import zendaza.world.tabcomplete.EventsCommandTab;
import zendaza.world.tabcomplete.IronicGiftsTab;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class IronicGifts extends JavaPlugin {

	/**
	 * Null until onEnable's first step, so sendlang and the configs can be reached through it only
	 * once enabling has begun.
	 */
	public static IronicGifts plugin;
	/**
	 * Direct child keys of the events section of events.yml, meaning event names and not their
	 * inner keys.
	 */
	public static List<String> events;
	/**
	 * Direct child keys of the advanced-events section of events.yml.
	 */
	public static List<String> incrementalEvents;
	private FileConfiguration langConfig;
	private FileConfiguration eventsConfig;
	private Database db;

	@Override
	public void onEnable() {
		plugin = this;
		saveDefaultConfig();
		// Each bundled file is copied only when the data folder lacks it, so copies edited on disk
		// survive restarts.
		for (String file : new String[] { "lang.yml", "events.yml" })
			if (!new File(getDataFolder(), file).exists())
				saveResource(file, false);
		// Both files are loaded before the listener is built, because the listener receives the
		// event lists that reloadEventsConfig fills.
		reloadlangConfig();
		reloadEventsConfig();
		// The Database constructor throws IllegalStateException if SQLite cannot open the file,
		// which fails the enable here.
		db = new Database(getDataFolder());
		// The listener gets the list objects current now; a later reloadEventsConfig puts new
		// lists in the static fields and leaves these untouched.
		getServer().getPluginManager().registerEvents(new GiftsListener(db, events, incrementalEvents), this);
		getCommand("ironicgifts").setExecutor(new IronicGiftsCommand());
		getCommand("ironicgifts").setTabCompleter(new IronicGiftsTab());
		getCommand("logins").setExecutor(new LoginsCommand(db));
		// One DayCommand class serves both commands: the string picks the players column it reads
		// and writes and the lang key it replies with.
		getCommand("birthday").setExecutor(new DayCommand(db, "birthday"));
		getCommand("birthday").setTabCompleter(new BirthdayCommandTab());
		getCommand("anniversary").setExecutor(new DayCommand(db, "anniversary"));
		getCommand("anniversary").setTabCompleter(new AnniversaryCommandTab());
		getCommand("events").setExecutor(new EventsCommand(db));
		getCommand("events").setTabCompleter(new EventsCommandTab());
	}

	@Override
	public void onDisable() {
		db.close();
	}

	public FileConfiguration getlangConfig() {
		return langConfig;
	}

	public FileConfiguration getEventsConfig() {
		return eventsConfig;
	}

	// Sends a lang.yml message, each placeholder replaced with the value after it
	public void sendlang(CommandSender sender, String key, String... replacements) {
		String message = getlangConfig().getString(key);
		// A key absent from lang.yml sends nothing at all.
		if (message == null)
			return;
		// Replacements are read in pairs of placeholder and value, so an odd count throws
		// ArrayIndexOutOfBoundsException. For example, "%p", "Alex" turns "Happy birthday, %p!"
		// into "Happy birthday, Alex!". A null value is written as the text null.
		for (int i = 0; i < replacements.length; i += 2)
			message = message.replace(replacements[i], String.valueOf(replacements[i + 1]));
		// An ampersand followed by a colour or format code becomes a section-sign code, so
		// lang.yml can write &a.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}

	public void reloadlangConfig() {
		// sendlang reads the field on every call, so messages change as soon as this reload runs.
		langConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "lang.yml"));
	}

	// Loads events.yml again and takes in the events and login totals it lists
	public void reloadEventsConfig() {
		eventsConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "events.yml"));
		// getConfigurationSection gives null when a section is absent, and getKeys then throws
		// NullPointerException, so events.yml needs both sections.
		events = new ArrayList<String>(eventsConfig.getConfigurationSection("events").getKeys(false));
		incrementalEvents = new ArrayList<String>(eventsConfig.getConfigurationSection("advanced-events").getKeys(false));
	}
}

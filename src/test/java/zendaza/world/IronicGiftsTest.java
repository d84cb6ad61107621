/*
 * JUnit tests that start the plug-in inside the stub server, type console lines into it and check
 * the printed transcript. Each line has one of these forms: join <name> [op], inv <name>, <name>
 * /command, /command for the console, or <name> tab /command for completions. The tests cover the
 * saved files, first-join gifts and their drop when the inventory is full, login milestones, each
 * command's permission and usage replies, tab completion, and a reload of an edited events.yml.
 */
package zendaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.MonthDay;

import zendaza.world.sqlite.Database;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Alex is a player, Sam an operator
class IronicGiftsTest {

	/**
	 * JUnit gives each test a new folder, so every test starts without a data folder or database.
	 */
	@TempDir
	File root;
	/**
	 * Collects everything the server prints; run clears it before each batch of lines.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Building the server loads and enables the plug-in, so each test body runs after
		// onEnable.
		server = new Server(root, new PrintStream(out, true));
	}

	// Types the lines; returns what was printed
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	static void assertHas(String printed, String... parts) {
		for (String part : parts)
			assertTrue(printed.contains(part), printed);
	}

	File data(String name) {
		// The path must match the name in plugin.yml, from which the stub server builds the data
		// folder.
		return new File(root, "plugins/IronicGifts/" + name);
	}

	@Test
	void startSavesTheFilesAndSetsTheCommands() throws Exception {
		assertTrue(data("events.yml").exists() && data("lang.yml").exists() && data("database.db").exists());
		// The console is not a Player, so both commands are expected to refuse it with the same
		// line, once each.
		assertEquals("[console] Only a player can use this command.\n".repeat(2), run("/ironicgifts", "/logins"));
	}

	@Test
	void newPlayerGetsTheBelatedGiftsOnce() throws Exception {
		String joined = run("join Alex", "inv Alex");
		assertHas(joined, "[broadcast] Alex first joined on ", "[Alex's inventory] 3 DIAMOND 'Anniversary Diamond' lore [Thanks for playing] enchantments {DURABILITY=1}");
		// The greeting is expected exactly when today falls after the 24th of December.
		assertEquals(MonthDay.now().isAfter(MonthDay.of(12, 24)), joined.contains("Merry Christmas"));
		assertTrue(!joined.contains("birthday"));
		// A second join on the same day is expected to print nothing, which shows each gift is
		// given only once.
		assertEquals("", run("join Alex"));
	}

	@Test
	void fullInventoryDropsTheGift() throws Exception {
		// Alex is created before joining so that the inventory can be filled; the join then reuses
		// this Player through computeIfAbsent.
		Player alex = server.players.computeIfAbsent("Alex", Player::new);
		// Filling all 36 slots makes firstEmpty return -1, the case in which the gift is expected
		// on the ground.
		for (int i = 0; i < 36; i++)
			alex.getInventory().setItem(i, new ItemStack(null, 1));
		assertHas(run("join Alex"), "[ground] dropped 3 DIAMOND 'Anniversary Diamond'", "[Alex] Your inventory is full");
	}

	@Test
	void anEarlierLoginDayRaisesTheTotalAndTheMilestoneGivesItsGiftOnce() throws Exception {
		run("join Alex");
		// A second Database on the same file writes four logins with a last login long past, so
		// the next join counts as a new login day.
		new Database(data("")).setlogins(server.players.get("Alex"), "Jan 01 2000", 4);
		assertHas(run("join Alex"), "[broadcast] Alex has logged in on 5 days!\n[Alex] Thank you for playing, Alex!");
		// Joining again on the same day keeps the total at 5 and does not repeat the milestone
		// messages.
		assertEquals("[Alex] You have logged in on 5 days.\n", run("join Alex", "Alex /logins"));
	}

	@Test
	void ironicGiftsCommand() throws Exception {
		run("join Alex", "join Sam op");
		assertHas(run("Alex /ironicgifts", "Alex /ironicgifts help"), "[Alex] Developed by: [Zendaza]\n[Alex] Version: 1.0.0",
				"[Alex] logins - Shows on how many days you have logged in");
		// Alex is not an operator, so reload is refused; foo is not a subcommand, and help me has
		// one word too many.
		assertEquals("[Alex] You do not have permission to do that.\n[Alex] Wrong usage. Type /ironicgifts help for the commands.\n"
				+ "[Alex] Too many arguments.\n", run("Alex /ironicgifts reload", "Alex /ironicgifts foo", "Alex /ironicgifts help me"));
		Path events = data("events.yml").toPath();
		// Inserts an event dated today in the MMM dd form, where %<td reuses the same date
		// argument. It also appends an entry keyed 1 under whichever section ends the file.
		Files.writeString(events, Files.readString(events).replaceFirst("events:\n", String.format("events:\n  today:\n    date: %tb %<td\n    message: Today!\n", LocalDate.now()))
				+ "  1:\n    gift:\n      message: First login!\n");
		// The join after the reload has to see both edits, so the reload must reread events.yml.
		assertHas(run("Sam /ironicgifts reload", "join Alex"), "[Sam] IronicGifts reloaded.\n", "[Alex] Today!", "[Alex] First login!");
	}

	@Test
	void tabCompletionOffersReloadToOperatorsOnly() throws Exception {
		run("join Alex", "join Sam op");
		// The trailing space leaves an empty last argument, because the server splits with limit
		// -1, so every first-word completion is listed.
		assertEquals("[tab] [help]\n[tab] [help, reload]\n[tab] [events, incremental]\n",
				run("Alex tab /ironicgifts ", "Sam tab /ironicgifts ", "Alex tab /events "));
	}

	@Test
	void birthdayCommand() throws Exception {
		run("join Alex", "join Sam op");
		// Sam sets the date and both players read it; Foo 99 fails parsing, and Nobody never
		// joined, so getUUID returns null.
		assertHas(run("Sam /birthday set Alex Jan 01", "Alex /birthday", "Alex /birthday get Alex", "Sam /birthday set Alex Foo 99", "Sam /birthday get Nobody"),
				"[Sam] Birthday of Alex: Jan 01\n[Alex] Birthday of Alex: Jan 01\n[Alex] You do not have permission to do that.\n[Sam] Wrong usage.",
				"[Sam] No player named Nobody has joined.");
		assertHas(run("join Alex"), "[Alex] Happy birthday, Alex!");
	}

	@Test
	void anniversaryCommand() throws Exception {
		run("join Alex", "join Sam op");
		assertHas(run("Sam /anniversary set Alex Jan 02", "Alex /anniversary"), "[Alex] Anniversary of Alex: Jan 02 (first login: ");
	}

	@Test
	void eventsCommand() throws Exception {
		run("join Alex");
		// Alex has no birthday stored, so the birthday event gives dayNotSet, while christmas
		// takes its date from events.yml.
		assertHas(run("Alex /events events"), "[Alex] Alex has no birthday set.\n", "[Alex] christmas: Dec 25\n");
		// The incremental line needs incrementalEvents true in the bundled config.yml; the bare
		// /events is for admins only.
		assertEquals("[Alex] 5 logins: Loyalty Emerald\n[Alex] You do not have permission to do that.\n", run("Alex /events incremental", "Alex /events"));
	}
}

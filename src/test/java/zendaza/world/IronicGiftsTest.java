package zendaza.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import zendaza.world.sqlite.Database;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// IronicGifts on the stand-in server, typed at its console
class IronicGiftsTest {

	@TempDir
	File root;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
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

	@Test
	void startSavesTheFilesAndSetsTheCommands() throws Exception {
		for (String name : new String[] { "config.yml", "lang.yml", "events.yml", "database.db" })
			assertTrue(new File(root, "plugins/IronicGifts/" + name).exists());
		assertEquals("[console] Only a player can use this command.\n".repeat(2), run("/ironicgifts", "/logins"));
	}

	@Test
	void newPlayerGetsTheBelatedGiftsOnce() throws Exception {
		String joined = run("join Alex", "inv Alex");
		assertHas(joined, "[broadcast] Alex first joined on ", "[Alex] Merry Christmas, Alex!",
				"[Alex's inventory] 3 DIAMOND 'Anniversary Diamond' lore [Thank you for playing] enchantments {DURABILITY=1}");
		assertTrue(!joined.contains("Birthday"));
		assertEquals("", run("join Alex"));
	}

	@Test
	void fullInventoryDropsTheGift() throws Exception {
		Player alex = server.players.computeIfAbsent("Alex", Player::new);
		for (int i = 0; i < 36; i++)
			alex.getInventory().setItem(i, new ItemStack(null, 1));
		assertHas(run("join Alex"), "[ground] dropped 2 GOLD_INGOT 'Christmas Gold'", "[Alex] Your inventory is full");
	}

	@Test
	void anEarlierLoginDayRaisesTheTotalAndTheMilestoneGivesItsGiftOnce() throws Exception {
		run("join Alex");
		new Database(new File(root, "plugins/IronicGifts")).setlogins(server.players.get("Alex"), "Jan 01 2000", 4);
		assertHas(run("join Alex"), "[broadcast] Alex has logged in on 5 days!\n[Alex] Thank you for playing, Alex!");
		assertEquals("[Alex] You have logged in on 5 days.\n", run("join Alex", "Alex /logins"));
	}

	@Test
	void ironicGiftsCommand() throws Exception {
		run("join Alex", "join Sam op");
		assertHas(run("Alex /ironicgifts"), "[Alex] Developed by: [Zendaza]\n[Alex] Version: 1.0.0");
		assertHas(run("Alex /ironicgifts help"), "[Alex] logins - Shows on how many days you have logged in");
		assertEquals("[Alex] You do not have permission to do that.\n[Alex] Wrong usage. Type /ironicgifts help for the commands.\n"
				+ "[Alex] Too many arguments.\n", run("Alex /ironicgifts reload", "Alex /ironicgifts foo", "Alex /ironicgifts help me"));
		Files.writeString(new File(root, "plugins/IronicGifts/events.yml").toPath(), "  1:\n    gift:\n      item: CAKE\n      message: First login!\n",
				StandardOpenOption.APPEND);
		assertEquals("[Sam] IronicGifts reloaded.\n", run("Sam /ironicgifts reload"));
		assertHas(run("join Alex"), "[Alex] First login!");
	}

	@Test
	void tabCompletionOffersReloadToOperatorsOnly() throws Exception {
		run("join Alex", "join Sam op");
		assertEquals("[tab] [help]\n[tab] [help, reload]\n[tab] [reload]\n[tab] [events, incremental]\n",
				run("Alex tab /ironicgifts ", "Sam tab /ironicgifts ", "Sam tab /ironicgifts re", "Alex tab /events "));
	}
}

/*
 * Gives configured gifts to players when they join. Each join first ensures an anniversary record
 * and a state row for every date event, then updates the login count. Each date event is compared
 * with today, and if it is due and not yet given, an item built from the events configuration goes
 * into the first free slot or is dropped at the player's feet. Optional broadcast and private
 * messages follow. When the incrementalEvents setting is on, events named by a login count are
 * handled the same way once that count is reached.
 */
package zendaza.world.listeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import zendaza.world.IronicGifts;
import zendaza.world.sqlite.Database;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiftsListener implements Listener {
	
	public IronicGifts plugin;
	private Database db;
	public Material giftMaterial;
	public ItemStack giftStack;
	private int max_announcements;

	/**
	 * Stores the two event-name lists where onPlayerJoin reads them: plain events keyed by name,
	 * and incremental events whose names are login counts.
	 */
	public GiftsListener(Database db, List<String> events, List<String> eventsIncremental) {
		this.db = db;
		plugin.events = events;
		plugin.incrementalEvents = eventsIncremental;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) throws ParseException {
		Player player = event.getPlayer();
		String playeruuid = player.getUniqueId().toString();
        DateTimeFormatter MMMddyyyyformatter = DateTimeFormatter.ofPattern("MMM dd yyyy");
		DateTimeFormatter MMMddformatter = DateTimeFormatter.ofPattern("MMM dd");
		DateTimeFormatter yyyyformatter = DateTimeFormatter.ofPattern("yyyy");
		LocalDateTime localDate = LocalDateTime.now();
		long firstPlayed = player.getFirstPlayed();
        LocalDateTime firstLoginDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(firstPlayed), ZoneId.systemDefault());
        SimpleDateFormat dateParser = new SimpleDateFormat("MMM d yyyy");
        String MMMddyyyyDate = localDate.format(MMMddyyyyformatter);
		String MMMddDate = localDate.format(MMMddformatter);
		String MMMddyyyyfirstLoginDate = firstLoginDate.format(MMMddyyyyformatter);
		String MMMddfirstLoginDate = firstLoginDate.format(MMMddformatter);
		String yyyyDate = localDate.format(yyyyformatter);
		String lastLogin = db.getLogin(player);
		Integer giftGiven = 0;
		Integer incrementalGiftGiven = 0;
		Integer intEventName = 0;
		String date = null;
		String message = null;
		String finalMessage = null;
		String announcement = null;
		String playerAnnouncement = null;
		String finalAnnouncement = null;
		Enchantment enchantment = null;
		Integer currentYear = Integer.valueOf(yyyyDate);
		Integer loginTotal = db.getLoginTotal(player);
		String anniversary = db.getAnniversaryDay(player.getUniqueId().toString());

		if (anniversary == null) {
			// Bukkit reports 0 for a player who has never played before, so a newcomer's
			// anniversary is set to today instead of the epoch.
			if (firstPlayed == 0) {
				db.setAnniversary(player, MMMddDate, MMMddyyyyDate);
				db.setOffline(player, player);
			} else {
			db.setAnniversary(player, MMMddfirstLoginDate, MMMddyyyyfirstLoginDate);
			db.setOffline(player, player);

			}
		}
		// Each event gets a state row before the gift loop, because giftGiven is unboxed in the
		// comparison below; state 1 means not yet given and 2 means given.
		for (int i = 0; i < plugin.events.size(); i++) {
			String eventName = plugin.events.get(i);
			if (db.getGiftGiven(player, eventName) == null) {
				db.setPastEvents(player, eventName, 1);
			}
			// For a player who has played before, the anniversary state is set to the current
			// year. For example, 2024 is then counted as already given by the gift loop's
			// giftGiven >= 2 test.
			if(firstPlayed != 0 && eventName.equalsIgnoreCase("anniversary")) {
				db.setPastEvents(player, eventName, currentYear);
			}
		}
		// The count starts at 1 on a first record and rises only when today's date differs from
		// the stored one, so several joins on one day count once.
		if (lastLogin == null) {
			db.setlogins(player, MMMddyyyyDate, 1);
		} else {
			if (MMMddyyyyDate.equalsIgnoreCase(lastLogin)) {
			} else {
					loginTotal = loginTotal + 1;
					db.setlogins(player, MMMddyyyyDate, loginTotal);
				}
			}
		for (int i = 0; i < plugin.events.size(); i++) {
			
			String eventName = plugin.events.get(i);
			boolean belated = IronicGifts.plugin.getEventsConfig().getBoolean("events." + eventName + ".belated");
				// Birthday and anniversary dates are stored per player in the database; any other
				// event takes its fixed date from the events configuration.
				if(eventName.equalsIgnoreCase("birthday")) {
					date = db.getBirthDay(playeruuid);
				} else if(eventName.equalsIgnoreCase("anniversary")) {
					date = db.getAnniversaryDay(playeruuid);
				}else {
				date = IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".date");
				}
			giftGiven = db.getGiftGiven(player, eventName);
			// The stored date has no year, so the current year is appended: "Mar 05" becomes "Mar
			// 05 2024" and is compared with today, both parsed with the default locale's month
			// names.
			int comparedToToday = date == null ? 0 : dateParser.parse(date + " " + yyyyDate).compareTo(dateParser.parse(MMMddyyyyDate));
			// The event is skipped if it has no date, is already given, is still ahead this year,
			// or has passed without belated set. With Mar 05 and today Jun 10, it is given only if
			// belated is true.
			if (date == null || giftGiven >= 2 || comparedToToday > 0 || (comparedToToday < 0 && !belated)) {
			} else {
				giftMaterial = Material.getMaterial(IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".gift.item"));
				Integer amount = IronicGifts.plugin.getEventsConfig().getInt("events." + eventName + ".gift.amount");
				// getInt yields 0 for a missing amount, which is raised to a single item.
				if (amount == 0) {
					amount = 1;
				}
				// An unknown or missing enchantment name gives null and the item stays plain;
				// otherwise the enchantment is added at level 1, with the level limit ignored.
				enchantment = Enchantment.getByName(IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".gift.enchantment"));
				giftStack = new ItemStack(giftMaterial, amount);
				ItemMeta meta = giftStack.getItemMeta();
				meta.setDisplayName(IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".gift.name"));
				meta.setLore(Collections.singletonList(IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".gift.lore")));
				if (enchantment != null)
				meta.addEnchant(enchantment, 1, true);
				giftStack.setItemMeta(meta);
				// firstEmpty returns -1 when the inventory is full, in which case the gift is
				// dropped at the player's feet instead.
				int firstempty = player.getInventory().firstEmpty();
					if(firstempty == -1){
						player.getWorld().dropItemNaturally(player.getLocation(), giftStack);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("dropOnGround")));
					} else {
				player.getInventory().setItem(firstempty, giftStack);
					}
					if(IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".announcement") != null) {
						announcement = IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".announcement");
						playerAnnouncement = announcement.replaceAll("%p", player.getDisplayName());
						finalAnnouncement = playerAnnouncement.replaceAll("%d", db.getFirstLoginDate(player));
					    Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', finalAnnouncement));
					}
					if(IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".message") != null) {
						message = IronicGifts.plugin.getEventsConfig().getString("events." + eventName + ".message");
						finalMessage = message.replaceAll("%p", player.getDisplayName());
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', finalMessage));
					}
				// Marking the state as 2 skips this event on later joins for as long as the state
				// stays 2.
				db.setPastEvents(player, eventName, 2);
			  }
		}
			// Incremental event names are login counts; a name that is not a number makes
			// Integer.valueOf throw.
			if (IronicGifts.plugin.getConfig().getBoolean("incrementalEvents")) {
				for (int i = 0; i < plugin.incrementalEvents.size(); i++) {
					String eventName = plugin.incrementalEvents.get(i);
					if (db.getIncrementalGiftGiven(player, eventName) == null) {
						db.setIncrementalEvents(player, eventName, MMMddyyyyDate, 1);
					} 
					// Only state 1 is pending; after a gift the state is set to the current year,
					// so it no longer equals 1.
					incrementalGiftGiven = db.getIncrementalGiftGiven(player, eventName);
					if (incrementalGiftGiven == 1) {
						// The total is read again because the login step above may have just
						// raised it; with event 10 and a total of 10, the gift is given on this
						// join.
						loginTotal = db.getLoginTotal(player);
						intEventName = Integer.valueOf(eventName);
						if (loginTotal >= intEventName) {
							giftMaterial = Material.getMaterial(IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.item"));
							Integer amount = IronicGifts.plugin.getEventsConfig().getInt("advanced-events." + eventName + ".gift.amount");
							if (amount == 0) {
								amount = 1;
							}
							enchantment = Enchantment.getByName(IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.enchantment"));
							giftStack = new ItemStack(giftMaterial, amount);
							ItemMeta meta = giftStack.getItemMeta();
							meta.setDisplayName(IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.name"));
							meta.setLore(Collections.singletonList(IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.lore")));
							if (enchantment != null)
							meta.addEnchant(enchantment, 1, true);
							giftStack.setItemMeta(meta);
							int firstempty = player.getInventory().firstEmpty();
								if(firstempty == -1){
									player.getWorld().dropItemNaturally(player.getLocation(), giftStack);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', IronicGifts.plugin.getlangConfig().getString("dropOnGround")));
								} else {
							player.getInventory().setItem(firstempty, giftStack);
								}
							// Unlike date events, these texts are read under the gift section, and
							// %e is replaced by the login count that was reached.
							if(IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.announcement") != null) {
								announcement= IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.announcement");
								playerAnnouncement = announcement.replaceAll("%p", player.getDisplayName());
								finalAnnouncement = playerAnnouncement.replaceAll("%e", eventName);
								Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', finalAnnouncement));
							}
							if(IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.message") != null) {
								message = IronicGifts.plugin.getEventsConfig().getString("advanced-events." + eventName + ".gift.message");
								finalMessage = message.replaceAll("%p", player.getDisplayName());
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', finalMessage));
							}
							db.setIncrementalEvents(player, eventName, MMMddyyyyDate, currentYear);
						}
					}
				}
			}				
	}
}

/*
 * Keeps player records and gift records in a SQLite file, database.db, in the plug-in's data
 * folder, through one JDBC connection held from construction until close. The players table has
 * one row per uuid; the events and incremental tables have one row per player and event, each with
 * a given count. Reads and writes go through query, which binds parameters and turns a Player into
 * its uuid text. Every write goes through update, an upsert that leaves the columns it does not
 * name untouched. SQL failures surface as IllegalStateException.
 */
package zendaza.world.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class Database {

	/**
	 * A single connection is shared by all callers; each statement is prepared and closed within
	 * one query call.
	 */
	private Connection connection;

	public Database(File dataFolder) {
		try {
			connection = DriverManager.getConnection("jdbc:sqlite:" + new File(dataFolder, "database.db"));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// IF NOT EXISTS keeps existing data across restarts.
		query("CREATE TABLE IF NOT EXISTS players (uuid TEXT PRIMARY KEY, name TEXT, lastlogin TEXT, logins INTEGER, anniversary TEXT, firstlogin TEXT, birthday TEXT)");
		for (String table : new String[] { "events", "incremental" })
			query("CREATE TABLE IF NOT EXISTS " + table + " (uuid TEXT, event TEXT, date TEXT, given INTEGER, PRIMARY KEY (uuid, event))");
	}

	// Runs a statement, a player standing for its unique id; returns the first column of its first row
	@SuppressWarnings("unchecked")
	private <T> T query(String sql, Object... values) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i] instanceof Player ? ((Player) values[i]).getUniqueId().toString() : values[i]);
			// execute() is true only when the statement yields rows, so CREATE and INSERT return
			// null. An empty result also gives null, which callers read as unset.
			ResultSet result = statement.execute() ? statement.getResultSet() : null;
			// The cast is unchecked, so a T that does not match the column's type fails with
			// ClassCastException where the caller uses the value.
			return result != null && result.next() ? (T) result.getObject(1) : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	// Inserts a row, or sets the columns of the row that has its key
	private void update(String table, String columns, Object... values) {
		// For players with "uuid, name" and two values, this builds INSERT INTO players (uuid,
		// name) VALUES (?, ?) ON CONFLICT DO UPDATE SET uuid = excluded.uuid, name =
		// excluded.name. Values must match the columns in number and order, and there must be at
		// least one, because repeat(-1) throws.
		query("INSERT INTO " + table + " (" + columns + ") VALUES (?" + ", ?".repeat(values.length - 1) + ") ON CONFLICT DO UPDATE SET "
				+ columns.replaceAll("(\\w+)", "$1 = excluded.$1"), values);
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getLogin(Player player) {
		return get("lastlogin", player);
	}

	public Integer getLoginTotal(Player player) {
		// Null for a player with no row or no total yet.
		return get("logins", player);
	}

	public void setlogins(Player player, String date, int total) {
		// Only lastlogin and logins are written; on an existing row, name, anniversary, firstlogin
		// and birthday keep their values.
		update("players", "uuid, lastlogin, logins", player, date, total);
	}

	public String getAnniversaryDay(String uuid) {
		return get("anniversary", uuid);
	}

	public String getFirstLoginDate(Player player) {
		return get("firstlogin", player);
	}

	public void setAnniversary(Player player, String day, String firstLoginDate) {
		update("players", "uuid, anniversary, firstlogin", player, day, firstLoginDate);
	}

	public String getBirthDay(String uuid) {
		return get("birthday", uuid);
	}

	/**
	 * The column is spliced into the SQL text, so it must name a players column, and an unknown
	 * one throws IllegalStateException. The player argument may be a Player or a uuid string.
	 */
	public <T> T get(String column, Object player) {
		return query("SELECT " + column + " FROM players WHERE uuid = ?", player);
	}

	public void set(String column, String uuid, String value) {
		update("players", "uuid, " + column, uuid, value);
	}

	public String getUUID(String name) {
		// Null until setOffline has recorded the name.
		return query("SELECT uuid FROM players WHERE name = ?", name);
	}

	// Records the player's name, to find the player by name while offline
	public void setOffline(Player player, Player named) {
		// Stores the name of named under the uuid of player.
		update("players", "uuid, name", player, named.getName());
	}

	public Integer getGiftGiven(Player player, String event) {
		// Null when no row exists for that player and event.
		return query("SELECT given FROM events WHERE uuid = ? AND event = ?", player, event);
	}

	public void setPastEvents(Player player, String event, int given) {
		update("events", "uuid, event, given", player, event, given);
	}

	public Integer getIncrementalGiftGiven(Player player, String event) {
		return query("SELECT given FROM incremental WHERE uuid = ? AND event = ?", player, event);
	}

	public void setIncrementalEvents(Player player, String event, String date, int given) {
		update("incremental", "uuid, event, date, given", player, event, date, given);
	}
}

// Stand-in for Bukkit's ConfigurationSection: a YAML map read by dotted paths; its keys become strings, as in Bukkit.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public ConfigurationSection(Map<?, ?> map) {
		if (map != null)
			map.forEach((key, value) -> values.put(key.toString(), value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : value));
	}

	public Object get(String path) {
		Object value = this;
		for (String key : path.split("\\."))
			value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).values.get(key) : null;
		return value;
	}

	public String getString(String path) {
		return get(path) == null ? null : get(path).toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return (ConfigurationSection) get(path);
	}

	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}
}

// Stand-in for Bukkit's ConfigurationSection: YAML map keys become strings, as in Bukkit.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public ConfigurationSection(Map<?, ?> map) {
		if (map != null)
			map.forEach((key, value) -> values.put(key.toString(), value instanceof Map<?, ?> child ? new ConfigurationSection(child) : value));
	}

	public Object get(String path) {
		Object value = this;
		for (String key : path.split("\\."))
			value = value instanceof ConfigurationSection section ? section.values.get(key) : null;
		return value;
	}

	public String getString(String path) {
		return get(path) == null ? null : get(path).toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return (ConfigurationSection) get(path);
	}

	/**
	 * deep is ignored and only direct keys are returned, whereas Bukkit with true also lists
	 * nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}
}

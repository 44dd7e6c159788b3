// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<?, ?> values;
	
	public FileConfiguration(InputStream in) {
		values = new Yaml().load(in);
	}
	
	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
	public String getString(String path) {
		// A value that is not a string throws here, where Bukkit returns its toString.
		return (String) get(path);
	}
	
	public int getInt(String path) {
		return get(path) instanceof Integer ? (Integer) get(path) : 0;
	}
	
	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}
	
	public FileConfiguration options() {
		return this;
	}
	
	public void copyDefaults(boolean copyDefaults) {
	}
}

/* Stand-in for the Bukkit server API, written from the ChatColour plugin's calls; not the real server. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file's values, where each '.' in a path opens a nested section. */
public class FileConfiguration {

	private final Map<String, Object> root = new LinkedHashMap<>();

	/** Reads the file's values; a missing or empty file leaves the configuration empty. */
	public void load(File file) throws IOException {
		// A missing file returns quietly; Bukkit's load throws FileNotFoundException.
		if (!file.exists()) {
			return;
		}
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> values = new Yaml().load(in);
			if (values != null) {
				root.putAll(values);
			}
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, out);
		}
	}

	/** A null value removes the key. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/** Null when the path is absent. */
	public String getString(String path) {
		return getString(path, null);
	}

	/** The given default when the path is absent. */
	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}
}

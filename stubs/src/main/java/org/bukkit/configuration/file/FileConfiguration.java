// Stand-in for Bukkit's API: a plug-in's config.yml, read and written with SnakeYAML, with the bundled
// config.yml as defaults. A path is split at '.' into nested sections; an empty part names the section itself.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		values = file.exists() ? read(Files.newInputStream(file.toPath())) : new LinkedHashMap<>();
		this.defaults = read(defaults);
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try (in) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}

	private static List<String> keys(String path) {
		return Arrays.stream(path.split("\\.")).filter(key -> !key.isEmpty()).toList();
	}

	private static Object get(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : keys(path))
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		return value;
	}

	private Object get(String path) {
		Object value = get(values, path);
		return value != null ? value : get(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).collect(Collectors.toCollection(ArrayList::new))
				: new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		List<String> keys = keys(path);
		Map<String, Object> section = values;
		for (String key : keys.subList(0, keys.size() - 1))
			section = (Map<String, Object>) section.computeIfAbsent(key, k -> new LinkedHashMap<>());
		// A null value is kept here as a key holding null and dumped that way, whereas Bukkit's
		// set removes the key when given null.
		section.put(keys.get(keys.size() - 1), value instanceof Object[] array ? new ArrayList<>(Arrays.asList(array)) : value);
	}

	/** Bukkit keeps the copyDefaults switch on an options object; here the configuration holds it. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(values);
		if (copyDefaults)
			defaults.forEach(saved::putIfAbsent);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(saved));
	}
}

// Stand-in for Bukkit's API: a plug-in's plugin.yml (name, version, main, commands with aliases and usage).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;
	private final Map<String, Command> commands = new HashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
		declared.forEach((name, fields) -> {
			Command command = new Command((String) fields.get("usage"));
			commands.put(name.toLowerCase(Locale.ROOT), command);
			for (String alias : (List<String>) fields.getOrDefault("aliases", List.of()))
				commands.put(alias.toLowerCase(Locale.ROOT), command);
		});
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	/** The command that a label names, by name or alias, or null. */
	public Command getCommand(String label) {
		return commands.get(label.toLowerCase(Locale.ROOT));
	}
}

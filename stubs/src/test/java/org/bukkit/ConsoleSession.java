// Test helper for the plug-ins' tests: runs a plug-in in the stand-in server inside a folder and types
// console lines, as the console server does.
package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class ConsoleSession {
	private final Path folder;
	private final Class<?> plugin;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	public ConsoleSession(Path folder, Class<?> plugin) {
		this.folder = folder;
		this.plugin = plugin;
	}

	public Path configFile() {
		return folder.resolve("plugins/EmailRegister/config.yml");
	}

	/** Starts the server on the plug-in's own classes, with the given config.yml when one is given. */
	public void start(String config) throws Exception {
		if (config != null) {
			Files.createDirectories(configFile().getParent());
			Files.writeString(configFile(), config);
		}
		server = new Server(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.load(plugin.getClassLoader());
	}

	/** Types the lines and returns what they printed. */
	public String type(String... lines) throws Exception {
		printed.reset();
		for (String line : lines)
			server.type(line);
		return printed.toString(StandardCharsets.UTF_8);
	}

	public void stop() {
		server.stop();
	}

	/** The config.yml on disk. */
	public Map<String, Object> saved() throws Exception {
		return new Yaml().load(Files.readString(configFile()));
	}
}

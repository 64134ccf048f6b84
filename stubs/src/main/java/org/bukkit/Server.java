// Stand-in for a Minecraft server running Bukkit, driven from the console: it loads one plug-in, enables it,
// turns typed lines into joins and commands, prints every message behind its receiver's name, and disables the
// plug-in on "stop" or at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	/** The server whose plug-in is being built: JavaPlugin's constructor reads it. */
	public static Server loading;

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console;
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	/** A server whose working directory is folder, printing on out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = message -> out.println("CONSOLE: " + message);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.type(line); line = in.readLine())
			;
		server.stop();
	}

	/** Reads plugin.yml from the loader, builds the plug-in's main class and enables it. */
	public void load(ClassLoader loader) throws Exception {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		loading = this;
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Carries out one console line; false when it is "stop". */
	public boolean type(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop"))
			return false;
		if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), out);
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].startsWith("/"))
			dispatch(console, words, 0);
		else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/"))
			dispatch(players.get(words[0]), words, 1);
		else if (!line.isBlank())
			out.println("SERVER: not understood (join <player> [permission ...], [<player>] /<command> [arg ...], stop): " + line);
		return true;
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = description.getCommand(label);
		if (command == null)
			sender.sendMessage("Unknown command: " + label);
		else if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length)) && command.getUsage() != null)
			sender.sendMessage(command.getUsage().replace("<command>", label));
	}

	public void stop() {
		plugin.onDisable();
	}

	public File getFolder() {
		return folder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}

/*
 * When a player joins, this Bukkit listener fills in each missing contact field under
 * "Data.<player name>" in the plugin config with "None", then writes the config to disk.
 */
package me.donut.emailregister;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MessagesHandler implements Listener {

	/**
	 * Static, so the instance passed to the most recently created handler is the one every handler
	 * uses.
	 */
	public static EmailRegister plugin;

	public MessagesHandler(EmailRegister instance) {

		plugin = instance;
	}

	@EventHandler
	public void PlayerJoin(PlayerJoinEvent event) {

		Player player = event.getPlayer();

		// Only a missing (null) value becomes "None"; an existing value, even an empty one, is
		// kept. Keys use the player's name, so a player named Alex gets "Data.Alex.Email".
		if (plugin.getConfig().getString("Data." + player.getName() + ".Email") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Email", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Steam") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Steam", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Skype") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Skype", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Facebook") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Facebook", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Twitter") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Twitter", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Tumblr") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Tumblr", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Instagram") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Instagram", "None");
		}

		if (plugin.getConfig().getString("Data." + player.getName() + ".Snapchat") == null) {
			plugin.getConfig().set("Data." + player.getName() + ".Snapchat", "None");
		}

		// saveConfig writes the in-memory values, including new "None" entries, on every join even
		// when nothing changed.
		plugin.saveDefaultConfig();
		plugin.saveConfig();

	}

}

/*
 * Greets each joining player with the configured text or, when greetings are off, reminds players
 * with no stored email to use /subscribe.
 */
package me.donut.emailregister;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener{

	public static EmailRegister plugin;
	
	public LoginListener(EmailRegister instance){
		plugin = instance;
	}
	
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent event){
		// WELCOMEMSG must be exactly "true"; when it is, the reminder is skipped even for
		// unregistered players.
		if("true".equals(plugin.getConfig().getString("WELCOMEMSG"))){
			Player player = event.getPlayer();
			player.sendMessage(ChatColor.DARK_BLUE+"["+plugin.getConfig().getString("SERVER_NAME")+"]" + ChatColor.AQUA+ " " +plugin.getConfig().getString("WELCOMEMSGTXT"));
		}else if(plugin.getConfig().getString("." + event.getPlayer().getName()) == null){
			event.getPlayer().sendMessage(ChatColor.DARK_RED+"You have not yet registered your email! "+ ChatColor.RED + "/subscribe");
		}
	}
}

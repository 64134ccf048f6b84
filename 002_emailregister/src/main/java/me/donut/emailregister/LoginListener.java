/*
 * Greets each joining player using the plugin's config. When WELCOMEMSG is "true" it sends the
 * WELCOMEMSGTXT welcome; otherwise it prompts players with no stored entry to run /subscribe.
 */
package me.donut.emailregister;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener {
        /**
         * Static reference set by the constructor and shared by all instances.
         */
        public static EmailRegister plugin;
        
        public LoginListener(EmailRegister instance) {
                plugin = instance;
        }
        
        @EventHandler
        public void onPlayerJoinEvent(PlayerJoinEvent event) {
       
          if("true".equals(plugin.getConfig().getString("WELCOMEMSG"))){
            	
            	Player player = event.getPlayer();
        		player.sendMessage(ChatColor.DARK_BLUE + "["+plugin.getConfig().getString("SERVER_NAME")+"]" + ChatColor.AQUA + " "+plugin.getConfig().getString("WELCOMEMSGTXT"));
            }else{
            	// Only reached when the welcome is off, so a player sees at most one of the two
            	// messages.
            	if(plugin.getConfig().getString("."+event.getPlayer().getName())== null){
            		event.getPlayer().sendMessage(ChatColor.DARK_RED + "You have not yet registered your email! /subscribe");
            	}
            }      
      }
}

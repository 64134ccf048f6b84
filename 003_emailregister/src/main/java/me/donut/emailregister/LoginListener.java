/*
 * Warns each joining player that no e-mail is registered when WELCOMEMSG is the string "true" and
 * the config holds no string list under that player's name.
 */
package me.donut.emailregister;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LoginListener implements Listener{


    /**
     * Static, so the most recently constructed listener's plugin is the one every instance uses.
     */
    public static EmailRegister plugin;

    public LoginListener(EmailRegister instance)
    {
        plugin = instance;
    }

     @EventHandler
     public void onPlayerJoinEvent(PlayerJoinEvent event){

        if("true".equals(plugin.getConfig().getString("WELCOMEMSG")) && plugin.getConfig().getStringList(event.getPlayer().getName()).isEmpty()){
            Player player = event.getPlayer();
            player.sendMessage(ChatColor.DARK_RED + "You have not yet registered your E-mail with the server!" + ChatColor.GOLD + " /subscribe");
        }
     }


}

/*
 * Blocks the command labels listed under AACHider.commands for players who have neither
 * lkaac.debug nor lkaac.admin, and sends AACHider.message instead. init creates the single
 * instance, which reads both config values and then registers itself as a listener. loadConfig can
 * be called again later to pick up changed values.
 */
package pl.garnetor.lorak.lkaacmanager.modules;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;

/**
 * Hides the anticheat's commands from players without lkaac.debug or lkaac.admin.
 */
public class AACHider implements Listener {
	private static AACHider instance;
	private lkAACManager plugin;
	private List<String> commands;
	private String message;
	
	private AACHider(){
		plugin=(lkAACManager) Bukkit.getPluginManager().getPlugin("lkaacmanager");
		loadConfig();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	public static void init(){
		if(instance==null)
			instance=new AACHider();
	}
	public static AACHider getInstance(){return instance;}
	
	public void loadConfig(){
		commands=plugin.getConfig().getStringList("AACHider.commands");
		message=plugin.getConfig().getString("AACHider.message");
	}
	
	/**
	 * LOWEST runs before other listeners of this event, so a hidden command is cancelled before
	 * later handlers see it; ignoreCancelled skips commands that are already cancelled.
	 */
	@EventHandler(ignoreCancelled=true,priority=EventPriority.LOWEST)
	public void handleCommand(PlayerCommandPreprocessEvent e){
		Player p=e.getPlayer();
		if(p.hasPermission("lkaac.debug")||p.hasPermission("lkaac.admin"))return;
		// The label is the first word of the message, without its '/'.
		String label=e.getMessage().split(" ")[0].substring(1);
		for(String c:commands){
			// For example "/AAC reload" gives the label "AAC", which matches a listed "aac"
			// because case is ignored.
			if(c.equalsIgnoreCase(label)){
				e.setCancelled(true);
				Util.send(p, message);
				return;
			}
		}
	}
}

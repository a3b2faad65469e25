/*
 * Keeps a PlayerBypassInfo for each online Player and cancels AAC and heuristics violations of
 * checks the player is currently exempt from. init builds the single instance: it seeds entries
 * for players already online when it runs, then registers the listener. Joins add an entry at
 * LOWEST, so later join handlers find it, and quits drop it at MONITOR, after the other quit
 * handlers ran. Other modules reach the info through getInfo, which gives null for a player
 * without an entry.
 */
package pl.garnetor.lorak.lkaacmanager.modules;

import de.photon.AACAdditionPro.events.HeuristicsAdditionViolationEvent;

import java.util.HashMap;
import java.util.Map;

import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;
import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;

/**
 * Keeps the bypass info of every online player and cancels violations of exempted checks.
 */
public class BypassManager implements Listener {
	private static BypassManager instance;
	private final Map<Player,PlayerBypassInfo> infos=new HashMap<Player,PlayerBypassInfo>();
	
	private BypassManager(){
		lkAACManager plugin=(lkAACManager) Bukkit.getPluginManager().getPlugin("lkaacmanager");
		for(Player p:plugin.getServer().getOnlinePlayers()){
			infos.put(p, new PlayerBypassInfo());
		}
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	public static void init(){
		if(instance==null)
			instance=new BypassManager();
	}
	public static BypassManager getInstance(){return instance;}
	
	public PlayerBypassInfo getInfo(Player p){return infos.get(p);}
	
	@EventHandler(priority=EventPriority.LOWEST)
	public void onJoin(PlayerJoinEvent e){
		// put replaces any earlier entry, so exemptions and heuristics records from a previous
		// session never carry over.
		infos.put(e.getPlayer(), new PlayerBypassInfo());
	}
	@EventHandler(priority=EventPriority.MONITOR)
	public void onQuit(PlayerQuitEvent e){
		infos.remove(e.getPlayer());
	}
	
	@EventHandler(ignoreCancelled=true)
	public void handleAAC(PlayerViolationEvent e){
		PlayerBypassInfo info=getInfo(e.getPlayer());
		// A player without an entry is skipped, and their violation stays as it was.
		if(info!=null&&info.hasBypass(e.getHackType()))
			e.setCancelled(true);
	}
	@EventHandler(ignoreCancelled=true)
	public void handleHeuristics(HeuristicsAdditionViolationEvent e){
		PlayerBypassInfo info=getInfo(e.getPlayer());
		// Every heuristics pattern shares the single HEURISTICS exemption.
		if(info!=null&&info.hasBypass(HackType.HEURISTICS))
			e.setCancelled(true);
	}
	
	public void sendStatus(CommandSender p){
		Util.send(p, "&6BypassManager: &a"+infos.size()+" graczy");
	}
}

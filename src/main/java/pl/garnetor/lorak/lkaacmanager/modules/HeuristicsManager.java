/*
 * Counts each heuristics report that was not cancelled, per pattern, in the reporting player's
 * PlayerBypassInfo. When a report's confidence reaches HeuristicsManager.notifyConfidence, it also
 * sends a staff notice through Util.acnotify. init creates the single instance, reads the
 * threshold and registers the listener, and loadConfig rereads the threshold. Reports are dropped
 * for players that BypassManager holds no entry for.
 */
package pl.garnetor.lorak.lkaacmanager.modules;

import de.photon.AACAdditionPro.events.HeuristicsAdditionViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;
import pl.garnetor.lorak.lkaacmanager.data.HeurEntry;
import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;

/**
 * Records heuristics reports in the player's bypass info and notifies the confident ones.
 */
public class HeuristicsManager implements Listener {
	private static HeuristicsManager instance;
	private lkAACManager plugin;
	private int notifyConfidence;
	
	private HeuristicsManager(){
		plugin=(lkAACManager) Bukkit.getPluginManager().getPlugin("lkaacmanager");
		loadConfig();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	public static void init(){
		if(instance==null)
			instance=new HeuristicsManager();
	}
	public static HeuristicsManager getInstance(){return instance;}
	
	public void loadConfig(){
		// Bukkit's getInt gives 0 for a missing key, and a threshold of 0 lets every report
		// notify.
		notifyConfidence=plugin.getConfig().getInt("HeuristicsManager.notifyConfidence");
	}
	
	/**
	 * MONITOR with ignoreCancelled records only the reports that no bypass cancelled.
	 */
	@EventHandler(ignoreCancelled=true,priority=EventPriority.MONITOR)
	public void handleHeuristics(HeuristicsAdditionViolationEvent e){
		PlayerBypassInfo info=plugin.getBypassManager().getInfo(e.getPlayer());
		if(info==null)return;
		HeurEntry entry=info.getHeuristicsInfo().get(e.getPatternName());
		if(entry==null){
			entry=new HeurEntry(e.getPatternName());
			info.getHeuristicsInfo().put(e.getPatternName(), entry);
		}
		entry.addReport(e.getConfidence());
		// The threshold is inclusive: with 90, a 90% report notifies and an 89% one does not,
		// while both are recorded.
		if(e.getConfidence()>=notifyConfidence)
			Util.acnotify("&4"+e.getPlayer().getName()+" &f-> &6Heuristics "+e.getPatternName()+" &8(&7"+e.getConfidence()+"%&8)");
	}
}

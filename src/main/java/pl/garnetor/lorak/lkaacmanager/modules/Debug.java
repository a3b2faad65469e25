package pl.garnetor.lorak.lkaacmanager.modules;

import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import pl.garnetor.lorak.lkaacmanager.Util;

/**
 * Shows every AAC violation to the online players with lkaac.debug or lkaac.admin.
 */
public class Debug implements Listener {
	
	/**
	 * MONITOR without ignoreCancelled sees cancelled violations too, with their final state.
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	public void handleAAC(PlayerViolationEvent e){
		String m="&8[&6Debug&8] &7"+e.getPlayer().getName()+" &f-> &6"+e.getHackType().getName()+(e.isCancelled()?" &a(anulowano)":" &c(nie anulowano)");
		for(Player p:Bukkit.getOnlinePlayers()){
			if(p.hasPermission("lkaac.debug")||p.hasPermission("lkaac.admin"))
				Util.send(p, m);
		}
	}
}

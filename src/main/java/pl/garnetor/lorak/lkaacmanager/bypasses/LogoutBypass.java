/*
 * When a player kills something, gives that killer a hitbox and killaura bypass for the configured
 * number of ticks.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class LogoutBypass extends Bypass{
	private HackType logoutChecks[]={ HackType.HITBOX, HackType.KILLAURA };
	private int logBypassTicks;
	
	public LogoutBypass(){ setName("LogoutBypass"); }
	
	@Override
	public void loadConfig() {
		logBypassTicks=plugin.getConfig().getInt(getName()+".logBypassTicks");
	}
	
	@EventHandler(priority=EventPriority.MONITOR,ignoreCancelled=true)
	public void handleKill(EntityDeathEvent e){
		// Deaths with no player killer, such as from the environment or a mob, have a null killer
		// and grant nothing.
		if(e.getEntity().getKiller()==null)return;
		plugin.getBypassManager().getInfo(e.getEntity().getKiller()).addBypass(logoutChecks, logBypassTicks);
	}

}

/*
 * Gives a player a phase bypass for a configured number of ticks whenever they teleport by ender
 * pearl.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EnderPearlTeleportBypass extends Bypass {
	private int bypassTicks;
	
	public EnderPearlTeleportBypass(){ setName("EnderPearlTeleportBypass"); }
	
	@Override
	public void loadConfig() {
		bypassTicks=plugin.getConfig().getInt(getName()+".bypassTicks");
	}
	
	/**
	 * MONITOR with ignoreCancelled means the bypass is only granted for pearl teleports that go
	 * ahead.
	 */
	@EventHandler(priority=EventPriority.MONITOR,ignoreCancelled=true)
	public void handleTeleport(PlayerTeleportEvent e){
		if(e.getCause()!=PlayerTeleportEvent.TeleportCause.ENDER_PEARL)return;
		plugin.getBypassManager().getInfo(e.getPlayer()).addBypass(HackType.PHASE, bypassTicks);
	}
	

}

/*
 * Cancels move and phase violations for a player who is dead at or below Y 0.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class VoidDeathBypass extends Bypass {

	public VoidDeathBypass(){ setName("VoidDeathBypass"); }
	
	@Override
	public void loadConfig() {}

	/**
	 * ignoreCancelled=false lets this handler see violations other handlers already cancelled.
	 */
	@EventHandler(ignoreCancelled=false,priority=EventPriority.MONITOR)
	public void handleMove(PlayerViolationEvent e){
		if(e.getHackType()!=HackType.MOVE&&e.getHackType()!=HackType.PHASE)return;
		Player p=e.getPlayer();
		// Both must hold: a dead player above Y 0, or a living one below it, is not covered.
		if(p.isDead()&&p.getLocation().getBlockY()<=0)
			e.setCancelled(true);
	}
	


}

/*
 * Cancels hitbox, killaura and heuristics violations for a player on a ladder, and also gives them
 * a heuristics bypass for the configured number of ticks.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class LadderBypass extends Bypass {
	private int heuristicsBypassTicks;
	
	public LadderBypass(){ this.setName("LadderBypass"); }
	
	@Override
	public void loadConfig() {
		heuristicsBypassTicks=plugin.getConfig().getInt(getName()+".heuristicsBypassTicks");
	}

	@EventHandler(ignoreCancelled=true)
	public void handleAAC(PlayerViolationEvent e){
		HackType h=e.getHackType();
		if(e.getPlayer()==null)return;
		// All other violation types pass untouched.
		if(h != HackType.HITBOX && h != HackType.KILLAURA && h != HackType.HEURISTICS)return;
		if(isOnLadder(e.getPlayer())){
			// The bypass is granted and then the current violation is cancelled, so later
			// heuristics violations are covered even after the player steps off.
			plugin.getBypassManager().getInfo(e.getPlayer()).addBypass(HackType.HEURISTICS, heuristicsBypassTicks);
			e.setCancelled(true);
		}
	}
	
	private boolean isOnLadder(Player p){
		// A ladder in either the feet block or the block above, the head, is enough.
		if(p.getLocation().getBlock().getType()!=Material.LADDER&&p.getLocation().add(0,1,0).getBlock().getType()!=Material.LADDER)return false;
		return true;
	}

}

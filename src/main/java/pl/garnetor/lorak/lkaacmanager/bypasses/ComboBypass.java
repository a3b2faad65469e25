/*
 * Handles player-versus-player hits when fast-hit combat is in use, judged by a player's maximum
 * no-damage ticks of 10 or less. A victim in that mode gets a movement bypass; each attacker's
 * mode on their latest hit is stored in their bypass info and, while it was combo, attack-pattern
 * violations and additional heuristics violations are cancelled. When a player's hits switch from
 * combo back to normal, a heuristics bypass covers the change.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import de.photon.AACAdditionPro.events.HeuristicsAdditionViolationEvent;

import java.util.Arrays;
import java.util.List;

import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;

public class ComboBypass extends Bypass{
	private static final HackType[] moveChecks={HackType.SPEED, HackType.FLY};
	private static final List<HackType> checksBypassed=Arrays.asList(HackType.KILLAURA,HackType.HITBOX,HackType.INTERACT);
	private int moveBypassTicks;
	private int heuristicsBypassTicks;
	
	public ComboBypass(){
		setName("ComboBypass");
	}
	
	/**
	 * MONITOR with ignoreCancelled means only hits that really went through update the bypass
	 * state.
	 */
	@EventHandler(ignoreCancelled=true,priority=EventPriority.MONITOR)
	public void damageHandler(EntityDamageByEntityEvent e){
		if(!(e.getEntity() instanceof Player)||!(e.getDamager() instanceof Player))return;
		Player victim=(Player) e.getEntity();
		Player damager=(Player)e.getDamager();
		PlayerBypassInfo victimInfo=plugin.getBypassManager().getInfo(victim);
		if(isCombo(victim)){
			victimInfo.addBypass(moveChecks, moveBypassTicks);
		}
		
		PlayerBypassInfo damagerInfo=plugin.getBypassManager().getInfo(damager);
		// Must read the stored flag before setLastHit below overwrites it; e.g. a last hit at 10
		// no-damage ticks followed by one at 20 grants the heuristics bypass once.
		if(!isCombo(damager)&&damagerInfo.isLastHitCombo()){
			damagerInfo.addBypass(HackType.HEURISTICS, heuristicsBypassTicks);
		}
		damagerInfo.setLastHit(isCombo(damager));
		
	}

	@EventHandler(ignoreCancelled=true)
	public void handleAAC(PlayerViolationEvent e){
		PlayerBypassInfo info=plugin.getBypassManager().getInfo(e.getPlayer());
		// Cancels nothing unless this player's most recent hit was a combo hit.
		if(!info.isLastHitCombo())
			return;
		if(checksBypassed.contains(e.getHackType())){
			e.setCancelled(true);
		}
	}
	@EventHandler(ignoreCancelled=true)
	public void handleHeuristics(HeuristicsAdditionViolationEvent e){
		PlayerBypassInfo info=plugin.getBypassManager().getInfo(e.getPlayer());
		// The only handler here that guards against a missing info record.
		if(info==null)return;
		if(info.isLastHitCombo())
			e.setCancelled(true);
	}
	
	private boolean isCombo(Player p){
		// A maximum of 10 no-damage ticks or fewer counts as combo; 11 or more does not.
		return (p.getMaximumNoDamageTicks()<=10);	
	}



	@Override
	public void loadConfig() {
		moveBypassTicks=plugin.getConfig().getInt(getName()+".moveBypassTicks");
		heuristicsBypassTicks=plugin.getConfig().getInt(getName()+".heuristicsBypassTicks");
		
		
	}
}

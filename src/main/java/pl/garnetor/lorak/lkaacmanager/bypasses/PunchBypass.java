/*
 * When a player fires a weakly drawn shot from a bow with the Punch enchantment, gives them a
 * speed and fly bypass for the configured number of ticks.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityShootBowEvent;

import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;

public class PunchBypass extends Bypass {
	private int bypassTicks;
	private HackType checks[]={HackType.SPEED,HackType.FLY};
	
	public PunchBypass(){ setName("PunchBypass"); }
	
	@Override
	public void loadConfig() {
		bypassTicks=plugin.getConfig().getInt(getName()+".bypassTicks");
	}

	/**
	 * MONITOR with ignoreCancelled means only shots that actually fire grant the bypass.
	 */
	@EventHandler(ignoreCancelled=true,priority=EventPriority.MONITOR)
	public void handleBow(EntityShootBowEvent e){
		if(!(e.getEntity() instanceof Player))return;
		// In Bukkit, ARROW_KNOCKBACK is the Punch enchantment.
		if(!e.getBow().containsEnchantment(Enchantment.ARROW_KNOCKBACK))return;
		// Bow force runs from 0 to 1; a draw at 0.2 qualifies, while 0.3 and above, including a
		// full draw at 1.0, do not.
		if(!(e.getForce()<0.3))return;
		PlayerBypassInfo info=plugin.getBypassManager().getInfo((Player)e.getEntity());
		if(info!=null)
			info.addBypass(checks, bypassTicks);
	}
	
	
}

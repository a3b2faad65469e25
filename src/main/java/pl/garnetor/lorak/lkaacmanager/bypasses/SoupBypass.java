/*
 * Gives a player a speed bypass for the configured number of ticks each time they right-click, in
 * air or at a block, while using mushroom soup.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SoupBypass extends Bypass{
	private int soupBypassTicks;
	
	public SoupBypass(){ setName("SoupBypass"); }
	
	@Override
	public void loadConfig() {
		soupBypassTicks=plugin.getConfig().getInt(getName()+".soupBypassTicks");
	}

	/**
	 * ignoreCancelled=false lets the bypass be granted even when the click event arrives
	 * cancelled.
	 */
	@EventHandler(priority=EventPriority.MONITOR,ignoreCancelled=false)
	public void handleInteract(PlayerInteractEvent e){
		if(e.getPlayer()==null)return;
		if(e.getAction()!=Action.RIGHT_CLICK_AIR&&e.getAction()!=Action.RIGHT_CLICK_BLOCK)return;
		if(e.getMaterial()!=Material.MUSHROOM_SOUP)return;
		// Each soup click grants the bypass, not only the first.
		plugin.getBypassManager().getInfo(e.getPlayer()).addBypass(HackType.SPEED, soupBypassTicks);
	}
	

}

/*
 * Detects a player stepping on a jump pad, meaning a pressure plate with a sign two blocks below
 * it. The interaction is cancelled and the player gets a speed and fly bypass for the configured
 * number of ticks.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import java.util.Arrays;
import java.util.List;

import me.konsolas.aac.api.HackType;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class JumppadBypass extends Bypass {
	private static final HackType checks[]={HackType.SPEED, HackType.FLY};
	private static final List<Material> plates=Arrays.asList(Material.GOLD_PLATE,Material.IRON_PLATE,Material.STONE_PLATE,Material.WOOD_PLATE);
	private static final List<Material> signs=Arrays.asList(Material.SIGN, Material.SIGN_POST,Material.WALL_SIGN);
	
	private int jumpBypassTicks;
	
	public JumppadBypass(){
		setName("JumppadBypass");
	}
	@Override
	public void loadConfig() {
		jumpBypassTicks=plugin.getConfig().getInt(getName()+".jumpBypassTicks");
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		// PHYSICAL is the action for stepping on a block, which is how a pressure plate is
		// triggered.
		if(e.getAction()!=Action.PHYSICAL||e.getPlayer()==null)return;
		Material b=e.getClickedBlock().getType();
		// Reads the block two below the plate, past the one it rests on; a plate at Y 64 needs a
		// sign at Y 62.
		Material s=e.getClickedBlock().getLocation().clone().add(0,-2,0).getBlock().getType();
		// Both must match: any of the four plate types above any standing or wall sign.
		if(plates.contains(b)&&signs.contains(s)){
			e.setCancelled(true);
			plugin.getBypassManager().getInfo(e.getPlayer()).addBypass(checks, jumpBypassTicks);
		}
	}

}

/*
 * Gives every online player a bypass of the AAC bad-packet, fly, speed and move checks when a
 * world loads, lasting the tick count that loadConfig reads; until loadConfig runs, that count is
 * 0.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.world.WorldLoadEvent;

public class WorldLoadBypass extends Bypass {
	
	private HackType[] checks = new HackType[]{HackType.BADPACKETS, HackType.FLY, HackType.SPEED, HackType.MOVE};
	private int worldLoadBypassTicks;
	
	public WorldLoadBypass(){
		setName("WorldLoadBypass");
	}
	
	@Override
	public void loadConfig(){
		// Reads the key WorldLoadBypass.worldLoadBypassTicks; a missing key yields 0.
		this.worldLoadBypassTicks = plugin.getConfig().getInt(getName() + ".worldLoadBypassTicks");
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
	public void handleWorldLoad(WorldLoadEvent e){
		for(Player p : plugin.getServer().getOnlinePlayers()){
			plugin.getBypassManager().getInfo(p).addBypass(this.checks, this.worldLoadBypassTicks);
		}
	}
}

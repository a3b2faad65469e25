/*
 * When a block placement or bucket emptying is cancelled close to the player, hands the listed
 * movement and combat checks and the configured tick count to that player's bypass info. Both
 * handlers run at MONITOR without ignoreCancelled, so they receive events that other plugins
 * cancelled, and they act only on those.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import me.konsolas.aac.api.HackType;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;

public class WorldProtectionBypass extends Bypass {
	
	private HackType[] checks = new HackType[]{HackType.SPEED, HackType.FLY, HackType.INTERACT, HackType.JESUS, HackType.CRITICALS, HackType.NOFALL, HackType.VELOCITY};
	private int buildBypassTicks;
	
	public WorldProtectionBypass(){
		setName("WorldProtectionBypass");
	}
	
	@Override
	public void loadConfig(){
		this.buildBypassTicks = plugin.getConfig().getInt(getName() + ".buildBypassTicks");
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void handleBlockPlace(BlockPlaceEvent e){
		if(e.getPlayer() == null){
			return;
		}
		if(!e.isCancelled()) return;
		Location b = e.getBlockPlaced().getLocation();
		Location p = e.getPlayer().getLocation();
		// Counts only blocks in the 3x3 column around the player and strictly below their feet
		// block: a player at (10,65,10) and a block at (11,64,9) qualify, but a block at y 65 does
		// not.
		if(
			Math.abs(b.getBlockX() - p.getBlockX()) <= 1
			&&
			Math.abs(b.getBlockZ() - p.getBlockZ()) <= 1
			&&
			p.getBlockY() > b.getBlockY()
		){
			PlayerBypassInfo info = plugin.getBypassManager().getInfo(e.getPlayer());
			info.addBypass(checks, buildBypassTicks);
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void handleBucket(PlayerBucketEmptyEvent e){
		if(e.getPlayer() == null) return;
		if(!e.isCancelled()) return;
		Location b = e.getBlockClicked().getRelative(e.getBlockFace()).getLocation();
		Location p = e.getPlayer().getLocation();
		// The target is the cell the liquid goes into. It must lie within one block in X and Z and
		// at most two above the feet block: feet at y 64 allow y 66, not 67.
		if(
			Math.abs(b.getBlockX() - p.getBlockX()) <= 1
			&&
			Math.abs(b.getBlockZ() - p.getBlockZ()) <= 1
			&&
			p.getBlockY() + 2 >= b.getBlockY()
		){
			plugin.getBypassManager().getInfo(e.getPlayer()).addBypass(this.checks, this.buildBypassTicks);
		}
		// Runs for each cancelled bucket empty, whether or not the bypass was granted.
		Util.fixwater(e.getPlayer());
	}
}

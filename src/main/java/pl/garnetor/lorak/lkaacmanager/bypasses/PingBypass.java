/*
 * Uses ping from the anticheat API in two ways. For movement and no-swing violations it cancels
 * the violation while a player's online time is below multiplier times ping, or while ping is
 * under 2. On any violation, from either anticheat event, it kicks a player whose ping exceeds
 * maxPing once they have been online long enough, after sending a notify message.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import de.photon.AACAdditionPro.events.PlayerAdditionViolationEvent;

import java.util.Arrays;
import java.util.List;

import me.konsolas.aac.api.AACAPIProvider;
import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;

public class PingBypass extends Bypass{
	private static final List<HackType> checksBypassed=Arrays.asList(HackType.PHASE, HackType.SPEED,
			HackType.FLY, HackType.MOVE, HackType.NOSWING);
	
	private int multiplier;
	private int maxPing, minOnlineTime;
		
	public PingBypass(){ setName("PingBypass"); }
	
	@Override
	public void loadConfig() {
		maxPing=plugin.getConfig().getInt(getName()+".maxPing");
		multiplier=plugin.getConfig().getInt(getName()+".multiplier");
		minOnlineTime=plugin.getConfig().getInt(getName()+".minOnlineTime");
		
	}
	
	@EventHandler(ignoreCancelled=true)
	public void handleAAC(PlayerViolationEvent e){
		if(!checksBypassed.contains(e.getHackType()))return;
		// Only the five listed check types reach the ping test.
		if(checkPingBypasses(e.getPlayer()))
			e.setCancelled(true);
	}
	
	/**
	 * Runs for every violation type, not only those in checksBypassed.
	 */
	@EventHandler(ignoreCancelled=true)
	public void kickPingAAC(PlayerViolationEvent e){
		checkPingTooHigh(e.getPlayer());
	}
	
	@EventHandler(ignoreCancelled=true)
	public void kickPingAACAP(PlayerAdditionViolationEvent e){
		checkPingTooHigh(e.getPlayer());
	}
	
	private boolean checkPingBypasses(Player p){
		PlayerBypassInfo info=plugin.getBypassManager().getInfo(p);
		if(info==null)return false;
		
		// Stays 0 when the API is not loaded, which meets ping<2, so the test passes for every
		// player then.
		int ping=0;
		if(AACAPIProvider.isAPILoaded())
			ping=AACAPIProvider.getAPI().getPing(p);
		// With multiplier 5 and ping 100, violations are cancelled while online time is under 500.
		return ((info.getOnlineTime() < (multiplier * ping)) || (ping<2));
	}
	
	private void checkPingTooHigh(Player p){
		// Without the API no ping is known, so nobody is kicked.
		if(!AACAPIProvider.isAPILoaded())return;
		int ping=AACAPIProvider.getAPI().getPing(p);
		// Strictly greater: a ping exactly equal to maxPing is not kicked.
		if(ping>maxPing){
			PlayerBypassInfo info=plugin.getBypassManager().getInfo(p);
			if(info==null)return;
			// Kicks only once the player has been online longer than minOnlineTime seconds. TPS is
			// shown rounded to one decimal, so 19.87 shows as 19.9.
			if((info.getOnlineTime()/20L)>minOnlineTime){
				Util.acnotify("&4"+p.getName()+" &f-> &6PingSpoof(C) &8(&7Ping="+ping+" | TPS="+Math.round(AACAPIProvider.getAPI().getTPS() * 10.0) / 10.0d+"&8)");
				// The kick goes through the same console command as Util.acnotify, with the player
				// name, -1 and the reason as arguments.
				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
						"networkmanager send-message bacm kick "+p.getName()+ " -1 Zbyt wysoki ping!");
			}
		}
	}
	
	

}

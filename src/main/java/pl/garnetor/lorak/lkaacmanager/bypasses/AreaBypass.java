/*
 * Cancels fly, speed and criticals violations for players standing inside a square area whose
 * centre and half-width come from the config under this bypass's name.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import java.util.Arrays;
import java.util.List;

import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.event.EventHandler;

public class AreaBypass extends Bypass {
	private static final List<HackType> checksBypassed=Arrays.asList(HackType.FLY, HackType.SPEED, HackType.CRITICALS);
	private int radius;
	private int locX,locZ;
	
	public AreaBypass(){
		setName("AreaBypass");
	}
	@Override
	public void loadConfig() {
		radius=plugin.getConfig().getInt(getName()+".radius");
		locX=plugin.getConfig().getInt(getName()+".locX");
		locZ=plugin.getConfig().getInt(getName()+".locZ");
		
	}
	
	@EventHandler(ignoreCancelled=true)
	public void handleAAC(PlayerViolationEvent e){
		if(!checksBypassed.contains(e.getHackType()))return;
		// The area is a square, not a circle, and height is never checked: with locX=100 and
		// radius=10, any block X from 90 to 110 inclusive passes.
		if(Math.abs(e.getPlayer().getLocation().getBlockX()-locX)>radius)return;
		if(Math.abs(e.getPlayer().getLocation().getBlockZ()-locZ)>radius)return;
		e.setCancelled(true);
	}

}

// Stand-in (stubs/) for AAC's API: violation levels and pings per player, the server's measured TPS.
package me.konsolas.aac.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AACAPI {
	private final Map<String,Integer> levels=new HashMap<>();
	private final Map<String,Integer> pings=new HashMap<>();

	public int getViolationLevel(Player p, HackType type){
		Integer vl=levels.get(p.getName()+" "+type);
		return vl==null?0:vl;
	}
	public void setViolationLevel(Player p, HackType type, int vl){levels.put(p.getName()+" "+type, vl);}

	public int getPing(Player p){
		Integer ping=pings.get(p.getName());
		return ping==null?0:ping;
	}
	public void setPing(Player p, int ping){pings.put(p.getName(), ping);}

	public double getTPS(){return Bukkit.getServer().getTPS();}
}

// Stand-in (stubs/) for AACAdditionPro's API: violation levels per player, loaded unless a test unloads it.
package de.photon.AACAdditionPro.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import de.photon.AACAdditionPro.ModuleType;

public final class AACAdditionProApi {
	private static final Map<String,Integer> levels=new HashMap<>();
	private static boolean loaded=true;

	private AACAdditionProApi(){}

	public static boolean isLoaded(){return loaded;}
	public static void setLoaded(boolean l){loaded=l;}

	public static int getVL(Player p, ModuleType module){
		Integer vl=levels.get(p.getName()+" "+module);
		return vl==null?0:vl;
	}
	public static void setVl(Player p, ModuleType module, int vl){levels.put(p.getName()+" "+module, vl);}
}

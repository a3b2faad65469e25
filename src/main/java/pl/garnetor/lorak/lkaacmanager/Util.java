/*
 * Shared static helpers: chat output with a colour-translated prefix, a collected list of warning
 * texts, a client-side block resend around a player, a console notify command, and a tick counter.
 * The counter is advanced by a repeating scheduler task that the static initializer starts the
 * first time the class is used, so getTicks only moves once Util has been touched after the plugin
 * is loaded.
 */
package pl.garnetor.lorak.lkaacmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Util {
	
	private static final String prefixWarn="&6[LkAACManager]&c(Warning) ";
	private static final String prefix="&6[LkAACManager] ";
	@SuppressWarnings("unused")
	private static boolean DEBUG=false;
	/**
	 * Callers of getWarnings get this same list, so anything they add or remove changes what later
	 * callers see.
	 */
	private static List<String> warnings=new ArrayList<String>();
	private static Set<Player> debuggers=new HashSet<>();
	/**
	 * Starts at 1 and grows by one per server tick through the timer below, so the difference of
	 * two getTicks readings counts ticks between them.
	 */
	private static int ticks_counter=1;
	
	
	static{
		// Runs when Util is first used, and needs the plugin registered under the name
		// "lkaacmanager" at that moment; delay 0 and period 1 make the task fire every tick.
		Bukkit.getScheduler().runTaskTimer(Bukkit.getPluginManager().getPlugin("lkaacmanager"), () -> {
			ticks_counter++;
		}, 0, 1);
	}
	
	public static void sendInfo(CommandSender p,String m){
		send(p,prefix+m);
	}
	public static void sendWarning(CommandSender p,String m){
		send(p,prefixWarn+m);
	}
	
	public static void send(CommandSender p, String m){
		// Turns '&' colour codes into chat colours, so "&6" in the prefixes and messages shows as
		// a colour rather than as text.
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
	}
	public static void addWarning(String s){warnings.add(s);}
	public static List<String> getWarnings(){return warnings;}
	
	public static void fixwater(Player p){
		// Covers Y from two below to two above the player (5 layers) and X and Z from three below
		// to three above (7 by 7), so 245 blocks are resent.
		for(int y=p.getLocation().getBlockY()-2;y<p.getLocation().getBlockY()+3;y++)for(int x=p.getLocation().getBlockX()-3;x<p.getLocation().getBlockX()+4;x++)for(int z=p.getLocation().getBlockZ()-3;z<p.getLocation().getBlockZ()+4;z++){
			Location l=new Location(p.getWorld(),x,y,z);
			// Sends the server's real type and data for each block, which replaces whatever the
			// client currently shows there.
			p.sendBlockChange(l, l.getBlock().getType(), l.getBlock().getData());
		}
	}
	@SuppressWarnings("deprecation")
	public static void acnotify(String message){
		// The message is appended to the console command as is, with colour codes left for the
		// receiving command to handle.
		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "networkmanager send-message bacm notify "+message);
	}
	
	public static int getTicks(){
		return ticks_counter;
	}
	

}

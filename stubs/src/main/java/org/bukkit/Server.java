// Stand-in (stubs/) for the Bukkit API's Server: the host's players, commands, scheduler and output.
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager=new PluginManager();
	private final BukkitScheduler scheduler=new BukkitScheduler();
	protected final Map<String,Player> players=new LinkedHashMap<>();
	protected final Map<String,PluginCommand> commands=new HashMap<>();
	private final long[] tickTimes=new long[20];
	private int ticks;
	private final ConsoleCommandSender console=new ConsoleCommandSender(){
		public void sendMessage(String m){print(m);}
		public boolean hasPermission(String permission){return true;}
		public String getName(){return "CONSOLE";}
	};

	protected Server(PrintStream out){
		this.out=out;
		Bukkit.setServer(this);
	}

	public void print(String line){out.println(line);}

	public PluginManager getPluginManager(){return pluginManager;}
	public BukkitScheduler getScheduler(){return scheduler;}
	public ConsoleCommandSender getConsoleSender(){return console;}
	public Collection<Player> getOnlinePlayers(){return Collections.unmodifiableCollection(players.values());}
	/**
	 * Exact name lookup; Bukkit's getPlayer also matches a name prefix.
	 */
	public Player getPlayer(String name){return players.get(name.toLowerCase());}
	public PluginCommand getPluginCommand(String name){return commands.get(name.toLowerCase());}

	/** Runs a registered plugin command; any other line is logged as an unknown command. */
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] parts=line.split(" ");
		PluginCommand command=getPluginCommand(parts[0]);
		if(command==null){
			// Printed to the server output; Bukkit tells the sender instead.
			print("Unknown command: "+line);
			return false;
		}
		try{
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		}catch(RuntimeException e){
			print("An internal error occurred while attempting to perform this command: "+e);
		}
		return true;
	}

	/** One tick of the main thread: the scheduler's due tasks run. */
	public void tick(){
		tickTimes[ticks++%tickTimes.length]=System.nanoTime();
		scheduler.tick();
	}

	/** Ticks a second measured over the last 20 ticks, at most 20. */
	public double getTPS(){
		// Bukkit's Server has no TPS; Paper's getTPS returns minute averages.
		if(ticks<tickTimes.length)return 20;
		long span=tickTimes[(ticks-1)%tickTimes.length]-tickTimes[ticks%tickTimes.length];
		return Math.min(20, (tickTimes.length-1)*1e9/Math.max(1, span));
	}
}

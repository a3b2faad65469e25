// The stand-in server program (stubs/), in place of a Minecraft server: run in a server folder, it
// loads the jars in plugins/ through their plugin.yml, runs 20 ticks a second on one main thread,
// and turns console lines (see README) into what players, the world and the anticheats do.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import de.photon.AACAdditionPro.ModuleType;
import de.photon.AACAdditionPro.api.AACAdditionProApi;
import de.photon.AACAdditionPro.events.HeuristicsAdditionViolationEvent;
import de.photon.AACAdditionPro.events.PlayerAdditionViolationEvent;
import me.konsolas.aac.api.AACAPI;
import me.konsolas.aac.api.AACAPIProvider;
import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationEvent;

/**
 * Loads each jar in plugins/ through its plugin.yml, builds the main class in its own class loader
 * and enables it; main then runs 50 ms ticks on one thread. A daemon thread queues console lines,
 * and line handles them between ticks: it splits each line on spaces and turns it into a player,
 * block, world or anticheat event, then usually applies the effect if the event was not cancelled,
 * or dispatches the line as a command. A runtime error in a line is printed and the loop goes on.
 * End of input queues stop, which disables the plugins and ends the loop.
 */
public class StandInServer extends Server {
	private final File folder;
	private final World world=new World("world");
	private final List<JavaPlugin> plugins=new ArrayList<>();
	private volatile boolean running=true;

	/** Loads and enables every plugin jar in folder/plugins. */
	public StandInServer(File folder, PrintStream out) throws Exception {
		super(out);
		this.folder=folder;
		File[] jars=new File(folder, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
		// Jars are loaded and enabled one at a time, in whatever order listFiles returns, which
		// the JDK does not specify. Bukkit instead orders plugins by depend and softdepend and
		// loads all of them before enabling any.
		if(jars!=null)for(File jar:jars)load(jar);
	}

	private void load(File jar) throws Exception {
		Map<String,Object> yml;
		try(JarFile j=new JarFile(jar)){
			yml=new Yaml().load(j.getInputStream(j.getEntry("plugin.yml")));
		}
		PluginDescriptionFile d=new PluginDescriptionFile(yml);
		ClassLoader loader=new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
		JavaPlugin p=(JavaPlugin) loader.loadClass(d.getMain()).getDeclaredConstructor().newInstance();
		p.init(d, new File(folder, "plugins/"+d.getName()), jar);
		for(Map.Entry<String,Map<String,Object>> c:d.getCommands().entrySet()){
			// Only the usage entry of each command is read. Bukkit also registers the aliases,
			// permission and description given in plugin.yml.
			Object usage=c.getValue()==null?null:c.getValue().get("usage");
			commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), usage==null?null:usage.toString()));
		}
		getPluginManager().addPlugin(p);
		plugins.add(p);
		print("Enabling "+d.getName()+" v"+d.getVersion());
		p.onEnable();
	}

	public void stop(){
		if(!running)return;
		running=false;
		for(JavaPlugin p:plugins)p.onDisable();
		print("Server stopped");
	}

	private void call(Event e){getPluginManager().callEvent(e);}

	private void outcome(String what, Cancellable e){print(what+": "+(e.isCancelled()?"cancelled":"allowed"));}

	private Player player(String name){
		Player p=getPlayer(name);
		if(p==null)throw new IllegalArgumentException("no player "+name);
		return p;
	}

	private Location location(String[] a, int i){
		return new Location(world, Double.parseDouble(a[i]), Double.parseDouble(a[i+1]), Double.parseDouble(a[i+2]));
	}

	/** Runs one console line of the table in README; any other line is dispatched as a command. */
	public void line(String line){
		line=line.trim();
		if(line.isEmpty())return;
		String[] a=line.split(" +");
		AACAPI aac=AACAPIProvider.getAPI();
		try{
			switch(a[0]){
			case "join":{
				Player p=new Player(a[1], new Location(world, 0, 64, 0), new HashSet<>(Arrays.asList(a).subList(2, a.length)));
				players.put(a[1].toLowerCase(), p);
				call(new PlayerJoinEvent(p));
				print(a[1]+" joined the game");
				break;
			}
			case "quit":
				call(new PlayerQuitEvent(player(a[1])));
				players.remove(a[1].toLowerCase());
				print(a[1]+" left the game");
				break;
			case "as":{
				Player p=player(a[1]);
				PlayerCommandPreprocessEvent e=new PlayerCommandPreprocessEvent(p, "/"+line.split(" +", 3)[2]);
				call(e);
				if(!e.isCancelled())dispatchCommand(p, e.getMessage().substring(1));
				break;
			}
			case "tp":
				player(a[1]).teleport(location(a, 2));
				break;
			case "setblock":
				location(a, 1).getBlock().setType(Material.valueOf(a[4]));
				break;
			case "set":{
				Player p=player(a[1]);
				if(a[2].equals("ping"))aac.setPing(p, Integer.parseInt(a[3]));
				else if(a[2].equals("nodamageticks"))p.setMaximumNoDamageTicks(Integer.parseInt(a[3]));
				else if(a[2].equals("dead"))p.setDead(Boolean.parseBoolean(a[3]));
				else throw new IllegalArgumentException("set <player> ping|nodamageticks|dead <value>");
				break;
			}
			case "violation":{
				Player p=player(a[1]);
				HackType h=HackType.valueOf(a[2]);
				PlayerViolationEvent e=new PlayerViolationEvent(p, h);
				call(e);
				if(!e.isCancelled())aac.setViolationLevel(p, h, aac.getViolationLevel(p, h)+1);
				print("violation "+p.getName()+" "+h+": "+(e.isCancelled()?"cancelled":"VL "+aac.getViolationLevel(p, h)));
				break;
			}
			case "apviolation":{
				Player p=player(a[1]);
				ModuleType m=ModuleType.valueOf(a[2]);
				call(new PlayerAdditionViolationEvent(p, m));
				AACAdditionProApi.setVl(p, m, AACAdditionProApi.getVL(p, m)+1);
				print("apviolation "+p.getName()+" "+m+": VL "+AACAdditionProApi.getVL(p, m));
				break;
			}
			case "heuristics":{
				HeuristicsAdditionViolationEvent e=new HeuristicsAdditionViolationEvent(player(a[1]), a[2], Integer.parseInt(a[3]));
				call(e);
				outcome("heuristics "+a[1]+" "+a[2], e);
				break;
			}
			case "hit":
				call(new EntityDamageByEntityEvent(player(a[1]), player(a[2])));
				break;
			case "kill":{
				Player victim=player(a[2]);
				victim.setKiller(player(a[1]));
				call(new EntityDeathEvent(victim));
				break;
			}
			case "pearl":{
				Player p=player(a[1]);
				PlayerTeleportEvent e=new PlayerTeleportEvent(p, location(a, 2), PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
				call(e);
				if(!e.isCancelled())p.teleport(e.getTo());
				outcome("pearl "+a[1], e);
				break;
			}
			case "step":{
				Player p=player(a[1]);
				PlayerInteractEvent e=new PlayerInteractEvent(p, Action.PHYSICAL, null, p.getLocation().getBlock());
				call(e);
				outcome("step "+a[1]+" on "+e.getClickedBlock().getType(), e);
				break;
			}
			case "rightclick":{
				// As in Bukkit, a click in the air comes already cancelled: no block is used.
				PlayerInteractEvent e=new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_AIR, new ItemStack(Material.valueOf(a[2])), null);
				e.setCancelled(true);
				call(e);
				break;
			}
			case "shoot":{
				ItemStack bow=new ItemStack(Material.BOW);
				if(a.length>3&&a[3].equals("punch"))bow.addEnchantment(Enchantment.ARROW_KNOCKBACK, 1);
				call(new EntityShootBowEvent(player(a[1]), bow, Float.parseFloat(a[2])));
				break;
			}
			case "loadworld":
				call(new WorldLoadEvent(new World(a[1])));
				print("Loaded world "+a[1]);
				break;
			case "place":{
				Block b=location(a, 2).getBlock();
				BlockPlaceEvent e=new BlockPlaceEvent(b, player(a[1]));
				e.setCancelled(a.length>6&&a[6].equals("denied"));
				call(e);
				if(!e.isCancelled())b.setType(Material.valueOf(a[5]));
				outcome("place "+a[1], e);
				break;
			}
			case "bucket":{
				Block b=location(a, 2).getBlock();
				PlayerBucketEmptyEvent e=new PlayerBucketEmptyEvent(player(a[1]), b, BlockFace.valueOf(a[5]));
				e.setCancelled(a.length>6&&a[6].equals("denied"));
				call(e);
				if(!e.isCancelled())b.getRelative(e.getBlockFace()).setType(Material.WATER);
				outcome("bucket "+a[1], e);
				break;
			}
			case "stop":
				stop();
				break;
			default:
				dispatchCommand(getConsoleSender(), line);
			}
		}catch(RuntimeException e){
			print("Cannot run '"+line+"': "+e);
		}
	}

	/** Console lines are read on another thread and run on the main thread between ticks. */
	public static void main(String[] args) throws Exception {
		StandInServer server=new StandInServer(new File("."), System.out);
		BlockingQueue<String> lines=new LinkedBlockingQueue<>();
		Thread reader=new Thread(() -> {
			try(BufferedReader in=new BufferedReader(new InputStreamReader(System.in))){
				for(String l;(l=in.readLine())!=null;)lines.add(l);
			}catch(IOException e){
				server.print("Console: "+e);
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while(server.running){
			long next=System.nanoTime()+50000000L;
			server.tick();
			for(String l;server.running&&(l=lines.poll())!=null;)server.line(l);
			long wait=next-System.nanoTime();
			if(wait>0)Thread.sleep(wait/1000000L, (int) (wait%1000000L));
		}
	}
}

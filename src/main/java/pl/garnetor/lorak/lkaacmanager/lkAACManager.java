/*
 * Plugin entry point that loads the config, starts the shared modules, builds the twelve bypasses,
 * loads each one's settings and enables those whose "<name>.enabled" key is true. reloadCFG
 * repeats the config and enable steps at runtime, turning bypasses on or off to match the file,
 * and reloads the module settings. Bypasses reach the shared BypassManager through
 * getBypassManager, so BypassManager.init must run before any bypass handler gets an event.
 */
package pl.garnetor.lorak.lkaacmanager;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

import pl.garnetor.lorak.lkaacmanager.bypasses.AreaBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.Bypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.ComboBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.EnderPearlTeleportBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.JumppadBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.LadderBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.LogoutBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.PingBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.PunchBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.SoupBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.VoidDeathBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.WorldLoadBypass;
import pl.garnetor.lorak.lkaacmanager.bypasses.WorldProtectionBypass;
import pl.garnetor.lorak.lkaacmanager.commands.CommandAcmg;
import pl.garnetor.lorak.lkaacmanager.commands.CommandFixwater;
import pl.garnetor.lorak.lkaacmanager.modules.AACHider;
import pl.garnetor.lorak.lkaacmanager.modules.BypassManager;
import pl.garnetor.lorak.lkaacmanager.modules.Debug;
import pl.garnetor.lorak.lkaacmanager.modules.HeuristicsManager;
import pl.garnetor.lorak.lkaacmanager.modules.ServerName;
import pl.garnetor.lorak.lkaacmanager.modules.Updater;

public class lkAACManager extends JavaPlugin {
	private ArrayList<Bypass> bypasses;
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		// Reads the file from disk after a default copy is written, so getConfig below reflects
		// the file.
		reloadConfig();
		// Modules start before any bypass is enabled, because bypass handlers read through
		// getBypassManager.
		// ServerName loads before Updater, whose first file check names the server.
		ServerName.load();
		BypassManager.init();
		AACHider.init();
		Updater.init();
		HeuristicsManager.init();
		
		// Registered directly, outside the bypass list, so it is always active and not switched by
		// the config.
		getServer().getPluginManager().registerEvents(new Debug(), this);
		
		bypasses=new ArrayList<Bypass>();
		bypasses.add(new AreaBypass());
		bypasses.add(new ComboBypass());
		bypasses.add(new EnderPearlTeleportBypass());
		bypasses.add(new JumppadBypass());
		bypasses.add(new LadderBypass());
		bypasses.add(new LogoutBypass());
		bypasses.add(new PingBypass());
		bypasses.add(new PunchBypass());
		bypasses.add(new SoupBypass());
		bypasses.add(new VoidDeathBypass());
		bypasses.add(new WorldLoadBypass());
		bypasses.add(new WorldProtectionBypass());
		
		// Settings are loaded before any bypass is enabled, so handlers never run with unset
		// values.
		for(Bypass b:getBypasses()){
			b.loadConfig();
		}
		
		for(Bypass b:bypasses){
			// A missing enabled key reads as false, leaving that bypass off.
			if(getConfig().getBoolean(b.getName()+".enabled"))
				b.enable();
		}
		// Both commands must be declared in the plugin description, since getCommand returns null
		// for an unknown name.
		getCommand("acmg").setExecutor(new CommandAcmg(this));
		getCommand("fixwater").setExecutor(new CommandFixwater(this));
		getLogger().info("lkaacmanager loaded!");
	}

	@Override
	public void onDisable() {
		// Only logs; bypass listeners are not disabled here.
		getLogger().info("Disabling lkaacmanager!");

	}
	
	public BypassManager getBypassManager(){
		return BypassManager.getInstance();
	}
	
	public Updater getUpdater(){
		return Updater.getInstance();
	}
	
	/**
	 * Returns the live list, so callers see and change the same bypasses the plugin reloads.
	 */
	public ArrayList<Bypass> getBypasses(){
		return bypasses;
	}
	
	public String getVersion(){
		return this.getDescription().getVersion();
	}

	/**
	 * Reloads the file first, so each loadConfig reads the new values.
	 */
	public void reloadCFG() {
		reloadConfig();
		for(Bypass b:getBypasses()){
			b.loadConfig();
		}
		for(Bypass b:bypasses){
			// enable and disable do nothing when already in that state, so repeated reloads do not
			// register a listener twice.
			if(getConfig().getBoolean(b.getName()+".enabled"))
				b.enable();
			else
				b.disable();
		}
		AACHider.getInstance().loadConfig();
		HeuristicsManager.getInstance().loadConfig();
		// Runs again so a changed server name in the config takes effect.
		ServerName.load();
		
	}
	
}

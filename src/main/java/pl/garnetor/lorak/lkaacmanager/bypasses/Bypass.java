/*
 * Base for every bypass: each subclass is a Bukkit listener whose handlers only receive events
 * while enabled, and whose name, set in its constructor, is the prefix of its config keys. The
 * enabled flag makes enable and disable safe to call repeatedly, since registering twice would
 * deliver each event twice.
 */
package pl.garnetor.lorak.lkaacmanager.bypasses;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;

public abstract class Bypass implements Listener {
	/**
	 * Looked up when the object is built, so bypasses must be constructed after the plugin is
	 * loaded and registered under this name.
	 */
	protected lkAACManager plugin=(lkAACManager) Bukkit.getPluginManager().getPlugin("lkaacmanager");
	private boolean enabled=false;
	private String name;
	
	protected Bypass(){}
	
	public void enable(){
		if(!enabled){
			enabled=true;
			plugin.getServer().getPluginManager().registerEvents(this, plugin);
		}
		
	}
	public void disable(){
		if(enabled){
			enabled=false;
			// Removes every handler this listener registered, on all event types.
			HandlerList.unregisterAll(this);
		}
	}
	
	protected void setName(String s){name=s;}
	public String getName(){return name;}
	
	public abstract void loadConfig();
	public boolean isEnabled(){return this.enabled;}

	public void sendStatus(CommandSender p) {
		// The status colour follows the enabled flag: green text when on, red when off.
		Util.send(p, "&6"+getName()+": "+(isEnabled()?"&awlaczony":"&cwylaczony"));
	}
}

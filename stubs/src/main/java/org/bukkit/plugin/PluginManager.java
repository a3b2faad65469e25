// Stand-in (stubs/) for the Bukkit API's PluginManager: plugins by name, listeners and events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String,Plugin> plugins=new HashMap<>();

	public Plugin getPlugin(String name){return plugins.get(name);}
	public void addPlugin(Plugin plugin){plugins.put(plugin.getName(), plugin);}

	/** Registers each public @EventHandler method with the list of its event class. */
	public void registerEvents(Listener listener, Plugin plugin){
		for(Method m:listener.getClass().getMethods()){
			EventHandler h=m.getAnnotation(EventHandler.class);
			if(h==null||m.getParameterTypes().length!=1)continue;
			HandlerList.of(m.getParameterTypes()[0]).register(new RegisteredListener(listener, m, h.priority(), h.ignoreCancelled()));
		}
	}

	/** Calls every listener by priority; a failing handler is logged and the others still run. */
	public void callEvent(Event event){
		for(RegisteredListener r:event.getHandlers().getRegisteredListeners()){
			try{
				r.callEvent(event);
			}catch(Exception e){
				Throwable cause=e.getCause()==null?e:e.getCause();
				Bukkit.getServer().print("Could not pass "+event.getClass().getSimpleName()+" to "+r.getListener().getClass().getName()+": "+cause);
			}
		}
	}
}

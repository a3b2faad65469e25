// Stand-in (stubs/) for the Bukkit API's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String,Object> yml;

	public PluginDescriptionFile(Map<String,Object> yml){this.yml=yml;}

	public String getName(){return String.valueOf(yml.get("name"));}
	public String getVersion(){return String.valueOf(yml.get("version"));}
	public String getMain(){return String.valueOf(yml.get("main"));}

	/** Command name to its settings (usage). */
	@SuppressWarnings("unchecked")
	public Map<String,Map<String,Object>> getCommands(){
		Object c=yml.get("commands");
		return c==null?Collections.<String,Map<String,Object>>emptyMap():(Map<String,Map<String,Object>>) c;
	}
}

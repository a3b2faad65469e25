// Stand-in (stubs/) for the Bukkit API's YamlConfiguration, read and written through SnakeYAML.
// Paths split on the path separator ('.' unless set), keys loaded from a file too, as in Bukkit;
// a section is a view of the same tree. A missing int reads 0, a missing boolean false.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	private final Map<String,Object> map;
	private char separator='.';

	public YamlConfiguration(){this(new LinkedHashMap<String,Object>(), '.');}

	private YamlConfiguration(Map<String,Object> map, char separator){
		this.map=map;
		this.separator=separator;
	}

	/** Bukkit's options() object; here the options live on the configuration itself. */
	public YamlConfiguration options(){return this;}
	public YamlConfiguration pathSeparator(char c){
		separator=c;
		return this;
	}

	/** The file's configuration; a missing or unreadable file gives an empty one. */
	public static YamlConfiguration loadConfiguration(File f){
		YamlConfiguration c=new YamlConfiguration();
		try{
			if(f.exists())c.loadFromString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}catch(IOException|InvalidConfigurationException e){
			System.err.println("Cannot load "+f+": "+e.getMessage());
		}
		return c;
	}

	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object o;
		try{
			o=new Yaml().load(contents);
		}catch(YAMLException e){
			throw new InvalidConfigurationException(e.getMessage());
		}
		if(o!=null&&!(o instanceof Map))throw new InvalidConfigurationException("Top level is not a map");
		map.clear();
		if(o!=null)load("", (Map<?,?>) o);
	}

	private void load(String prefix, Map<?,?> values){
		for(Map.Entry<?,?> e:values.entrySet()){
			String path=prefix+e.getKey();
			if(e.getValue() instanceof Map){
				set(path, new LinkedHashMap<String,Object>());
				load(path+separator, (Map<?,?>) e.getValue());
			}else{
				set(path, e.getValue());
			}
		}
	}

	public void save(File f) throws IOException {
		DumperOptions o=new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(f.toPath(), new Yaml(o).dump(map).getBytes(StandardCharsets.UTF_8));
	}

	private String[] split(String path){return path.split(Pattern.quote(String.valueOf(separator)), -1);}

	public Object get(String path){
		Object o=map;
		for(String key:split(path)){
			if(!(o instanceof Map))return null;
			o=((Map<?,?>) o).get(key);
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys=split(path);
		Map<String,Object> m=map;
		for(int i=0;i<keys.length-1;i++){
			if(!(m.get(keys[i]) instanceof Map))m.put(keys[i], new LinkedHashMap<String,Object>());
			m=(Map<String,Object>) m.get(keys[i]);
		}
		m.put(keys[keys.length-1], value);
	}

	public String getString(String path){
		Object o=get(path);
		return o==null||o instanceof Map?null:String.valueOf(o);
	}
	public String getString(String path, String def){
		String s=getString(path);
		return s==null?def:s;
	}
	public int getInt(String path){
		Object o=get(path);
		return o instanceof Number?((Number) o).intValue():0;
	}
	public boolean getBoolean(String path){return Boolean.TRUE.equals(get(path));}

	public List<String> getStringList(String path){
		List<String> list=new ArrayList<>();
		Object o=get(path);
		if(o instanceof List)for(Object v:(List<?>) o)list.add(String.valueOf(v));
		return list;
	}

	@SuppressWarnings("unchecked")
	public YamlConfiguration getConfigurationSection(String path){
		Object o=get(path);
		return o instanceof Map?new YamlConfiguration((Map<String,Object>) o, separator):null;
	}

	/** The keys of this section's own level (getKeys(false); deep keys are not needed here). */
	public Set<String> getKeys(boolean deep){return new LinkedHashSet<>(map.keySet());}
}

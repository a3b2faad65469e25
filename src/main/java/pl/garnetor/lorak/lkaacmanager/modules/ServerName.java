/*
 * Holds the server name, config type and config link as static values, read from and written to
 * servername.yml in the plugin's data folder. load replaces all three values and uses an empty
 * string for each missing key. The setters change only memory until save writes all three back. A
 * failed save is not thrown but added as a warning through Util.addWarning.
 */
package pl.garnetor.lorak.lkaacmanager.modules;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

import pl.garnetor.lorak.lkaacmanager.Util;

/**
 * The server's name and the type and link of its config updates, kept in servername.yml, because
 * Updater overwrites config.yml.
 */
public class ServerName {
	private static String serverName="";
	private static String configType="";
	private static String configLink="";
	
	private static File getFile(){
		return new File(Bukkit.getPluginManager().getPlugin("lkaacmanager").getDataFolder(), "servername.yml");
	}
	
	public static void load(){
		// For a missing file, Bukkit's loadConfiguration gives an empty configuration, so all
		// three values become empty.
		YamlConfiguration cfg=YamlConfiguration.loadConfiguration(getFile());
		serverName=cfg.getString("name", "");
		configType=cfg.getString("type", "");
		configLink=cfg.getString("link", "");
	}
	
	public static void save(){
		YamlConfiguration cfg=new YamlConfiguration();
		cfg.set("name", serverName);
		cfg.set("type", configType);
		cfg.set("link", configLink);
		try{
			cfg.save(getFile());
		}catch(IOException e){
			Util.addWarning("&cNie udalo sie zapisac servername.yml: "+e.getMessage());
		}
	}
	
	public static String getServerName(){return serverName;}
	public static String getConfigType(){return configType;}
	public static String getConfigLink(){return configLink;}
	public static void setServerName(String s){serverName=s;}
	public static void setConfigType(String s){configType=s;}
	public static void setConfigLink(String s){configLink=s;}
}

// Stand-in (stubs/) for the Bukkit API's JavaPlugin: what the host gives a plugin it loads.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private File file;
	private Logger logger;
	private YamlConfiguration config;

	/** Called by the host before the plugin is registered and enabled. */
	public final void init(PluginDescriptionFile description, File dataFolder, File file){
		this.description=description;
		this.dataFolder=dataFolder;
		this.file=file;
		this.logger=new Logger(description.getName(), null){
			@Override
			public void log(LogRecord r){
				Bukkit.getServer().print("["+description.getName()+"] "+r.getMessage());
			}
		};
	}

	public void onEnable(){}
	public void onDisable(){}

	public String getName(){return description.getName();}
	public PluginDescriptionFile getDescription(){return description;}
	public File getDataFolder(){return dataFolder;}
	public Logger getLogger(){return logger;}
	public Server getServer(){return Bukkit.getServer();}
	public PluginCommand getCommand(String name){return getServer().getPluginCommand(name);}

	public YamlConfiguration getConfig(){
		if(config==null)reloadConfig();
		return config;
	}
	public void reloadConfig(){config=YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));}

	/** Copies config.yml from the plugin's jar to the data folder when no file is there. */
	public void saveDefaultConfig(){
		File f=new File(dataFolder, "config.yml");
		if(f.exists())return;
		dataFolder.mkdirs();
		try(JarFile jar=new JarFile(file); InputStream in=jar.getInputStream(jar.getEntry("config.yml"))){
			Files.copy(in, f.toPath());
		}catch(IOException|NullPointerException e){
			getLogger().severe("Could not save config.yml: "+e);
		}
	}
}

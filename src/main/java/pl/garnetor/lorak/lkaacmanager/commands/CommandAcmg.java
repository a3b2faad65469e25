/*
 * Handles the /acmg command for players and the console, branching on the first argument. The
 * console counts as admin, and the debug permission or admin unlocks the status summary, the help
 * and the per-player violation report, while every other subcommand needs admin. It reads and sets
 * violation levels through the AAC and AACAdditionPro APIs, lists registered event listeners, and
 * forwards config and server-name work to Updater and ServerName. Branches are tested in order;
 * the config and name branches do not return, so they end at the final return true.
 */
package pl.garnetor.lorak.lkaacmanager.commands;

import de.photon.AACAdditionPro.ModuleType;
import de.photon.AACAdditionPro.api.AACAdditionProApi;
import de.photon.AACAdditionPro.events.HeuristicsAdditionViolationEvent;
import de.photon.AACAdditionPro.events.PlayerAdditionViolationCommandEvent;
import de.photon.AACAdditionPro.events.PlayerAdditionViolationEvent;

import me.konsolas.aac.api.AACAPIProvider;
import me.konsolas.aac.api.HackType;
import me.konsolas.aac.api.PlayerViolationCommandEvent;
import me.konsolas.aac.api.PlayerViolationEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredListener;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.bypasses.Bypass;
import pl.garnetor.lorak.lkaacmanager.data.HeurEntry;
import pl.garnetor.lorak.lkaacmanager.data.PlayerBypassInfo;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;
import pl.garnetor.lorak.lkaacmanager.modules.ServerName;
import pl.garnetor.lorak.lkaacmanager.modules.Updater;

public class CommandAcmg implements CommandExecutor {
	
	private lkAACManager plugin;
	
	public CommandAcmg(lkAACManager lkaacManager) {
		this.plugin = lkaacManager;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Rejects other senders such as command blocks; returning false makes Bukkit show the
		// usage text from the plugin description.
		if(!(sender instanceof Player || sender instanceof ConsoleCommandSender)){
			sender.sendMessage("Command only usable in console or by player");
			return false;
		}
		// The console is always admin even without the permission node, and admin implies debug.
		boolean admin = sender.hasPermission("lkaac.admin") || sender instanceof ConsoleCommandSender;
		boolean debug = sender.hasPermission("lkaac.debug") || admin;
		// Users without debug rights get only a pointer to the help command, plus true so that no
		// usage text is shown.
		if(!debug){
			Util.send(sender, "&fWpisz &6/pomoc&f aby uzyskac pomoc!");
			return true;
		}
		// A bare /acmg prints the version, the bypass manager status and each registered bypass's
		// status.
		if(args.length == 0){
			Util.sendInfo(sender, "Wersja: " + this.plugin.getVersion());
			this.plugin.getBypassManager().sendStatus(sender);
			for(Bypass x : this.plugin.getBypasses()){
				x.sendStatus(sender);
			}
			return true;
		}
		if(args[0].equalsIgnoreCase("help")){
			this.printHelp(sender);
			return true;
		}
		// Info needs exactly one nick. With any other count it falls to the admin check below, so
		// non-admins are rejected and admins get no reply.
		if( args.length == 2 && (args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("i") ) ){
			// Both APIs are checked up front because the report queries both.
			if(!AACAPIProvider.isAPILoaded()){
				Util.send(sender, "&4AAC API Nie jest zaladowane!");
				return true;
			}
			if(!AACAdditionProApi.isLoaded()){
				Util.send(sender, "&4AACAdditionPro API nie jest zaladowane!");
				return true;
			}
			// Bukkit.getPlayer matches only online players, so offline nicks end here.
			Player toCheck = Bukkit.getPlayer(args[1]);
			if(toCheck == null){
				Util.send(sender, "&cNie znaleziono gracza");
				return true;
			}
			PlayerBypassInfo info = this.plugin.getBypassManager().getInfo(toCheck);
			// Guards against a player who has no bypass info; the message tells staff to report
			// it.
			if(info == null){
				Util.send(sender, "&4BRAK INFORMACJI O GRACZU! KONIECZNIE ZGLOS DO NOWAK_!");
				return true;
			}
			Util.send(sender, "&6Antycheat info: &a" + args[1]);
			Util.send(sender, "&aAAC:");
			// AAC levels are listed only when nonzero. HEURISTICS is not read from AAC but from
			// the heuristics entries stored in the player's bypass info, and it is shown only when
			// at least one entry exists.
			for(HackType hack : HackType.values()){
				if(hack != HackType.HEURISTICS){
					int vl = AACAPIProvider.getAPI().getViolationLevel(toCheck, hack);
					if(vl != 0){
						Util.send(sender,"&6" + hack.getName() + "&7: " + vl + "VL");
					}					
				}else{
					if(info.getHeuristicsInfo().values().size() != 0){
						Util.send(sender, "&6HEURISTICS:");
						for(HeurEntry o : info.getHeuristicsInfo().values()){
							Util.send(sender, o.toColorizedString());
						}
					}
				}
			}
			Util.send(sender,"&aAACAdditionPro:");
			// The same nonzero filter applies to each AACAdditionPro module.
			for(ModuleType module : ModuleType.values()){
				int vl = AACAdditionProApi.getVL(toCheck, module);
				if(vl != 0){
					Util.send(sender,"&6" + module.name() + "&7: " + vl + "VL");
				}
			}
			Util.send(sender, "&8---------------------");
			return true;
		}
		// Every branch below is admin-only; returning false triggers Bukkit's usage message.
		if(!admin){
			Util.sendWarning(sender, "Nieprawidlowa komenda!");
			return false;
		}
		
		// Without a subcommand, with an unknown one, or with print lacking a filename, the config
		// help is shown. This branch does not return, so it ends at the final return true.
		if(args[0].equalsIgnoreCase("config") || args[0].equalsIgnoreCase("c")){
			if(args.length == 1){
				this.printCfgHelp(sender);
			}else{
				if(args[1].equalsIgnoreCase("reload")){
					Updater.getInstance().loadFiles(sender);
				}else if(args[1].equalsIgnoreCase("update")){
					Updater.getInstance().update(sender);			
				}else if(args[1].equalsIgnoreCase("print") && args.length == 3){
					Updater.getInstance().printFile(args[2], sender);
				}else{
					this.printCfgHelp(sender);
				}
			}
		}
		
		// Requires a subcommand. setName, setType and setLink need exactly one value; other forms
		// do nothing and send no reply.
		if(args[0].equalsIgnoreCase("name") && args.length > 1){
			if(args[1].equalsIgnoreCase("reload")){
				ServerName.load();
			}else if(args[1].equalsIgnoreCase("setName") && args.length == 3){
				ServerName.setServerName(args[2]);
			}else if(args[1].equalsIgnoreCase("setType") && args.length == 3){
				ServerName.setConfigType(args[2]);
			}else if(args[1].equalsIgnoreCase("setLink") && args.length == 3){
				ServerName.setConfigLink(args[2]);
			}else if(args[1].equalsIgnoreCase("save")){
				ServerName.save();
			}else if(args[1].equalsIgnoreCase("print")){
				Util.send(sender, "&cServer name: " + ServerName.getServerName());
				Util.send(sender, "&cConfig type: " + ServerName.getConfigType());
				Util.send(sender, "&cConfig link: " + ServerName.getConfigLink());
			}
		}
		
		if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")){
			this.plugin.reloadCFG();
			Util.sendInfo(sender, "Przeladowano config!");
			return true;
		}
		if(args[0].equalsIgnoreCase("warnings") || args[0].equalsIgnoreCase("w")){
			Util.sendInfo(sender, "WARNINGS:");
			for(String warn : Util.getWarnings()){
				Util.send(sender, warn);
			}
			return true;
		}
		// For five AAC and AACAdditionPro events, prints the class of every registered listener;
		// getCanonicalName yields null for anonymous or local classes.
		if(args[0].equalsIgnoreCase("getHandlers") || args[0].equalsIgnoreCase("g")){
			Util.send(sender, "Listeners for: &6AAC.PlayerViolationEvent&f:");
			for(RegisteredListener x : PlayerViolationEvent.getHandlerList().getRegisteredListeners()){
				Util.send(sender, "&7" + x.getListener().getClass().getCanonicalName());
			}
			Util.send(sender, "Listeners for: &6AAC.PlayerViolationCommandEvent&f:");
			for(RegisteredListener x : PlayerViolationCommandEvent.getHandlerList().getRegisteredListeners()){
				Util.send(sender, "&7" + x.getListener().getClass().getCanonicalName());
			}
			Util.send(sender, "Lsiteners for: &6AAC.HeuristicsAdditionViolationEvent&f:");
			for(RegisteredListener x : HeuristicsAdditionViolationEvent.getHandlerList().getRegisteredListeners()){
				Util.send(sender, "&7" + x.getListener().getClass().getCanonicalName());
			}
			Util.send(sender, "Listeners for: &6AAC.PlayerAdditionViolationEvent&f:");
			for(RegisteredListener x : PlayerAdditionViolationEvent.getHandlerList().getRegisteredListeners()){
				Util.send(sender, "&7" + x.getListener().getClass().getCanonicalName());
			}
			Util.send(sender, "Listeners for: &6AAC.PlayerAdditionViolationCommandEvent&f:");
			for(RegisteredListener x : PlayerAdditionViolationCommandEvent.getHandlerList().getRegisteredListeners()){
				Util.send(sender, "&7" + x.getListener().getClass().getCanonicalName());
			}
			return true;
		}
		// Both forms need a nick, a check and a level. setvl targets an AAC HackType and setvlap
		// an AACAdditionPro ModuleType, each matched by enum name after upper-casing.
		if( (args[0].equalsIgnoreCase("setvl") || args[0].equalsIgnoreCase("setvlap")) && args.length == 4){
			Player p = Bukkit.getPlayer(args[1]);
			if(p == null){
				Util.sendWarning(sender, "Nie znaleziono gracza! " + args[1]);
				return true;
			}
			int level;
			// The level is parsed before the check name, so a non-numeric level is reported first
			// even when the check name is also wrong.
			try{
				level = Integer.parseInt(args[3]);
			}catch(NumberFormatException e){
				Util.sendWarning(sender, "VL musi byc liczba!");
				return true;
			}
			if(args[0].equalsIgnoreCase("setvl")){
				HackType check;
				try{
					// Example: /acmg setvl Steve fly 0 resolves FLY and sets that player's FLY
					// level to 0.
					check = HackType.valueOf(args[2].toUpperCase());
				}catch(IllegalArgumentException e){
					Util.sendWarning(sender, "Nie znaleziono checka " + args[2]);
					return true;
				}
				if(!AACAPIProvider.isAPILoaded()){
					Util.sendWarning(sender, "AAC API nie zostalo jeszcze zaladowane!");
					return true;
				}
				AACAPIProvider.getAPI().setViolationLevel(p, check, level);
			}else{
				ModuleType checkAP;
				try{
					checkAP = ModuleType.valueOf(args[2].toUpperCase());
				}catch(IllegalArgumentException e){
					Util.sendWarning(sender, "(AACAP) Nie znaleziono checka " + args[2]);
					return true;
				}
				if(!AACAdditionProApi.isLoaded()){
					Util.sendWarning(sender, "(AACAP) API nie zostalo jeszcze zaladowane!");
					return true;
				}
				AACAdditionProApi.setVl(p, checkAP, level);
			}
			Util.sendInfo(sender, "Ustawiono poziom!");
			return true;
		}
		// Reached by unmatched subcommands and by the config and name branches, with no reply
		// beyond what those branches sent.
		return true;
	}
	
	private void printCfgHelp(CommandSender p){
		Util.send(p, "&c/acmg config");
		Util.send(p, "&c/acmg config reload");
		Util.send(p, "&c/acmg config update");
		Util.send(p, "&c/acmg config print <filename>");
	}
	
	private void printHelp(CommandSender p){
		Util.send(p, "&c/acmg");
		Util.send(p, "&c/acmg help");
		Util.send(p, "&c/acmg <info|i> <nick>");
		Util.send(p, "&c/acmg <config|c>");
		Util.send(p, "&c/acmg name <reload|setName|setType|setLink|save|print>");
		Util.send(p, "&c/acmg <reload|r>");
		Util.send(p, "&c/acmg <warnings|w>");
		Util.send(p, "&c/acmg <getHandlers|g>");
		Util.send(p, "&c/acmg <setvl|setvlap> <nick> <check> <level>");
	}
}

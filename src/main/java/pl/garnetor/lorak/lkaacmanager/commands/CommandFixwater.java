/*
 * Runs /fixwater: a player sender gets the blocks around them resent to their client through
 * Util.fixwater, then an info message, while any other sender, such as the console, only gets a
 * warning. Both branches return true, so Bukkit never adds the command's usage line.
 */
package pl.garnetor.lorak.lkaacmanager.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.garnetor.lorak.lkaacmanager.Util;
import pl.garnetor.lorak.lkaacmanager.lkAACManager;

/**
 * Handles /fixwater: resends the blocks around the player to their client.
 */
public class CommandFixwater implements CommandExecutor {
	
	public CommandFixwater(lkAACManager lkaacManager) {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)){
			Util.sendWarning(sender, "Ta komenda jest tylko dla graczy!");
			return true;
		}
		Util.fixwater((Player) sender);
		Util.sendInfo(sender, "Odswiezono bloki wokol ciebie!");
		return true;
	}
}

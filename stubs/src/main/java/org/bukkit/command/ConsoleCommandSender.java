// Stand-in (stubs/) for the Bukkit API's ConsoleCommandSender: the console, always permitted.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}

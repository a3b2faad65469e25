// Stand-in (stubs/) for the Bukkit API's PluginCommand: a command from plugin.yml and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage){super(name, usage);}

	public void setExecutor(CommandExecutor executor){this.executor=executor;}
	public CommandExecutor getExecutor(){return executor;}

	/** Runs the executor; a false return sends the usage, with <command> replaced by the label. */
	public boolean execute(CommandSender sender, String label, String[] args){
		if(executor!=null&&!executor.onCommand(sender, this, label, args)&&getUsage()!=null){
			for(String line:getUsage().replace("<command>", label).split("\n"))
				sender.sendMessage(line);
		}
		return true;
	}
}

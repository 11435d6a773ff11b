/*
 * Handles the plugin's admin command: only a single 'reload' argument acts, and only for senders
 * holding honestpvp.reload, who get plugin.reload() and a confirmation.
 */
package fr.Cyrinia.HonestPVP.Manager;

import fr.Cyrinia.HonestPVP.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdExec implements CommandExecutor{

	private Main plugin;
	
	public CmdExec(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * /hpvp reload ; any other argument returns false so that the usage is shown
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(args.length != 1 || !args[0].equalsIgnoreCase("reload"))
			return false;
		if(sender.hasPermission("honestpvp.reload")){
			plugin.reload();
			sender.sendMessage(plugin.getPrefix() + " Config and language file reloaded.");
		}
		else
			sender.sendMessage(plugin.getPrefix() + " You don't have the permission honestpvp.reload.");
		// Returning true even on refusal keeps the usage text from being shown, since the denial
		// message already explains.
		return true;
	}
	
}

/*
 * Runnable that, when run, restores the no-stuff protection of the single player it was built
 * with, through its AntiKNS.
 */
package fr.Cyrinia.HonestPVP.Task;

import fr.Cyrinia.HonestPVP.AntiKNS;

import org.bukkit.entity.Player;

public class TaskNoStuff implements Runnable{

	private AntiKNS antiKNS;
	private Player player;
	
	public TaskNoStuff(AntiKNS antiKNS, Player player) {
		this.antiKNS = antiKNS;
		this.player = player;
	}

	public void run() {
		antiKNS.restoreNoStuffProtection(player);
	}
	
	

}

/*
 * Runnable that, when run, takes the single player it was built with out of the fight state kept
 * by its AntiDisconnect.
 */
package fr.Cyrinia.HonestPVP.Task;

import fr.Cyrinia.HonestPVP.AntiDisconnect;

import org.bukkit.entity.Player;

public class TaskAntiDisconnect implements Runnable{

	private AntiDisconnect antiDisco;
	private Player player;
	
	public TaskAntiDisconnect(AntiDisconnect antiDisco, Player player) {
		this.antiDisco = antiDisco;
		this.player = player;
	}

	public void run() {
		antiDisco.removeInFight(player);
	}
	
}

package fr.Cyrinia.HonestPVP.Manager;

import fr.Cyrinia.HonestPVP.AntiDisconnect;
import fr.Cyrinia.HonestPVP.AntiKNS;
import fr.Cyrinia.HonestPVP.Lang;
import fr.Cyrinia.HonestPVP.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EListener implements Listener{

	private AntiDisconnect antiDisco;
	private AntiKNS antiKNS;
	
	private String prefix;
	
	public Logger log = Logger.getLogger("minecraft");
	public List<String> forbiddenCmd = new ArrayList<String>();
	
	public EListener(Main plugin) {
		this.antiDisco = plugin.getAntiDisconnect();
		this.antiKNS = plugin.getAntiKNS();
		this.prefix = plugin.getPrefix();
		loadCmdList(plugin);
	}
	
	public void loadCmdList(Main plugin){
		// The list is rebuilt, so a reload drops the commands removed from the config.
		forbiddenCmd.clear();
		for(String cmd : plugin.getConfig().getStringList("forbiddenCmdInFight")){
			forbiddenCmd.add(cmd);
		}
	}
	
	/**
	 * Mettre en combat la victime et l'attaquant,
	 * et appliquer la protection des joueurs sans stuff
	 * @param e
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPlayerGetDamage(EntityDamageByEntityEvent e){
		// Arrows, thrown potions and fishing hooks are credited to their shooter when the shooter
		// is a player; other damagers leave the attacker null.
		Player damagedP = null, damagerP = null;
		if(e.getEntity() instanceof Player)
			damagedP = (Player) e.getEntity();
		if(e.getDamager() instanceof Player)
			damagerP = (Player) e.getDamager();
		else if(e.getDamager() instanceof Arrow){// Si le joueur a été touché par une flèche 
			if(((Arrow) e.getDamager()).getShooter() instanceof Player)
				damagerP = (Player) ((Arrow) e.getDamager()).getShooter();
		}
		else if(e.getDamager() instanceof ThrownPotion){// Si le joueur a été touché par une potion 
			if(((ThrownPotion) e.getDamager()).getShooter() instanceof Player)
				damagerP = (Player) ((ThrownPotion) e.getDamager()).getShooter();
		}
		else if(e.getDamager() instanceof Fish){// Si le joueur a été touché par une hameçon 
			if(((Fish) e.getDamager()).getShooter() instanceof Player)
				damagerP = (Player) ((Fish) e.getDamager()).getShooter();
		}

		
		// Neither side is a player, so there is nothing to track.
		if(damagedP == null && damagerP == null) // Si ce n'est pas un combat --> pas besoin de continuer
			return;
		else if(damagedP != null && damagerP == null){ // Dmg caused by mobs to player
			// Player-versus-mob damage puts the player in fight only when the mob option is also
			// on.
			if(antiDisco.isEnabled() && antiDisco.isMobEnabled())
				antiDisco.addInFight(damagedP);			
			return;
		}
		else if(damagedP == null && damagerP != null){ // Dmg caused by player to mobs
			if(antiDisco.isEnabled() && antiDisco.isMobEnabled())
				antiDisco.addInFight(damagerP);
			return;
		}
		
		// Now fight knowned as PvP
	 	if(antiKNS.isEnabled()){
			// Le joueur est stuffé ! 
			if(antiKNS.isStuffed(damagedP)){
				// Si le joueur attaquant est stuffé - aucune restriction 
				if(antiKNS.isStuffed(damagerP)){ 
					antiDisco.addInFight(damagedP);
					antiDisco.addInFight(damagerP);
					
					return;
				}
				// Si le joueur attaquant n'est pas stuffé 
				else{ 
					// A geared victim hit by an unequipped attacker costs the attacker their own
					// no-stuff protection, but only in zones where this rule applies.
					if(antiKNS.isEnabledInThisZone(damagedP)){
						// Supprimer la protection sans stuff de l'attaquant
						antiKNS.removeNoStuffProtection(damagerP, damagedP);
					}
					
					antiDisco.addInFight(damagedP);
					antiDisco.addInFight(damagerP);
					
					return;
				}
			}
			// Le joueur n'est pas stuffé !!
			else{
				// Si le joueur n'est pas protégé
				if(!antiKNS.isProtected(damagedP)){
					antiDisco.addInFight(damagedP);
					antiDisco.addInFight(damagerP);
					
					return;
				}
				// Si le joueur est protégé
				else{
					// Si l'attaquant n'est pas stuffé et qu'on peut kill un joueur sans stuff même en protection
					if(!antiKNS.isStuffed(damagerP) && antiKNS.isFightBtwNoStuffEnable()){
						antiDisco.addInFight(damagedP);
						antiDisco.addInFight(damagerP);
						
						return;
					}
					
					damagerP.sendMessage(prefix + Lang.CANT_HIT_NOSTUFF);
			        // Arrows and hooks are removed so they don't stay lodged or hooked after the
			        // hit is cancelled; potions are left alone.
			        if(e.getDamager() instanceof Projectile){
			        	if(e.getDamager() instanceof Arrow)
			        		e.getDamager().remove();
			        	else if(e.getDamager() instanceof Fish)
			        		e.getDamager().remove();
			        }
					// Cancelled last, after the message, so the attacker is told why the hit had
					// no effect.
					e.setCancelled(true);
					return;
				}
			}
		  }
		  // Without the no-stuff protection, a PvP hit still puts both players in fight.
		  else if(antiDisco.isEnabled()){
			antiDisco.addInFight(damagedP);
			antiDisco.addInFight(damagerP);
		  }
	}
	
	
	/**
	 * Enregistrer le déco
	 * @param e
	 */
	@EventHandler(priority=EventPriority.NORMAL, ignoreCancelled=true)
	public void onPlayerQuit(PlayerQuitEvent e){
		// Disconnect handling runs only while the anti-disconnect feature is enabled; the no-stuff
		// protection is restored either way.
		if(antiDisco.isEnabled() && antiDisco.isInFight(e.getPlayer()))
			antiDisco.playerDisconnectInCombat(e.getPlayer());
		antiKNS.restoreNoStuffProtection(e.getPlayer());
	}	
	
	/**
	 * Sortir le joueur mort du combat et restaurer sa protection sans stuff
	 * @param e
	 */
	@EventHandler(priority=EventPriority.NORMAL, ignoreCancelled=true)
	public void onPlayerDie(PlayerDeathEvent e){
		// Each feature is checked separately, so one can be off without blocking the other's
		// cleanup.
		if(antiDisco.isEnabled())
			antiDisco.removeInFight(e.getEntity());
		if(antiKNS.isEnabled())	
			antiKNS.restoreNoStuffProtection(e.getEntity());
	}
	
	/**
	 * Gèrer les commandes interdites 
	 * @param e
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPlayerPreprocessCommand(PlayerCommandPreprocessEvent e){
		// Only players currently in fight are restricted; everyone else passes through untouched.
		if(!antiDisco.isInFight(e.getPlayer())) return;
		// Every "/" is stripped, not only the leading one, and the rest is split on single spaces
		// into words.
		String[] cmd = e.getMessage().replaceAll("/", "").split(" ");
		// A forbidden entry matches when its words are a case-insensitive prefix of the typed
		// words: "home set" blocks "/home set x" but not "/home". A typed command shorter than the
		// entry never matches.
		outerLoop : for(String forbidCmd : forbiddenCmd){
			String[] splittedCmd = forbidCmd.split(" ");
			
			for(int i = 0; i < cmd.length; i++){
				if(cmd.length < splittedCmd.length || !cmd[i].equalsIgnoreCase(splittedCmd[i])) 
					continue outerLoop;
				if(i == splittedCmd.length-1){
					e.getPlayer().sendMessage(prefix+Lang.CANT_USE_CMD_FIGHT);
					e.setCancelled(true);
					return;
				}
			}
		}
	}
	
	
}

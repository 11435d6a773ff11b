/*
 * Tracks which players are in combat so that leaving mid-fight can be punished. addInFight starts
 * or restarts a per-player timer and stores its scheduler task ID under the player's name.
 * removeInFight cancels that timer and sends the end message, and isInFight reads the same map.
 * playerDisconnectInCombat ends the tracking first and then runs the configured punishments, which
 * can drop the player's items and experience through dropItem. Every setting comes from the
 * antiDisconnectInFight config section, which reload re-reads.
 */
package fr.Cyrinia.HonestPVP;

import fr.Cyrinia.HonestPVP.Task.TaskAntiDisconnect;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AntiDisconnect {
    public Logger log = Logger.getLogger("minecraft");
    
    /**
     * Maps a player name to the ID of the scheduled task that ends that player's fight; having a
     * key here is exactly what isInFight reports.
     */
    private Map<String,  Integer> playerInFight = new HashMap<String, Integer>();
    private Main plugin;
    private ConfigurationSection config;
    
    public AntiDisconnect(Main plugin){
        this.plugin = plugin;
        config = plugin.getConfig().getConfigurationSection("antiDisconnectInFight");
    }
    
    /**
     * Players with honestpvp.bypassantidisco are never tracked. For a player already in a fight
     * the old timer is cancelled and replaced, so each call restarts the full duration, and the
     * enter message is sent only on first entry.
     */
    public void addInFight(Player player){
        if(!player.hasPermission("honestpvp.bypassantidisco")){
            if(playerInFight.containsKey(player.getName())){
                Bukkit.getScheduler().cancelTask(playerInFight.get(player.getName()));
                playerInFight.remove(player.getName());
            } else {
                player.sendMessage(Lang.ENTER_IN_FIGHT.toString());
            }
            // The duration is configured in seconds and multiplied by 20 to get server ticks, so
            // durationOfFight 15 schedules the task 300 ticks later.
            int taskID = Bukkit.getScheduler().runTaskLater(plugin, new TaskAntiDisconnect(this, player), config.getInt("durationOfFight") * 20).getTaskId();
            playerInFight.put(player.getName(), taskID);
            // Flight is turned off, and creative mode is switched to survival, each time the fight
            // is entered or refreshed.
            if(player.isFlying()){
                player.setFlying(false);
            }
            if(player.getGameMode() == GameMode.CREATIVE){
                player.setGameMode(GameMode.SURVIVAL);
            }
        }
    }
    
    public void removeInFight(Player player){
        if(playerInFight.containsKey(player.getName())){
            // The task is cancelled only while it is still queued, so a call made after the timer
            // has already fired skips the cancel and only clears the entry and sends the message.
            if(Bukkit.getScheduler().isQueued(playerInFight.get(player.getName()))){
                Bukkit.getScheduler().cancelTask(playerInFight.get(player.getName()));
            }
        player.sendMessage(Lang.END_OF_FIGHT.toString());
        playerInFight.remove(player.getName());
        }
    }

    public boolean isInFight(Player player){
        if(playerInFight.containsKey(player.getName())){
            return true;
        } else {
            return false;
        }
    }
    
    @SuppressWarnings("deprecation")
    public void playerDisconnectInCombat(Player player){
        // The fight entry is cleared before any action runs, so the player stops being tracked
        // even when no action is configured.
        removeInFight(player);
        String str = config.getString("actionOnDisconnectInFight");
        if(str != null && !str.isEmpty()){
            // Actions are separated by semicolons; for a player named Alex, "dropinv;cmd:kick %p"
            // drops the inventory and then runs "kick Alex" as the console. A part equal to
            // dropinv (ignoring case) drops items, a part containing cmd: has every cmd: removed
            // and %p replaced before dispatch, and any other part is ignored; the one-action
            // branch behaves like one pass of the loop.
            String[] actions = str.split(";");
            if(actions.length == 1){
                String action = actions[0];
                if(action.equalsIgnoreCase("dropinv")){
                    dropItem(player);
                } else if(action.contains("cmd:")){
                    action = action.replace("cmd:", "");
                    if(action.contains("%p")){
                        action = action.replace("%p", player.getName());
                    }
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), action);
                }
            } else {
                for(int i=0; i<actions.length;i++){
                    if(actions[i].equalsIgnoreCase("dropinv")){
                        dropItem(player);
                    } else if(actions[i].contains("cmd:")){
                        actions[i] = actions[i].replace("cmd:", "");
                        if(actions[i].contains("%p")){
                            actions[i] = actions[i].replace("%p", player.getName());
                        }
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), actions[i]);
                    }
                }
            }
        } else {
            log.severe("[Honest PVP]No action has been set for the player who disconnect during fight.");
        }

    }
    
    public boolean isEnabled(){
        return config.getBoolean("enabled");
    }

    public boolean isMobEnabled() {
        return config.getBoolean("enabledMobFight");
    }
    
    public void dropItem(Player player){
        // Contents are copied before the clear so the stacks dropped are the ones the player held;
        // null and AIR slots are skipped.
        ItemStack[] stacks = player.getInventory().getContents().clone();
        player.getInventory().clear();
        for (ItemStack stack : stacks) {
            if (stack == null || stack.getType() == Material.AIR) {
                continue;
            }
            player.getLocation().getWorld().dropItemNaturally(player.getLocation(), stack);
        }
        ItemStack[] armorstacks = player.getInventory().getArmorContents().clone();
        // Armor is emptied by setting four empty slots after the worn pieces are copied.
        player.getInventory().setArmorContents(new ItemStack[4]);
        for (ItemStack stack : armorstacks) {
            if (stack == null || stack.getType() == Material.AIR) {
                continue;
            }
            player.getLocation().getWorld().dropItemNaturally(player.getLocation(), stack);
        }
        // Progress within the current level is zeroed without dropping anything for it.
        player.setExp(0);
        // One orb is spawned per level with 2i+1 experience, so the orbs add up to the square of
        // the level: level 3 gives orbs of 1, 3 and 5, totalling 9. The level stays unchanged
        // during the loop and is reset only afterwards.
        for(int i = 0; i < player.getLevel(); i++){
            player.getLocation().getWorld().spawn(player.getLocation(), ExperienceOrb.class).setExperience(2*i+1);
        }
        player.setLevel(0);
    }

    public void reload() {
        config = plugin.getConfig().getConfigurationSection("antiDisconnectInFight");
    }
}

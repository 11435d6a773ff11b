/*
 * Decides whether the no-stuff protection applies to a player, and suspends it for a timed period.
 * removeNoStuffProtection stores the player's name with the ID of a TaskNoStuff timer, and
 * restoreNoStuffProtection cancels that timer and announces recovery. isProtected is true only
 * when no such entry exists and the current zone allows the feature. isStuffed checks the
 * inventory against the itemStuff list that loadStuff reads. Zone rules use getFactionTypeAt,
 * which reads the Factions board through one of two API forms chosen by the installed Factions
 * major version.
 */
package fr.Cyrinia.HonestPVP;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.entity.BoardColls;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColls;
import com.massivecraft.massivecore.ps.PS;

import fr.Cyrinia.HonestPVP.Task.TaskNoStuff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class AntiKNS {
    private Main plugin;
    private ConfigurationSection config;
    /**
     * Player name to the ID of the task that will restore protection; a key here means protection
     * is currently lifted for that player.
     */
    private Map<String, Integer> noStuffCanGetDamagePlayer = new HashMap<String, Integer>();
    /**
     * Entries are item IDs, optionally followed by a data value as id:data; the list stays empty
     * until loadStuff runs.
     */
    private List<String> stuffList = new ArrayList<String>();
    private String prefix;
    /**
     * Major version of the Factions plugin, set only when Factions was enabled at construction;
     * the values 2 and 1 select the branches of getFactionTypeAt.
     */
    private Integer facVersion;
    private Boolean fightBtwNoStuff;

    public AntiKNS(Main plugin){
        this.plugin = plugin;
        config = plugin.getConfig().getConfigurationSection("antiKillNoStuff");
        fightBtwNoStuff = config.getBoolean("enableFightNostuffVSNostuff");
        prefix = plugin.getPrefix();
        if (plugin.isFactionEnabled()) {
            // The major version is the text before the first dot, so "2.7.5" yields 2; a
            // non-numeric prefix logs the error and disables this plugin.
            final String strVersion = Bukkit.getPluginManager().getPlugin("Factions").getDescription().getVersion().split("\\.")[0];
            try {
                facVersion = Integer.parseInt(strVersion);
                plugin.log.info("Sucessfully linked to Factions plug !");
            } catch (final NumberFormatException e) {
                plugin.log.severe("An error happened with the link to the faction plugin. \n Please report this stacktrace == > \n");
                e.printStackTrace();
                plugin.log.severe("The plugin will shutdown ...");
                Bukkit.getPluginManager().disablePlugin(plugin);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void removeNoStuffProtection(Player player, Player target){
        // Check if this function is enabled in the current zone
        if(!isEnabledInThisZone(player)){
            return;
        }
        // A repeat call while protection is already lifted cancels the pending restore and
        // schedules a new one, so the full noProtectionTime restarts. The message naming the
        // target and the duration is sent only on the first removal.
        if(noStuffCanGetDamagePlayer.containsKey(player.getName())){
            Bukkit.getScheduler().cancelTask(noStuffCanGetDamagePlayer.get(player.getName()));
            noStuffCanGetDamagePlayer.remove(player.getName());
        } else {
            player.sendMessage(prefix + Lang.LOOSE_NOSTUFF_PROTECTION.toString()
                    .replace("%p", target.getName())
                    .replace("%d", Integer.toString(config.getInt("noProtectionTime"))));
        }
        // noProtectionTime is in seconds and multiplied by 20 for ticks, so 30 becomes 600 ticks.
        int taskID = Bukkit.getScheduler().runTaskLater(plugin, new TaskNoStuff(this, player), config.getInt("noProtectionTime") * 20).getTaskId();
        noStuffCanGetDamagePlayer.put(player.getName(), taskID);
    }

    public void restoreNoStuffProtection(Player player){
        if(noStuffCanGetDamagePlayer.containsKey(player.getName())){
            // Only a still-queued task is cancelled, so this also runs cleanly when called after
            // the timer has fired. The recovery message is sent only when an entry existed.
            if(Bukkit.getScheduler().isQueued(noStuffCanGetDamagePlayer.get(player.getName()))){
                Bukkit.getScheduler().cancelTask(noStuffCanGetDamagePlayer.get(player.getName()));
            }
            noStuffCanGetDamagePlayer.remove(player.getName());
            player.sendMessage(prefix + Lang.RECOVER_NOSTUFF_PROTECTION);
        }
    }

    public boolean isProtected(Player player){
        // If the player is already registered as no stuff, process of normal damage - Return false
        if(noStuffCanGetDamagePlayer.containsKey(player.getName())){
            return false;
        }
        // Check if this function is enabled in the current zone
        if(!isEnabledInThisZone(player)){
            return false;
        }
        return true;
    }

    public boolean isStuffed(Player player){
        PlayerInventory pInv = player.getInventory();
        boolean isStuffed = false;
        // The loop stops at the first matching entry. With id:data, the data value is set as
        // durability and containsAtLeast looks for at least one matching stack. With a bare id,
        // the inventory and each of the four armor slots are compared by type ID alone. An entry
        // whose parts are not integers makes parseInt throw NumberFormatException.
        for(final String idItem : stuffList){
            String[] list = idItem.split(":");
            ItemStack is = new ItemStack(Integer.parseInt(list[0]));
            if(list.length > 1){
                is.setDurability((short)Integer.parseInt(list[1]));
                if(pInv.containsAtLeast(is, 1)){
                    isStuffed = true;
                    break;
                }
            } else if(pInv.contains(is.getTypeId()) ||
                    (pInv.getHelmet() != null && pInv.getHelmet().getTypeId() == is.getTypeId()) ||
                    (pInv.getChestplate() != null && pInv.getChestplate().getTypeId() == is.getTypeId()) ||
                    (pInv.getLeggings() != null && pInv.getLeggings().getTypeId() == is.getTypeId()) ||
                    (pInv.getBoots() != null && pInv.getBoots().getTypeId() == is.getTypeId())){
                isStuffed = true;
                break;
            }
        }
        return isStuffed;
    }
    
    public boolean isFightBtwNoStuffEnable(){
        return fightBtwNoStuff;
    }

    public boolean isEnabled(){
        return config.getBoolean("enabled");
    }

    /**
     * Zone codes come from getFactionTypeAt: 0 follows isEnabledInWilderness, -1 always allows, -2
     * follows isEnabledInWarZone, and any other value follows isEnabledInClaimLand. When Factions
     * is not enabled the feature applies everywhere.
     */
    public boolean isEnabledInThisZone(Player player){
        if (plugin.isFactionEnabled()) {
            final Integer factionType = this.getFactionTypeAt(player.getLocation());
            if (factionType == 0) {
                return config.getBoolean("factionSettings.isEnabledInWilderness");
            } else if (factionType == -1) { // Safezone
                return true;  
            } else if (factionType == -2) {
                return config.getBoolean("factionSettings.isEnabledInWarZone");
            } else {
                if (config.getBoolean("factionSettings.isEnabledInClaimLand")) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    public void loadStuff(){
        // A new list is built on each call, so a reload does not keep entries that were removed
        // from the config.
        stuffList = new ArrayList<String>();
        for(final String idItem : config.getStringList("itemStuff")){
            stuffList.add(idItem);
        }
    }

    public void reload() {
        // The section is replaced before loadStuff so that the item list is read from the new
        // config.
        config = plugin.getConfig().getConfigurationSection("antiKillNoStuff");
        loadStuff();
        fightBtwNoStuff = config.getBoolean("enableFightNostuffVSNostuff");
        prefix = plugin.getPrefix();
    }
    
    /**
     * Return the type of the faction
     * null = no fac'<br>
     * -1 = safezone<br>
     * -2 = warzone<br>
     * 0 = wilderness
     * 1 = claimed land
     * 
     * @param loc
     *            Location of the player or block
     * @return type of faction
     */
    public Integer getFactionTypeAt(Location loc) {
        // With the version 2 API, the faction at the location is compared by ID with the safezone,
        // warzone and none factions of its own universe to pick -1, -2 or 0.
        if (facVersion == 2) {
            final PS position = PS.valueOf(loc);
            final Faction faction = BoardColls.get().getFactionAt(position);
            if (faction == null) {
                return null;
            } else {
                final String fUniverse = faction.getUniverse();
                if (faction.getId() == FactionColls.get().getForUniverse(fUniverse).getSafezone().getId()) {
                    return -1;
                } else if (faction.getId() == FactionColls.get().getForUniverse(fUniverse).getWarzone().getId()) {
                    return -2;
                } else if (faction.getId() == FactionColls.get().getForUniverse(fUniverse).getNone().getId()) {
                    return 0;
                } else {
                    return 1;
                }
            }

        } else if (facVersion == 1) {
            // The version 1 API identifies the special factions by the fixed string IDs "0", "-1"
            // and "-2".
            final FLocation pos = new FLocation(loc);
            final com.massivecraft.factions.Faction faction = Board.getFactionAt(pos);
            if (faction == null) {
                return null;
            } else {
                if (faction.getId().equals("0")) {
                    return 0;
                } else if (faction.getId().equals("-1")) {
                    return -1;
                } else if (faction.getId().equals("-2")) {
                    return -2;
                } else {
                    return 1;
                }
            }
        }
        // Major versions other than 1 and 2 reach this line and yield null.
        return null;
    }
}

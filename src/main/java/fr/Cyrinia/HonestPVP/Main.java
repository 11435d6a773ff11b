/*
 * Plugin entry point: it prepares configuration and messages, then builds the two rule components
 * and wires in the command and the event listener. onEnable loads config.yml into the config field
 * and lets saveConfigFile create or migrate it and copy the language file. It then loads messages
 * with loadLang, creates AntiKNS and AntiDisconnect, fills the AntiKNS item list, and registers
 * the hpvp executor and the listener. reload repeats the file and message steps and then has each
 * component re-read its config section. The loaded language configuration and its file are kept in
 * static fields read through getLang and getLangFile.
 */
package fr.Cyrinia.HonestPVP;

import fr.Cyrinia.HonestPVP.Manager.CmdExec;
import fr.Cyrinia.HonestPVP.Manager.EListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
    public Logger log;
    public static YamlConfiguration LANG;
    public static File LANG_FILE;
    public FileConfiguration config;
    // Just for providing prefix in all the plugin
    private String prefix = ChatColor.translateAlternateColorCodes('&',
            "&f[&3Honest PVP&f]");
    
    private AntiDisconnect antiDisco;
    private AntiKNS antiKNS;
    private EListener listener;

    public AntiKNS getAntiKNS(){
        return antiKNS;
    }
    
    public AntiDisconnect getAntiDisconnect(){
        return antiDisco;
    }
    
    public String getPrefix() {
        return prefix;
    }
    
    /**
     * The plugin manager is asked at each call, so the result reflects the Factions plugin's state
     * at that moment.
     */
    public boolean isFactionEnabled(){
        if(getServer().getPluginManager().isPluginEnabled("Factions")){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Files and messages are refreshed before the components reload, because AntiKNS and
     * AntiDisconnect re-read their sections from getConfig().
     */
    public void reload() {
        reloadConfig();
        saveConfigFile();
        loadLang();
        antiKNS.reload();
        antiDisco.reload();
        listener.loadCmdList(this);
        log.info("Successfully reloaded !");
    }
    
    public void loadLang() {
        // The file name follows the language key, so language "en" gives lang_en.yml in the data
        // folder.
        File lang = new File(getDataFolder(), "lang_" + getConfig().getString("language") + ".yml");
        if (!lang.exists()) {
            try {
                getDataFolder().mkdir();
                lang.createNewFile();
                InputStream defConfigStream = this.getResource("lang_" + getConfig().getString("language") + ".yml");
                // When a bundled file exists, it is saved over the newly created empty file and
                // handed to Lang. The method then returns here, before the default-filling loop
                // and before LANG and LANG_FILE are set.
                if (defConfigStream != null) {
                    YamlConfiguration defConfig = YamlConfiguration
                            .loadConfiguration(defConfigStream);
                    defConfig.save(lang);
                    Lang.setFile(defConfig);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                log.severe("[Honest PVP] Couldn't create language file.");
                log.severe("[Honest PVP] This is a fatal error. Now disabling");
                this.setEnabled(false);
            }
        }
        YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
        // Every Lang entry missing from the file gets its default value, and the file is saved
        // back so it holds all keys.
        for (Lang item : Lang.values()) {
            if (conf.getString(item.getPath()) == null) {
                conf.set(item.getPath(), item.getDefault());
            }
        }
        Lang.setFile(conf);
        LANG = conf;
        LANG_FILE = lang;
        try {
            conf.save(getLangFile());
        } catch (IOException e) {
            log.log(Level.WARNING,
                    "PVP BOX: Failed to save lang_"
                            + getConfig().getString("language") + ".yml.");
            log.log(Level.WARNING,
                    "PVP BOX: Report this stack trace to <your name>.");
            e.printStackTrace();
        }
    }
    
    public YamlConfiguration getLang() {
        return LANG;
    }

    public File getLangFile() {
        return LANG_FILE;
    }
    
    /**
     * Migrations run against the config field rather than getConfig(), and each one adds what
     * older files lack. A file without antiDisconnectInFight.enabled is deleted and replaced by
     * the bundled default, which discards its existing values.
     */
    public void updateConfigFile() {
        if (!config.contains("antiDisconnectInFight.enabled")) {
            log.info("Update of config file ...");
            if(!new File(getDataFolder() + File.separator + "config.yml").delete()){
                log.severe("An error happens during the update of the config file. Please delete manually the file config.yml and then restart the server");
            }
            saveDefaultConfig();
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        }
        // The remaining checks each add one group of keys with default values and save right away,
        // so an older file keeps its values and gains only what is missing.
        if (!config.contains("antiKillNoStuff.factionSettings.isEnabledInWarZone")) {
            log.info("Update of config file ...");
            config.set("antiKillNoStuff.factionSettings.isEnabledInWarZone", true);
            config.set("antiKillNoStuff.factionSettings.isEnabledInWilderness", true);
            config.set("antiKillNoStuff.factionSettings.isEnabledInClaimLand", true);
            try{
                config.save(new File(getDataFolder() + File.separator + "config.yml"));
            } catch(IOException e){
                log.severe("[HonestPVP] An error happens during the update of the config file. Please delete manually the file config.yml and then restart the server");
                e.printStackTrace();
            }
        }
        if (!config.contains("antiKillNoStuff.enableFightNostuffVSNostuff")) {
            log.info("Update of config file ...");
            config.set("antiKillNoStuff.enableFightNostuffVSNostuff", false);
            try{
                config.save(new File(getDataFolder() + File.separator + "config.yml"));
            } catch(IOException e){
                log.severe("[HonestPVP] An error happens during the update of the config file. Please delete manually the file config.yml and then restart the server");
                e.printStackTrace();
            }
        }
        if (!config.contains("forbiddenCmdInFight")) {
            log.info("Update of config file ...");
            config.set("forbiddenCmdInFight", Arrays.asList());
            try{
                config.save(new File(getDataFolder() + File.separator + "config.yml"));
            } catch(IOException e){
                log.severe("[HonestPVP] An error happens during the update of the config file. Please delete manually the file config.yml and then restart the server");
                e.printStackTrace();
            }
        }
    }
    
    public void saveConfigFile(){
        // On first start the default is written here. The config field was loaded in onEnable
        // before the file existed, so it lacks antiDisconnectInFight.enabled, and updateConfigFile
        // replaces the file with the default once more and reloads the field.
        if (!new File(getDataFolder(), "config.yml").exists()) {
            this.saveDefaultConfig();
            log.info("[HonestPVP]Creation of config file ...");
            reloadConfig();
        }

        updateConfigFile();
        // reloadConfig makes getConfig() reflect whatever the migrations saved.
        reloadConfig();

        // The language file is copied from the jar only when it is absent; for an unknown language
        // only an error is logged, and loadLang creates the file afterwards.
        if (!new File(getDataFolder() + File.separator + "lang_"
                + config.getString("language") + ".yml").exists()) {
            if (this.getResource("lang_" + config.getString("language") + ".yml") != null) {
                this.saveResource(
                        "lang_" + config.getString("language") + ".yml", false);
                log.info("[HonestPVP]Copy of language file to plugin directory ...");
            } else {
                log.severe("[HonestPVP]The translation in this language  (" + config.getString("language") + ") hasn't been found.");
                log.severe("[HonestPVP]A new file lang_" + config.getString("language") + ".yml has been created. Edit it to change message.");
            }
        }
    }
    
    @Override
    public void onEnable() {
        log = this.getLogger();
        // The field is filled before saveConfigFile because updateConfigFile runs its checks
        // against it.
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        this.saveConfigFile();
        loadLang();
        // The components are built after the config and messages are loaded, since their
        // constructors read getConfig() and the prefix, and the AntiKNS constructor also resolves
        // the Factions version. Its item list is filled separately by loadStuff.
        antiKNS = new AntiKNS(this);
        antiDisco = new AntiDisconnect(this);
        antiKNS.loadStuff();
        // The command executor and the listener receive the plugin only after both components
        // exist.
        this.getCommand("hpvp").setExecutor(new CmdExec(this));
        listener = new EListener(this);
        this.getServer().getPluginManager().registerEvents(listener, this);

    }

    @Override
    public void onDisable() {
        
    }
}

/*
 * Player messages, each tied to a path in the language file and a default text. setFile must be
 * given the loaded language configuration before any constant is printed, because toString reads
 * that shared configuration on every call.
 */
package fr.Cyrinia.HonestPVP;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Messages sent to players, each read from the language file under its path, with its built-in
 * default when the file has none.
 */
public enum Lang {
    ENTER_IN_FIGHT("enterInFight", "&cYou are now in fight, don't disconnect!"),
    END_OF_FIGHT("endOfFight", "&aYou are no longer in fight."),
    /**
     * The %p and %d placeholders stay in the text; callers replace them with a player name and a
     * number of seconds.
     */
    LOOSE_NOSTUFF_PROTECTION("looseNostuffProtection", " &cYou attacked %p: you lose your no-stuff protection for %d seconds."),
    RECOVER_NOSTUFF_PROTECTION("recoverNostuffProtection", " &aYou have your no-stuff protection back."),
    CANT_HIT_NOSTUFF("cantHitNostuff", " &cYou can't hit a player who has no stuff."),
    CANT_USE_CMD_FIGHT("cantUseCmdFight", " &cYou can't use this command in fight.");

    private static YamlConfiguration LANG;
    private String path;
    private String def;

    Lang(String path, String def) {
        this.path = path;
        this.def = def;
    }

    public static void setFile(YamlConfiguration config) {
        LANG = config;
    }

    public String getPath() {
        return path;
    }

    public String getDefault() {
        return def;
    }

    @Override
    public String toString() {
        String text = LANG.getString(path);
        // A path the file lacks falls back to the default, and '&' codes become chat colours.
        return ChatColor.translateAlternateColorCodes('&', text == null ? def : text);
    }
}

// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

/**
 * Unlike Bukkit's ChatColor, this stub enum has no colour constants.
 */
public enum ChatColor {
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for(int i = 0; i < text.length - 1; i++) {
            if(text[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(text[i + 1]) >= 0) {
                text[i] = '\u00A7';
                text[i + 1] = Character.toLowerCase(text[i + 1]);
            }
        }
        return new String(text);
    }
}

// Stand-in for Bukkit's colour codes: only the translation of an alternate code character to §.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    /** Each altColorChar followed by a colour or format code (0-9, a-f, k-o, r) becomes §. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate).replaceAll("§");
    }
}

// Stand-in for Bukkit's potion effect types: the ones the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, WITHER
}

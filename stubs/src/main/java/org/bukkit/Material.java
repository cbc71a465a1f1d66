// Stand-in for Bukkit's item types: air and the item that the stand-in server's players hold.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_SWORD
}

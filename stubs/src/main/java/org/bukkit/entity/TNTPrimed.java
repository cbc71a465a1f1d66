// Stand-in for Bukkit's primed TNT entity.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
}

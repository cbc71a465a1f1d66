// Stand-in for Bukkit's creeper entity.
package org.bukkit.entity;

public class Creeper extends Entity {
}

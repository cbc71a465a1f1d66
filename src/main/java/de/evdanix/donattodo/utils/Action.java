/*
 * Applies escalating in-game effects to one player. Each method reads Action.TrollV4 from the
 * config on every call. If it is true, the matching TrollV4Action method handles the call;
 * otherwise the method spawns creepers or primed TNT at the player, clears the held item, applies
 * potion effects or lifts the player. The heaviest variant combines all of these.
 */
package de.evdanix.donattodo.utils;

import de.evdanix.donattodo.api.TrollV4Action;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Action {

    /**
     * Built-in path: eight creepers spawn at the player's current location, then one console line
     * is logged.
     */
    public static void five(Player all) {
        if (Config.cfg.getBoolean("Action.TrollV4")) {
            TrollV4Action.five(all);
        } else {
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            System.out.println("Creeper Spawned!");
        }
    }

    /**
     * Built-in path: clears the held item, then spawns three primed TNT at the player's feet.
     */
    public static void six(Player all) {
        if (Config.cfg.getBoolean("Action.TrollV4")) {
            TrollV4Action.six(all);
        } else {
            // Checks for null before reading the type, since an empty slot can return null, and
            // leaves air untouched.
            if (all.getInventory().getItem(all.getInventory().getHeldItemSlot()) != null
                    && !(all.getInventory().getItem(all.getInventory().getHeldItemSlot()).getType() == Material.AIR)) {
                // Changes the type of the held stack in place rather than removing it from the
                // slot.
                all.getInventory().getItem(all.getInventory().getHeldItemSlot()).setType(Material.AIR);
            }
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            System.out.println("Partyy Spawned!");
        }
    }

    /**
     * Built-in path: moves the player 20 blocks straight up.
     */
    public static void seven(Player all) {
        if (Config.cfg.getBoolean("Action.TrollV4")) {
            TrollV4Action.seven(all);
        } else {
            // Keeps X and Z and adds 20 to Y, for example from y=64 to y=84. This Location
            // constructor sets yaw and pitch to 0, so the player's facing is reset.
            all.teleport(new Location(all.getWorld(), all.getLocation().getX(), all.getLocation().getY() + 20, all.getLocation().getZ()));
            System.out.println("Fly!");
        }
    }

    /**
     * Built-in path: applies three potion effects and spawns nothing.
     */
    public static void eight(Player all) {
        if (Config.cfg.getBoolean("Action.TrollV4")) {
            TrollV4Action.eight(all);
        } else {
            // Durations are in ticks, so 200 ticks is 10 seconds at 20 ticks per second. Amplifier
            // 3 gives effect level IV.
            all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
            all.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 3));
            // 40 ticks, about 2 seconds, of Wither at level II (amplifier 1).
            all.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 40, 1));
            System.out.println("Time to Die!");
        }
    }

    /**
     * Built-in path: the same potion effects as eight, plus the held item clear, four rounds of 3
     * TNT and 8 creepers (12 TNT and 32 creepers in all), then the same 20-block lift as seven.
     */
    public static void morethaneight(Player all) {
        if (Config.cfg.getBoolean("Action.TrollV4")) {
            TrollV4Action.morethaneight(all);
        } else {
            all.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 3));
            all.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 200, 3));
            all.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 40, 1));
            if (all.getInventory().getItem(all.getInventory().getHeldItemSlot()) != null
                    && !(all.getInventory().getItem(all.getInventory().getHeldItemSlot()).getType() == Material.AIR)) {
                all.getInventory().getItem(all.getInventory().getHeldItemSlot()).setType(Material.AIR);
            }
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);

            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);

            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);

            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), TNTPrimed.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            all.getWorld().spawn(all.getLocation(), Creeper.class);
            // Runs after every spawn, so all creepers and TNT appear at the spot the player is
            // lifted away from.
            all.teleport(new Location(all.getWorld(), all.getLocation().getX(), all.getLocation().getY() + 20, all.getLocation().getZ()));
            System.out.println("The End!");
        }
    }
}

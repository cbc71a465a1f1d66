// Stand-in for the TrollV4 plug-in's API: each troll prints one line naming itself and the player.
package de.evdanix.trollv4.api;

import org.bukkit.entity.Player;

public class TrollV4API {

    private static void troll(String troll, Player p) {
        System.out.println("[TrollV4] " + troll + " on " + p.getName());
    }

    public static void Rocket(Player p) {
        troll("Rocket", p);
    }

    public static void GuardinShow(Player p) {
        troll("GuardinShow", p);
    }

    public static void DemoScreen(Player p) {
        troll("DemoScreen", p);
    }

    public static void WebTrap(Player p) {
        troll("WebTrap", p);
    }

    public static void Crash(Player p) {
        troll("Crash", p);
    }

    public static void AntiCheat(Player p) {
        troll("AntiCheat", p);
    }

    public static void Strike(Player p) {
        troll("Strike", p);
    }

    public static void Hack(Player p) {
        troll("Hack", p);
    }

    public static void MLG(Player p, String block) {
        troll("MLG " + block, p);
    }

    public static void Arrest(Player p) {
        troll("Arrest", p);
    }

    public static void WTF(Player p) {
        troll("WTF", p);
    }

    public static void LSD(Player p) {
        troll("LSD", p);
    }
}

/*
 * Maps donation tiers to effects from TrollV4API: each static method takes one player and runs a
 * fixed group of one or more TrollV4API calls on that player, in the order they are listed.
 */
package de.evdanix.donattodo.api;

import de.evdanix.trollv4.api.TrollV4API;

import org.bukkit.entity.Player;

public class TrollV4Action {

	public static void five(Player p) {
		TrollV4API.Rocket(p);
		TrollV4API.GuardinShow(p);
		TrollV4API.DemoScreen(p);
		TrollV4API.WebTrap(p);
	}
	
	public static void six(Player p) {
		TrollV4API.Crash(p);
	}
	
	public static void seven(Player p) {
		TrollV4API.AntiCheat(p);
		TrollV4API.Strike(p);
	}
	
	public static void eight(Player p) {
		TrollV4API.Hack(p);
		TrollV4API.MLG(p, "slime");
	}
	
	public static void morethaneight(Player p) {
		TrollV4API.Arrest(p);
	}
	
	public static void theEnd(Player p) {
		TrollV4API.WTF(p);
		TrollV4API.LSD(p);
	}
	
}

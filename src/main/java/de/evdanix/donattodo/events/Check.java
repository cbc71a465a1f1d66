/*
 * Polls the latest channel donation on a repeating Bukkit task and, when the donor name differs
 * from the one remembered in ArrayUtils.last, runs one tier of effects on every online player and
 * broadcasts who gave how much. The runnable keeps its own countdown from the UpdateDelay config
 * value, so only some timer runs actually poll. The parsed amount picks the tier, and the name
 * decides whether the donation counts as new. ArrayUtils.last is shared static state that holds at
 * most one name, the latest donor, and once filled here it is never left empty.
 */
package de.evdanix.donattodo.events;

import de.evdanix.donattodo.api.TipeeeStreamAPI;
import de.evdanix.donattodo.api.TrollV4Action;
import de.evdanix.donattodo.main.Data;
import de.evdanix.donattodo.main.Main;
import de.evdanix.donattodo.utils.Action;
import de.evdanix.donattodo.utils.ArrayUtils;
import de.evdanix.donattodo.utils.Config;
import de.evdanix.donattodo.utils.TimeHelper;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Check {

	public TimeHelper time = new TimeHelper();
	
	/**
	 * Schedules the polling runnable and returns at once; each call starts another timer with its
	 * own countdown and Donation, but every timer shares ArrayUtils.last.
	 */
	public void check() {
		// Zero initial delay and a 20-tick period: run() fires on the first tick and then every 20
		// ticks. With UpdateDelay 3, runs see countdown 3, 2, 1, 0, so the first poll is on the
		// fourth run and later polls come every fourth run after each reset.
		Bukkit.getScheduler().runTaskTimer(Main.instance, new BukkitRunnable() {
			// Read once when the runnable is built; every later reset rereads the config, so a
			// changed UpdateDelay takes effect after the next poll.
			int countdown = Config.cfg.getInt("UpdateDelay");
			// Parsed first when the runnable is built, then again at each check, so every donor
			// gets the tier of their own amount. Index 1 is the amount text and index 0 the donor
			// name. Non-numeric text throws here, out of check(), before anything is scheduled.
			double Donation = Double.parseDouble(Data.unaccent(TipeeeStreamAPI.instance().tpeGetChannelDonations()[1]));
			@Override
			public void run() {
				// Only a countdown of exactly 0 polls; a negative UpdateDelay starts below zero,
				// and the decrement only moves it further away.
				if (countdown == 0) {
					// Refreshes the amount on every poll; the tier chain tests only this parsed
					// value, while the broadcasts print the raw index-1 text.
					Donation = Double.parseDouble(Data.unaccent(TipeeeStreamAPI.instance().tpeGetChannelDonations()[1]));
					// Bounds rise in order, so an amount lands in the first tier it fits. Zero and
					// negatives run five, 7.50 fails 5, 6 and 7 and runs eight, and exactly 50
					// still runs morethaneight.
					if (Donation <= 5) {
						// Empty means no donor has been recorded yet, so the first polled donation
						// fires whatever its name.
						if (ArrayUtils.last.isEmpty()) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.five(all);
							}
							// The § pairs are Minecraft colour codes; the name and amount are
							// fetched again from the API for the message rather than taken from
							// Donation.
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means Creeper PARTY");
							// Remembers this donor so that a later poll returning the same name is
							// skipped.
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else if (!TipeeeStreamAPI.instance().tpeGetChannelDonations()[0].equalsIgnoreCase(ArrayUtils.last.get(0))) {
							// Cleared before adding so the list keeps exactly one name and get(0)
							// is always the latest donor.
							ArrayUtils.last.clear();
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.five(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means Creeper PARTY");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else {
							System.out.println("No New Donations");
							countdown = Config.cfg.getInt("UpdateDelay");
						}
					} else if (Donation <= 6) {
						if (ArrayUtils.last.isEmpty()) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.six(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means TNT PARTY");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else if (!TipeeeStreamAPI.instance().tpeGetChannelDonations()[0].equalsIgnoreCase(ArrayUtils.last.get(0))) {
							ArrayUtils.last.clear();
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.six(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means TNT PARTY");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else {
							System.out.println("No New Donations");
							countdown = Config.cfg.getInt("UpdateDelay");
						}
					} else if (Donation <= 7) {
						if (ArrayUtils.last.isEmpty()) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.seven(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means Fly you Bitch :D");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else if (!TipeeeStreamAPI.instance().tpeGetChannelDonations()[0].equalsIgnoreCase(ArrayUtils.last.get(0))) {
							ArrayUtils.last.clear();
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.seven(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means Fly you Bitch :D");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else {
							System.out.println("No New Donations");
							countdown = Config.cfg.getInt("UpdateDelay");
						}
					} else if (Donation <= 8) {
						if (ArrayUtils.last.isEmpty()) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.eight(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means DIEEEEEEEEEEEEE :)");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else if (!TipeeeStreamAPI.instance().tpeGetChannelDonations()[0].equalsIgnoreCase(ArrayUtils.last.get(0))) {
							ArrayUtils.last.clear();
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.eight(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means DIEEEEEEEEEEEEE :)");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else {
							System.out.println("No New Donations");
							countdown = Config.cfg.getInt("UpdateDelay");
						}
					} else if (Donation <= 50) {
						if (ArrayUtils.last.isEmpty()) {
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.morethaneight(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means the End is near....");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else if (!TipeeeStreamAPI.instance().tpeGetChannelDonations()[0].equalsIgnoreCase(ArrayUtils.last.get(0))) {
							ArrayUtils.last.clear();
							for (Player all : Bukkit.getOnlinePlayers()) {
								Action.morethaneight(all);
							}
							Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means the End is near....");
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else {
							System.out.println("No New Donations");
							countdown = Config.cfg.getInt("UpdateDelay");
						}
					} else if (Donation >= 50.01) {
						if (ArrayUtils.last.isEmpty()) {
							// Read at every poll, so changing the flag in the loaded config
							// switches the effect without restarting the task.
							if (Config.cfg.getBoolean("Action.TrollV4")) {
								for (Player all : Bukkit.getOnlinePlayers()) {
									TrollV4Action.theEnd(all);
								}
								Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means you got fucked....");
							} else {
								for (Player all : Bukkit.getOnlinePlayers()) {
									Action.morethaneight(all);
								}
								Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means the End is near....");
							}
							// Recorded after either flag branch, so the flag never changes how
							// repeat donors are detected.
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else if (!TipeeeStreamAPI.instance().tpeGetChannelDonations()[0].equalsIgnoreCase(ArrayUtils.last.get(0))) {
							ArrayUtils.last.clear();
							if (Config.cfg.getBoolean("Action.TrollV4")) {
								for (Player all : Bukkit.getOnlinePlayers()) {
									TrollV4Action.theEnd(all);
								}
								Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means you got fucked....");
							} else {
								for (Player all : Bukkit.getOnlinePlayers()) {
									Action.morethaneight(all);
								}
								Bukkit.broadcastMessage("§2DonateToDo §c" + Data.version + " §7| §2The User §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[0] + "§2 donated §c" + TipeeeStreamAPI.instance().tpeGetChannelDonations()[1] + " §2that means the End is near....");
							}
							ArrayUtils.last.add(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]);
						} else {
							System.out.println("No New Donations");
							countdown = Config.cfg.getInt("UpdateDelay");
						}
					}
					// Runs after every poll, whatever tier or branch ran, and restarts the wait at
					// the current UpdateDelay.
					countdown = Config.cfg.getInt("UpdateDelay");
				} else {
					// One step per 20-tick run between polls.
					countdown--;
				}
			}
		}, 0L, 20L);
	}
	
	public static BukkitTask task;
	
}

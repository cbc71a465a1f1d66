/*
 * Drives the plug-in end to end: each test builds a fresh Server with one player, writes
 * config.yml and a donations file, calls Main.init and onEnable, then advances the scheduler tick
 * by tick and checks the world, the player and the printed output. Two local HTTPS servers answer
 * the plug-in's web requests: one publishes the plug-in's own version and the other a newer one,
 * and the system properties tipeee.base and spigot.base choose which server is called. Standard
 * output and error go into a buffer before each test and are restored after it, so assertions can
 * read broadcasts and stack traces alike. Work started asynchronously runs on threads of its own,
 * so its output is polled for with await.
 */
package de.evdanix.donattodo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evdanix.donattodo.api.TipeeeStreamAPI;
import de.evdanix.donattodo.main.Main;
import de.evdanix.donattodo.utils.ArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpsServer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.ReplacementWebServer;

/**
 * Runs the plug-in as the stand-in server does: Main.onEnable, then the scheduler's ticks, against
 * the replacement web server.
 */
class DonateToDoTest {

    static final Path DIR = Path.of("target/test-server");
    static final Path DONATIONS = DIR.resolve("donations.txt");
    static final File DATA = DIR.resolve("plugins/DonateToDo").toFile();
    /**
     * The key matches the one both web servers accept; UpdateDelay 5 puts the first donation check
     * 100 ticks after enable, and TrollV4 false selects the built-in effects.
     */
    static final String CONFIG = "Tipeee:\n  APIKey: test-key\nUpdateDelay: 5\nAction:\n  TrollV4: false\nDebug: false\n";
    /**
     * Each entry is PotionEffect.toString, type:durationt*amplifier, so BLINDNESS:200t*3 is 200
     * ticks at amplifier 3; the order follows the enum, because Player keeps effects in an
     * EnumMap.
     */
    static final String EFFECTS = "[BLINDNESS:200t*3, CONFUSION:200t*3, WITHER:40t*1]";
    /**
     * Kept so restore can undo the redirection that capture sets up before every test.
     */
    static final PrintStream STDOUT = System.out;
    static final PrintStream STDERR = System.err;
    /**
     * Both servers read the same donations file and keystore, and differ only in the version they
     * publish, which the update test switches between.
     */
    static HttpsServer web;
    static HttpsServer newer;

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    Player alice;

    @BeforeAll
    static void startWebServers() throws Exception {
        // keytool writes the keystore into this directory, so it must exist first.
        Files.createDirectories(DIR);
        Path keystore = DIR.resolve("localhost.p12");
        // Port 0 lets the system choose a free port; base reads the chosen port back from the
        // server's address.
        web = ReplacementWebServer.start(0, "test-key", DONATIONS, de.evdanix.donattodo.main.Data.version, keystore);
        newer = ReplacementWebServer.start(0, "test-key", DONATIONS, "9.9", keystore);
        // HTTPS clients must trust the self-signed certificate, and the JDK builds its default SSL
        // context only once, so these properties have to be set before the first connection.
        System.setProperty("javax.net.ssl.trustStore", keystore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", ReplacementWebServer.PASSWORD);
        System.setProperty("tipeee.base", base(web) + "/v1.0");
    }

    @AfterAll
    static void stopWebServers() {
        web.stop(0);
        newer.stop(0);
    }

    static String base(HttpsServer server) {
        return "https://localhost:" + server.getAddress().getPort();
    }

    @BeforeEach
    void capture() throws Exception {
        // Nothing normally listens on port 1, so any update check fails quickly unless a test
        // points it at one of the servers.
        System.setProperty("spigot.base", "https://localhost:1");
        // Without this, a config written by an earlier test would keep the first-enable test from
        // seeing the default file copied from the jar.
        Files.deleteIfExists(DATA.toPath().resolve("config.yml"));
        // Autoflush makes each println visible to output at once, which await relies on.
        PrintStream captured = new PrintStream(out, true);
        System.setOut(captured);
        System.setErr(captured);
        join();
    }

    @AfterEach
    void restore() {
        System.setOut(STDOUT);
        System.setErr(STDERR);
    }

    void join() {
        server = new Server();
        // Every static Bukkit call from the plug-in reaches this server, so each join starts from
        // an empty world.
        Bukkit.setServer(server);
        // At y 64 and holding a diamond sword, which state reads back to detect launches and lost
        // items.
        alice = new Player("alice", new Location(server.getWorld(), 0, 64, 0), new ItemStack(Material.DIAMOND_SWORD));
        server.getOnlinePlayers().add(alice);
        // The list is static and outlives each Server, so clearing it keeps one test's donors out
        // of the next.
        ArrayUtils.last.clear();
    }

    Main enable(String config, String... donations) throws Exception {
        if (config != null) {
            DATA.mkdirs();
            Files.writeString(DATA.toPath().resolve("config.yml"), config);
        }
        // Called with no donations, this leaves an empty file, which the web server answers with
        // no events.
        Files.write(DONATIONS, List.of(donations));
        Main main = new Main();
        // init must come first, because Config.init takes the folder from getDataFolder.
        main.init("DonateToDo", DATA);
        main.onEnable();
        return main;
    }

    /**
     * Timers run on this thread inside tick, so their effects are visible as soon as ticks
     * returns.
     */
    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    /** A new server with alice, one donation, and the plug-in's first check 5 s (100 ticks) after start. */
    void donate(String config, String amount) throws Exception {
        join();
        enable(config, "Donor;" + amount + ";EUR");
        // The timer starts with wait 100 and runs once wait-- finds zero, which is on the 101st
        // tick; 100 ticks would not yet reach the check.
        ticks(101);
    }

    long count(Class<?> type) {
        return server.getWorld().getEntities().stream().filter(type::isInstance).count();
    }

    String state() {
        // Gives, for example, "64.0 [] DIAMOND_SWORD creepers 8 tnt 0" after a donation of 3.
        return alice.getLocation().getY() + " " + alice.getActivePotionEffects() + " " + alice.getInventory().getItem(0).getType()
                + " creepers " + count(Creeper.class) + " tnt " + count(TNTPrimed.class);
    }

    String output() {
        return out.toString();
    }

    void assertBroadcast(String amount, String meaning) {
        assertTrue(output().contains("[Broadcast] §2DonateToDo §c1.0 §7| §2The User §cDonor§2 donated §c" + amount + " §2that means " + meaning), output());
    }

    /**
     * Polls every 100 ms for at most 100 tries, about 10 seconds, for text printed by another
     * thread.
     */
    void await(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !output().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(output().contains(text), output());
    }

    @Test
    void firstEnableMakesTheDefaultConfigAndAsksForTheKey() throws Exception {
        // The shipped config's key is not test-key, so the web server answers 401 and the client
        // prints the IOException from getInputStream.
        assertThrows(NumberFormatException.class, () -> enable(null, "Alice;3;EUR"));
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(DATA.toPath().resolve("config.yml")));
        assertTrue(output().contains("Pls Set The ApiKey"));
        assertTrue(output().contains("HTTP response code: 401"));
    }

    @Test
    void eachTierRunsItsBuiltInEffectOnEveryPlayer() throws Exception {
        // donate builds a new server each time, so every state below shows one tier alone; a
        // donation of 20 adds up the lower tiers' results, with four times the creepers and tnt,
        // and 60 matches it.
        donate(CONFIG, "3");
        assertEquals("64.0 [] DIAMOND_SWORD creepers 8 tnt 0", state());
        assertBroadcast("3", "Creeper PARTY");
        donate(CONFIG, "5.5");
        assertEquals("64.0 [] AIR creepers 0 tnt 3", state());
        assertBroadcast("5.5", "TNT PARTY");
        donate(CONFIG, "6.5");
        assertEquals("84.0 [] DIAMOND_SWORD creepers 0 tnt 0", state());
        assertBroadcast("6.5", "Fly you Bitch :D");
        donate(CONFIG, "7.50");
        assertEquals("64.0 " + EFFECTS + " DIAMOND_SWORD creepers 0 tnt 0", state());
        assertBroadcast("7.50", "DIEEEEEEEEEEEEE :)");
        donate(CONFIG, "20");
        assertEquals("84.0 " + EFFECTS + " AIR creepers 32 tnt 12", state());
        assertBroadcast("20", "the End is near....");
        donate(CONFIG, "60");
        assertEquals("84.0 " + EFFECTS + " AIR creepers 32 tnt 12", state());
        assertBroadcast("60", "the End is near....");
    }

    @Test
    void trollV4RunsTheTrollsInstead() throws Exception {
        String trollV4 = CONFIG.replace("TrollV4: false", "TrollV4: true");
        donate(trollV4, "60");
        // The TrollV4 calls only print, so the order of these lines is the order in which the
        // plug-in called them.
        assertTrue(output().contains("[TrollV4] WTF on alice\n[TrollV4] LSD on alice\n"), output());
        assertBroadcast("60", "you got fucked....");
        donate(trollV4, "3");
        assertTrue(output().contains("[TrollV4] Rocket on alice\n[TrollV4] GuardinShow on alice\n[TrollV4] DemoScreen on alice\n[TrollV4] WebTrap on alice\n"), output());
        // No built-in effect ran, so the world and alice are as join left them.
        assertEquals("64.0 [] DIAMOND_SWORD creepers 0 tnt 0", state());
    }

    @Test
    void aRepeatDonorIsSkippedAndANewDonorGetsTheTierOfTheirOwnAmount() throws Exception {
        enable(CONFIG, "Alice;3;EUR");
        // After 100 ticks the first check has not run; the 101st tick runs it.
        ticks(100);
        assertEquals(0, count(Creeper.class));
        ticks(1);
        assertEquals(8, count(Creeper.class));
        // 120 ticks span one more period, whose check finds Alice again and spawns nothing.
        ticks(120);
        assertTrue(output().contains("No New Donations"));
        assertEquals(8, count(Creeper.class));
        // Bob is the last line, so the next check reads him as the newest donation.
        Files.write(DONATIONS, List.of("Alice;3;EUR", "Bob;20;EUR"));
        ticks(120);
        assertTrue(output().contains("§cBob§2 donated §c20 §2that means the End is near...."), output());
        assertEquals(8 + 32, count(Creeper.class));
    }

    @Test
    void theClientReadsTheNewestDonationAndEmptyStringsOnAWrongKey() throws Exception {
        Files.write(DONATIONS, List.of("Alice;3;EUR", "Bob;20;USD"));
        TipeeeStreamAPI api = TipeeeStreamAPI.instance();
        api.SetAccessToken("test-key", "tpestream");
        // The client asks for limit=1 and the server reads from the end of the file, so Bob, the
        // last line, is answered.
        assertArrayEquals(new String[] {"Bob", "20", "USD"}, api.tpeGetChannelDonations());
        api.SetAccessToken("wrong-key", "tpestream");
        assertArrayEquals(new String[] {"", "", ""}, api.tpeGetChannelDonations());
        api.SetAccessToken("test-key", "tpestream");
        // An empty file makes the events array empty, which takes the "no donation yet" path.
        Files.write(DONATIONS, List.of());
        assertArrayEquals(new String[] {"", "", ""}, api.tpeGetChannelDonations());
        assertTrue(output().contains("no donation yet"));
    }

    @Test
    void disableClosesTheInputAndPrintsTheBanner() throws Exception {
        Main main = enable(CONFIG, "Alice;3;EUR");
        main.onDisable();
        // After the first close input is null, so this call does nothing.
        TipeeeStreamAPI.closeInput();
        assertTrue(output().contains("Shutting Down!"));
    }

    @Test
    void theUpdateCheckComparesThePublishedVersion() throws Exception {
        // The update check runs asynchronously, so each result is awaited rather than read right
        // away.
        System.setProperty("spigot.base", base(newer));
        Main main = enable(CONFIG, "Alice;3;EUR");
        ticks(1);
        await("There is a Update: 9.9");
        System.setProperty("spigot.base", base(web));
        main.update.checkForUpdate();
        ticks(1);
        await("No Update!");
        System.setProperty("spigot.base", "https://localhost:1");
        main.update.checkForUpdate();
        ticks(1);
        await("§cUpdate checker failed!");
    }
}

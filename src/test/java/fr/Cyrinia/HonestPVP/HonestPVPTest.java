/*
 * Boots a scripted CraftServer on a temporary plugins folder, feeds it text commands through run,
 * and checks the lines it records. start saves the bundled config.yml, with chosen paths
 * overridden, into the HonestPVP data folder before creating the server, so a test may call it
 * again to rerun under other settings. told counts the chat lines a player received that end with
 * a message, and last reads the newest line. In hit commands the first name is the attacker.
 */
package fr.Cyrinia.HonestPVP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HonestPVPTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private CraftServer server;

    /**
     * An empty name gives the data folder itself.
     */
    private File dataFile(String name) {
        return new File(plugins.getRoot(), "HonestPVP/" + name);
    }

    /** Starts the server on the bundled config.yml, with the given paths set to the given values. */
    private void start(String factionsVersion, Object... settings) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(getClass().getResourceAsStream("/config.yml"));
        // settings alternate path and value; an odd count throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < settings.length; i += 2) {
            config.set((String) settings[i], settings[i + 1]);
        }
        // save writes through Files.write, which fails if the folder is missing.
        dataFile("").mkdirs();
        config.save(dataFile("config.yml"));
        // Only the faction test passes a factions version; the rest pass null.
        server = new CraftServer(plugins.getRoot(), factionsVersion);
    }

    private void run(String... lines) {
        for(String line : lines) {
            server.run(line);
        }
    }

    private String last() {
        return server.lines.get(server.lines.size() - 1);
    }

    private int told(String player, Object message) {
        int count = 0;
        for(String line : server.lines) {
            // A Lang constant compares through toString, its coloured text, so told("bob",
            // Lang.END_OF_FIGHT) counts lines like "[bob] §aYou are no longer in fight."
            if(line.startsWith("[" + player + "] ") && line.endsWith(message.toString())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startOnAnEmptyFolderWritesTheFiles() throws Exception {
        server = new CraftServer(plugins.getRoot(), null);
        assertEquals("en", YamlConfiguration.loadConfiguration(dataFile("config.yml")).getString("language"));
        assertEquals("&cYou are now in fight, don't disconnect!",
                YamlConfiguration.loadConfiguration(dataFile("lang_en.yml")).getString("enterInFight"));
    }

    @Test
    public void startUpgradesAnOldConfigAndLanguageFile() throws Exception {
        dataFile("").mkdirs();
        // Only the anti-disconnect section and one custom message exist; the start is expected to
        // keep them and add what is missing.
        Files.write(dataFile("config.yml").toPath(), "language: en\nantiDisconnectInFight: {enabled: true, durationOfFight: 5}\n".getBytes());
        Files.write(dataFile("lang_en.yml").toPath(), "endOfFight: Fight over\n".getBytes());
        server = new CraftServer(plugins.getRoot(), null);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        assertEquals(5, config.getInt("antiDisconnectInFight.durationOfFight"));
        assertTrue(config.getBoolean("antiKillNoStuff.factionSettings.isEnabledInClaimLand"));
        assertTrue(config.contains("antiKillNoStuff.enableFightNostuffVSNostuff"));
        assertTrue(config.contains("forbiddenCmdInFight"));
        YamlConfiguration lang = YamlConfiguration.loadConfiguration(dataFile("lang_en.yml"));
        assertEquals("Fight over", lang.getString("endOfFight"));
        assertEquals(Lang.CANT_HIT_NOSTUFF.getDefault(), lang.getString("cantHitNostuff"));
    }

    @Test
    public void aHitTagsBothPlayersAndARepeatedHitRestartsTheTimer() throws Exception {
        start(null);
        // Item 276 keeps either player from being ungeared. bob's hit 10 later restarts the timer,
        // so at 20 no fight has ended and no second enter message was sent.
        run("join alice creative flying", "join bob", "give alice 276", "give bob 276", "hit alice bob", "wait 10", "hit bob alice", "wait 10");
        assertEquals(1, told("alice", Lang.ENTER_IN_FIGHT));
        assertEquals(1, told("bob", Lang.ENTER_IN_FIGHT));
        assertEquals(0, told("alice", Lang.END_OF_FIGHT));
        assertFalse(server.players.get("alice").isFlying());
        assertEquals(GameMode.SURVIVAL, server.players.get("alice").getGameMode());
        // At 25, 15 after the second hit, both fights have ended.
        run("wait 5");
        assertEquals(1, told("alice", Lang.END_OF_FIGHT));
        assertEquals(1, told("bob", Lang.END_OF_FIGHT));
        // With antiKillNoStuff off, an ungeared hit tags bob.
        start(null, "antiKillNoStuff.enabled", false);
        run("join alice", "join bob", "hit alice bob");
        assertEquals(1, told("bob", Lang.ENTER_IN_FIGHT));
    }

    @Test
    public void aForbiddenCommandIsBlockedInFightWordByWord() throws Exception {
        // Entries match whole words from the command's start, ignoring case: '/HOME Set x' is
        // blocked, while '/home' and '/spawnpoint' only share a prefix and run.
        start(null, "forbiddenCmdInFight", Arrays.asList("home set", "spawn"));
        run("join alice", "join bob", "give alice 276", "give bob 276", "cmd alice /spawn");
        // Outside a fight nothing is blocked.
        assertEquals("alice runs /spawn", last());
        run("hit alice bob", "cmd alice /HOME Set x");
        assertEquals("command cancelled", last());
        assertEquals(1, told("alice", Lang.CANT_USE_CMD_FIGHT));
        run("cmd alice /home", "cmd alice /spawnpoint");
        assertEquals(Arrays.asList("alice runs /home", "alice runs /spawnpoint"), server.lines.subList(server.lines.size() - 2, server.lines.size()));
    }

    @Test
    public void quittingInFightRunsEachAction() throws Exception {
        // Actions split on ';': dropinv, then a console command with %p as the quitter's name.
        start(null, "antiDisconnectInFight.actionOnDisconnectInFight", "dropinv;cmd:kick %p");
        run("join alice level:3", "join bob", "give alice 276 1", "armor alice 310 0 0 313", "give bob 276", "hit bob alice", "quit alice");
        // Order: two main items, two armour pieces, orbs for level 3, then the kick.
        assertEquals(Arrays.asList("drop 276", "drop 1", "drop 313", "drop 310", "orb 1", "orb 3", "orb 5", "CONSOLE runs /kick alice"),
                server.lines.subList(server.lines.size() - 8, server.lines.size()));
        // carol never fought; bob, tagged by his own hit, is kicked.
        run("join carol", "give carol 276", "quit carol", "quit bob");
        assertEquals("CONSOLE runs /kick bob", last());
    }

    @Test
    public void quittingInFightRunsASingleCommandOrNothing() throws Exception {
        start(null, "antiDisconnectInFight.actionOnDisconnectInFight", "cmd:ban %p");
        run("join alice", "join bob", "give alice 276", "give bob 276", "hit bob alice", "quit alice");
        assertEquals("CONSOLE runs /ban alice", last());
        // An empty action runs nothing, leaving alice's end-of-fight message last.
        start(null, "antiDisconnectInFight.actionOnDisconnectInFight", "");
        run("join alice", "join bob", "give alice 276", "give bob 276", "hit bob alice", "quit alice");
        assertEquals("[alice] " + Lang.END_OF_FIGHT, last());
    }

    @Test
    public void noStuffProtectionIsLostByHittingAGearedPlayerAndComesBack() throws Exception {
        start(null);
        // Geared alice hitting ungeared bob is cancelled.
        run("join alice", "join bob", "armor alice 310 311 312 313", "hit alice bob");
        assertEquals("hit cancelled", last());
        assertEquals(1, told("alice", Lang.CANT_HIT_NOSTUFF));
        // Ungeared bob may hit geared alice but loses protection for 30; the hit at 20 sends no
        // second notice yet restarts the 30, so at 40 he is still open.
        run("hit bob alice", "wait 20", "hit bob alice", "wait 20");
        assertEquals(1, told("bob", Lang.LOOSE_NOSTUFF_PROTECTION.toString().replace("%p", "alice").replace("%d", "30")));
        run("hit alice bob");
        assertEquals("hit done", last());
        // At 50, 30 after his last hit, protection returns.
        run("wait 10");
        assertEquals(1, told("bob", Lang.RECOVER_NOSTUFF_PROTECTION));
        run("hit alice bob");
        assertEquals("hit cancelled", last());
    }

    @Test
    public void deathEndsTheFightAndRestoresTheProtection() throws Exception {
        start(null);
        // Each of the two messages reaches bob exactly once after his death.
        run("join alice", "join bob", "armor alice 310 311 312 313", "hit bob alice", "die bob", "wait 30");
        assertEquals(1, told("bob", Lang.END_OF_FIGHT));
        assertEquals(1, told("bob", Lang.RECOVER_NOSTUFF_PROTECTION));
        run("hit alice bob");
        assertEquals("hit cancelled", last());
    }

    @Test
    public void reloadAppliesTheEditedConfigAtOnce() throws Exception {
        start(null);
        // Edited after start, so item 261 as stuff and the spawn-only list apply only through
        // reload.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        config.set("antiKillNoStuff.itemStuff", Arrays.asList("261"));
        config.set("forbiddenCmdInFight", Arrays.asList("spawn"));
        config.save(dataFile("config.yml"));
        // alice lacks honestpvp.reload; a bare console hpvp gets false from CmdExec, so the usage
        // line prints.
        run("join alice", "cmd alice /hpvp reload", "hpvp");
        assertTrue(server.lines.get(server.lines.size() - 2).endsWith("permission honestpvp.reload."));
        assertEquals("[CONSOLE] /hpvp reload", last());
        // bob's 261 now counts as gear.
        run("hpvp reload", "join bob", "give bob 261", "hit alice bob");
        assertEquals("hit done", last());
        run("cmd alice /home", "cmd alice /spawn");
        assertEquals("alice runs /home", server.lines.get(server.lines.size() - 3));
        assertEquals("command cancelled", last());
    }

    @Test
    public void bypassPermissionKeepsAPlayerOutOfFight() throws Exception {
        start(null);
        // Bypassing alice is never tagged, so her quit drops nothing.
        run("join alice honestpvp.bypassantidisco", "join bob", "give alice 276", "give bob 276", "hit alice bob", "quit alice");
        assertEquals(0, told("alice", Lang.ENTER_IN_FIGHT));
        assertEquals(1, told("bob", Lang.ENTER_IN_FIGHT));
        assertFalse(server.lines.contains("drop 276"));
    }

    @Test
    public void mobFightsTagOnlyWhenEnabled() throws Exception {
        start(null);
        // Mob fights tag no one by default; once enabled, hitting a mob or being hit by a mob's
        // arrow tags the player.
        run("join alice", "hit alice zombie", "hit zombie alice");
        assertEquals(0, told("alice", Lang.ENTER_IN_FIGHT));
        start(null, "antiDisconnectInFight.enabledMobFight", true);
        run("join alice", "join bob", "hit alice zombie", "hit skeleton bob arrow");
        assertEquals(1, told("alice", Lang.ENTER_IN_FIGHT));
        assertEquals(1, told("bob", Lang.ENTER_IN_FIGHT));
    }

    @Test
    public void playersWithoutStuffMayFightEachOtherWhenEnabled() throws Exception {
        start(null, "antiKillNoStuff.enableFightNostuffVSNostuff", true);
        // Geared carol still cannot hit ungeared bob.
        run("join alice", "join bob", "join carol", "give carol 276", "hit alice bob");
        assertEquals("hit done", last());
        run("hit carol bob");
        assertEquals("hit cancelled", last());
    }

    @Test
    public void anItemWithDataCountsOnlyWithThatData() throws Exception {
        // carol's 373:1 matches the item but not the data.
        start(null, "antiKillNoStuff.itemStuff", Arrays.asList("373:8193"));
        run("join alice", "join bob", "join carol", "give bob 373:8193", "give carol 373:1", "hit alice bob");
        assertEquals("hit done", last());
        run("hit alice carol");
        assertEquals("hit cancelled", last());
    }

    @Test
    public void projectilesCountForTheirShooter() throws Exception {
        start(null);
        // Projectile hits count as the shooter's: arrows and hooks are removed, potions only
        // cancelled, each refusal told, hence 3.
        run("join alice", "join bob", "give alice 276", "hit alice bob arrow");
        assertEquals(Arrays.asList("arrow removed", "hit cancelled"), server.lines.subList(server.lines.size() - 2, server.lines.size()));
        run("hit alice bob hook");
        assertEquals("hook removed", server.lines.get(server.lines.size() - 2));
        run("hit alice bob potion");
        assertEquals(3, told("alice", Lang.CANT_HIT_NOSTUFF));
        assertEquals("hit cancelled", last());
        assertFalse(server.lines.contains("potion removed"));
    }

    @Test
    public void factionZonesFollowTheFactionSettings() throws Exception {
        for(String version : new String[] {"1.6.9", "2.7.5"}) {
            start(version, "antiKillNoStuff.factionSettings.isEnabledInWilderness", false,
                    "antiKillNoStuff.factionSettings.isEnabledInWarZone", true,
                    "antiKillNoStuff.factionSettings.isEnabledInClaimLand", false);
            // x 0, 16, 32 and 48 shift right by 4 to chunks 0 to 3, as in Board.chunkOf, so x 0
            // stays unclaimed wilderness.
            run("claim 16 0 safezone", "claim 32 0 warzone", "claim 48 0 Rebels", "join alice", "join bob", "give alice 276");
            for(String zone : new String[] {"0 done", "16 cancelled", "32 cancelled", "48 done"}) {
                // '16 cancelled' means bob at x 16 and a cancelled hit.
                run("tp bob " + zone.split(" ")[0] + " 0", "hit alice bob");
                assertEquals(version + " at " + zone, "hit " + zone.split(" ")[1], last());
            }
        }
    }
}

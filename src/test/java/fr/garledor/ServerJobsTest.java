/*
 * Drives the example host through scripted lines such as commands, ticks, teleports, deaths,
 * attacks, chat and microphone packets, then checks the text it printed, mostly with assertOrder
 * for sequence and contains for single lines. Each run gets either a JSON configuration text or a
 * save folder from Host.save, and a folder lets a test read the written config and state files or
 * run the host again on the same save. Tick counts turn into the reported durations at 20 ticks a
 * second.
 */
package fr.garledor;

import static fr.garledor.Host.QUIET;
import static fr.garledor.Host.assertOrder;
import static fr.garledor.Host.between;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Server side and voice chat, each typed into the example host as a server owner would. */
class ServerJobsTest {
    /**
     * One-minute learning and dismantling phases, 1200 ticks each at 20 ticks a second, with the
     * atmosphere chance set to 0.
     */
    private static final String FAST = "{\"learningMinutes\": 1, \"dismantlingMinutes\": 1, \"atmosphereChance\": 0}";

    @Test
    void startWritesDefaultConfigAndStopSavesTheStateThatTheNextStartLoads() throws Exception {
        Path save = Host.save(null);
        // The same folder is reused by the status run below, so that run can only report learning
        // if it reads the state file this run left.
        Host.run(save, "/horror start", "tick 600");
        assertTrue(Files.readString(save.resolve("horror_director_config.json")).contains("\"learningMinutes\": 30"));
        String state = Files.readString(save.resolve("horror_director_state.json"));
        assertTrue(state.contains("\"phase\": \"LEARNING\"") && state.contains("\"phaseTicks\": 600") && state.contains("\"lastName\": \"Steve\""), state);
        // The 600 saved ticks divided by 20 give the 30 s the second run reports.
        assertTrue(Host.run(save, "/horror status").contains("[feedback] Phase: learning | duration: 30 s"));
    }

    @Test
    void stopPutsTheDirectorToSleepAndGivesGameModesBack() throws Exception {
        String printed = Host.run("{\"restoreOnStop\": true, \"atmosphereChance\": 0}",
                "/horror start", "/horror phase final", "die Steve", "respawn Steve", "/horror stop");
        assertOrder(printed, "Something is watching you.", "[Steve game mode] spectator", "0 blocks were restored.",
                "[Steve game mode] survival", "The Director goes dormant.");
    }

    @Test
    void phaseCommandsAnnounceAndTheFinaleSpreadsThePlayers() throws Exception {
        String printed = Host.run(QUIET, "/horror phase learning", "/horror phase dismantling", "/horror phase final");
        assertOrder(printed, "Something is watching you.", "Your shelter is no longer safe.",
                "[moved] Alex to 40.5 64.0 6.5", "[Alex chat] §4Dominant instinct: §fcoward",
                "[moved] Steve to -24.5 64.0 9.5", "ONLY ONE WILL REMAIN.");
    }

    @Test
    void statusProfileAndReloadReport() throws Exception {
        String printed = Host.run("{\"learningMinutes\": 2, \"atmosphereChance\": 0}",
                "/horror start", "tick 1250", "/horror status", "as Alex /horror profile Steve", "/horror reload");
        // 1250 ticks divided by 20 is 62.5, shown as 62 s; with learningMinutes 2, that is 2400
        // ticks, the phase is still learning.
        assertTrue(printed.contains("[feedback] Phase: learning | duration: 62 s | removed blocks: 0"), printed);
        assertTrue(printed.contains("[feedback] Profile for Steve: cautious | coward=0, reckless=0, cautious=12 | dread="), printed);
        assertTrue(printed.contains("| base=8,64,8 | chests=1, pets/golems=1"), printed);
        // Dismantling 15 min and atmosphere 45 s are not in this JSON, so they are what the reload
        // reports when those keys are left out.
        assertTrue(printed.contains("[feedback] Configuration reloaded: learning=2 min, dismantling=15 min, atmosphere=45 s, chance=0%"), printed);
    }

    @Test
    void restoreBringsBackTheRemovedWindow() throws Exception {
        // 1400 ticks passes the 1200-tick learning minute; the block at 11 65 8 must turn to air
        // and then back to glass on restore.
        String printed = Host.run(FAST, "/horror start", "tick 1400", "/horror restore");
        assertOrder(printed, "[block] 11 65 8 Block{minecraft:air}", "[block] 11 65 8 Block{minecraft:glass}", "1 blocks were restored.");
    }

    @Test
    void eventCommandsActForTheNamedPlayerOrTheOneTyping() throws Exception {
        // Alex's second observer command returns 0 after the first returned 1; commands naming a
        // player act on that player, the others on the one typing.
        String printed = Host.run(QUIET, "/horror start", "as Alex /horror observer", "as Alex /horror observer",
                "/horror contrary Steve", "/horror silhouette Steve", "/horror trial Steve", "/horror event Steve", "/horror scare Alex");
        assertOrder(printed, "[spawned] observer at 8.5 64.0 -6.5", "[result] 1", "[result] 0", "[spawned] contrary at 7.5 64.0 26.5",
                "[spawned] silhouette", "[spawned] creeper at 7.5 64.0 2.5", "[Steve effect] darkness", "[Steve action bar] §8§o", "[result] 1");
    }

    @Test
    void onlyOperatorsUseHorrorAndUnknownPlayersAreErrors() throws Exception {
        // Steve fails the operator requirement, so the dispatcher skips the horror node and the
        // error names that word; phase with no argument has no command of its own, while Alex may
        // ask for status.
        String printed = Host.run(QUIET, "as Steve /horror start", "as Alex /horror profile Bob", "/horror phase", "as Alex /horror status");
        assertTrue(printed.contains("[error] Unknown or incomplete command at 'horror': horror start"), printed);
        assertTrue(printed.contains("[error] No player was found"));
        assertTrue(printed.contains("[error] Unknown or incomplete command: horror phase"));
        assertTrue(printed.contains("[feedback] Phase: inactive"));
    }

    @Test
    void learningJudgesSamplesScansScaresAndTurnsToDismantling() throws Exception {
        // Steve is sent far from the base; 200 plus 1000 ticks make the 1200 of the one learning
        // minute, so the dismantling announcement closes the run, after a dread=22/100 profile and
        // a chance of 1 that lets atmosphere events show up.
        String printed = Host.run("{\"learningMinutes\": 1, \"atmosphereIntervalSeconds\": 10, \"atmosphereChance\": 1, "
                + "\"calmPeriodMinSeconds\": 12, \"calmPeriodMaxSeconds\": 12}",
                "/horror start", "tp Steve 100 64 100", "tick 200", "as Alex /horror profile", "tick 1000");
        assertOrder(printed, "[Alex hears] horror_director:phase_learning", "[Steve action bar] §8§o",
                "[feedback] Profile for Alex: cautious | coward=0, reckless=0, cautious=2 | dread=22/100 | base=8,64,8 | chests=1, pets/golems=1",
                "[Alex action bar] §8§o", "horror_director:dread_", "Your shelter is no longer safe.");
    }

    @Test
    void dismantlingLeadsThePetAwayThenTakesWindowAndDoorsAndEndsInTheFinale() throws Exception {
        // The first 1200 ticks end learning and the second 1200 run through the whole minute of
        // dismantling into the finale.
        String printed = Host.run(FAST, "/horror start", "tick 1200", "tick 1200");
        assertOrder(printed, "Your shelter is no longer safe.", "[moved] wolf to 32.5 64.0 32.5", "[block] 11 65 8 Block{minecraft:air}",
                "[block] 8 64 5 Block{minecraft:air}", "[block] 8 65 5 Block{minecraft:air}", "ONLY ONE WILL REMAIN.");
        // Splitting on the marker gives one more piece than there are matches, so a count of 1
        // means the wolf moved exactly once.
        assertEquals(1, printed.split("\\[moved\\] wolf").length - 1);
    }

    @Test
    void theFinaleSilencesEliminatesAndCrownsTheLastSurvivor() throws Exception {
        String printed = Host.run(QUIET, "/horror phase final", "tick 20", "chat Steve hello", "die Steve", "respawn Steve", "tick 20");
        // Effect lines print the amplifier plus one, so darkness 2 is amplifier 1; 160 ticks is 8
        // s and 80 ticks is 4 s.
        assertOrder(printed, "[Alex effect] darkness 2 for 160 ticks", "[Alex effect] blindness 1 for 80 ticks",
                "[Steve action bar] §4No one can hear you.", "A voice has fallen silent.", "[Steve game mode] spectator",
                "§8You are now a silent witness.", "Alex is the last survivor.", "[Alex hears] horror_director:final_victory",
                "[Steve game mode] survival", "The Director goes dormant.");
        // Steve's chat during the finale is refused, so the host never prints it.
        assertFalse(printed.contains("<Steve> hello"));
    }

    @Test
    void attackingAMonsterScoresRecklessAndProtectorWithAFriendNear() throws Exception {
        Path save = Host.save(QUIET);
        // Alex attacks twice, with Steve moved to 17 64 7 before the second; only one attack is
        // saved as PROTECTEUR, while both together give reckless=6.
        String printed = Host.run(save, "attack Alex", "tp Steve 17 64 7", "attack Alex", "as Alex /horror profile");
        assertTrue(printed.contains("[feedback] Profile for Alex: reckless | coward=0, reckless=6, cautious=0"), printed);
        assertTrue(Files.readString(save.resolve("horror_director_state.json")).contains("\"PROTECTEUR\": 1"));
    }

    @Test
    void creaturesVanishComeBackAndLeave() throws Exception {
        // Ticks add up across the script: 1+199 = 200 ticks is 10 s, 200+420+240 = 860 ticks is 43
        // s, and 860+1+2000 = 2861 ticks is 143 s, matching the status lines.
        String printed = Host.run("{\"atmosphereChance\": 0, \"adaptiveDreadEnabled\": false}", "/horror start",
                "as Alex /horror observer", "tp Alex 8.5 64 -3", "tick 1", "tp Alex 8.5 64 6.5", "tick 199", "/horror status",
                "tick 420", "/horror silhouette Steve", "tick 240", "/horror status", "tick 1", "/horror contrary Steve", "tick 2000",
                "/horror status", "tick 1", "/horror status");
        // Alex first stands 3.5 blocks from the observer's spawn at z -6.5; the observer must be
        // removed and later appear at that spot again.
        assertOrder(printed, "[spawned] observer", "[removed] observer", "duration: 10 s", "[spawned] observer at 8.5 64.0 -6.5");
        // No creature may spawn in the 199 ticks after the observer's removal.
        assertFalse(between(printed, "[removed] observer", "duration: 10 s").contains("[spawned]"));
        assertFalse(between(printed, "[spawned] silhouette", "duration: 43 s").contains("[removed] silhouette"));
        // The silhouette outlasts its 240 ticks and the contrary its 2000, each removed only in
        // the tick after the status line.
        assertOrder(printed, "duration: 43 s", "[removed] silhouette", "[spawned] contrary", "duration: 143 s", "[removed] contrary");
        assertFalse(between(printed, "[spawned] contrary", "duration: 143 s").contains("[removed]"));
    }

    @Test
    void microphonesAreCutOnlyDuringTheFinale() throws Exception {
        // Packets pass before start, after start and after stop, and are cancelled only while the
        // finale runs.
        String printed = Host.run(QUIET, "mic Alex", "/horror start", "mic Alex", "/horror phase final", "mic Steve", "/horror stop", "mic Steve");
        assertOrder(printed, "[voice] Alex's microphone packet passed", "[voice] Alex's microphone packet passed",
                "[voice] Steve's microphone packet cancelled", "The Director goes dormant.", "[voice] Steve's microphone packet passed");
    }
}

/*
 * Checks the rules the server jobs depend on at two levels. HorrorConfig.sanitize and
 * PlayerProfile are called directly in this JVM. The phase, dismantling, dread, encounter and
 * finale tests start a new host process per run through Host.run, with a JSON config and typed
 * lines. They then search that process's output for messages in order, or between two marks.
 */
package fr.garledor;

import static fr.garledor.Host.QUIET;
import static fr.garledor.Host.assertOrder;
import static fr.garledor.Host.between;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The rules the server jobs rest on: config, archetypes, phase timing, dismantling, dread, encounters, finale. */
class DirectorRulesTest {
    /**
     * Matches any output showing a dread event (text containing dread_ or fake_, or a spawned
     * observer, silhouette or contrary), so a test can prove none happened inside a window.
     */
    private static final Pattern DREAD_EVENT = Pattern.compile("dread_|fake_|\\[spawned\\] (observer|silhouette|contrary)");

    @Test
    void sanitizeRaisesMinimumsKeepsEachMaximumAboveItsMinimumAndFallsBackToNormal() {
        HorrorConfig config = new HorrorConfig();
        config.learningMinutes = 0;
        config.atmosphereIntervalSeconds = 0;
        config.atmosphereChance = 2;
        config.finalMusicVolume = 20;
        config.dreadEventMinSeconds = 3;
        config.dreadEventMaxSeconds = 4;
        config.calmPeriodMinSeconds = 40;
        config.calmPeriodMaxSeconds = 20;
        config.learningAmbienceSilenceMaxSeconds = 0;
        config.intensity = "loud";
        // Worked values: learningMinutes 0 becomes 1 and interval 0 becomes 10. Chance 2 is capped
        // at 1.0 and volume 20 at 10. Dread min 3 rises to 6, and max 4 rises with it to 6. Calm
        // max 20, below min 40, becomes 40. Silence max 0 becomes 30, and the unknown intensity
        // "loud" gives multiplier 1.0.
        config.sanitize();
        assertEquals(1, config.learningMinutes);
        assertEquals(10, config.atmosphereIntervalSeconds);
        assertEquals(1.0, config.atmosphereChance);
        assertEquals(10.0F, config.finalMusicVolume);
        assertEquals(6, config.dreadEventMinSeconds);
        assertEquals(6, config.dreadEventMaxSeconds);
        assertEquals(40, config.calmPeriodMaxSeconds);
        assertEquals(30, config.learningAmbienceSilenceMaxSeconds);
        assertEquals(1.0F, config.intensityMultiplier());
        config.intensity = "extreme";
        assertEquals(1.45F, config.intensityMultiplier());
    }

    @Test
    void dominantArchetypeIsTheHighestScoreAndTheFirstDeclaredOnATie() {
        PlayerProfile profile = new PlayerProfile(UUID.randomUUID(), "Alex");
        // With no scores added, dominant is PEUREUX. With PRUDENT and CURIEUX both at 2, CURIEUX
        // wins, and lowering CURIEUX to 1 hands it back to PRUDENT.
        assertEquals(PlayerArchetype.PEUREUX, profile.dominant());
        profile.add(PlayerArchetype.PRUDENT, 2);
        profile.add(PlayerArchetype.CURIEUX, 2);
        assertEquals(PlayerArchetype.CURIEUX, profile.dominant());
        profile.add(PlayerArchetype.CURIEUX, -1);
        assertEquals(PlayerArchetype.PRUDENT, profile.dominant());
        // Dread is capped: 95 plus 10 stops at 100.
        profile.changeDread(95);
        profile.changeDread(10);
        assertEquals(100F, profile.dread);
    }

    @Test
    void phasesChangeOnlyWhenTheirMinutesAreUp() throws Exception {
        // At 20 ticks a second, 1199 ticks into learning reads 59 s, and one more tick ends its
        // minute. 2399 ticks into dismantling reads 119 s before the last tick ends its two
        // minutes. The 100 ticks before start leave the phase inactive at 0 s.
        String printed = Host.run("{\"learningMinutes\": 1, \"dismantlingMinutes\": 2, \"atmosphereChance\": 0}",
                "tick 100", "/horror status", "/horror start", "tick 1199", "/horror status", "tick 1", "tick 2399", "/horror status", "tick 1");
        assertOrder(printed, "Phase: inactive | duration: 0 s", "Phase: learning | duration: 59 s", "Your shelter is no longer safe.",
                "Phase: dismantling | duration: 119 s", "ONLY ONE WILL REMAIN.");
    }

    @Test
    void dismantlingSparesChestsAndTakesNearSolidBlocksBeforeFarOnesOrNothingWhenDisabled() throws Exception {
        // After 1200 learning ticks, 800 dismantling ticks remove the door half at (8, 65, 5)
        // before a block at (6, 59, 6), and never touch (6, 64, 10).
        String printed = Host.run("{\"learningMinutes\": 1, \"atmosphereChance\": 0}", "/horror start", "tick 1200", "tick 800");
        assertOrder(printed, "[block] 8 65 5 Block{minecraft:air}", "[block] 6 59 6 Block{minecraft:air}");
        assertFalse(printed.contains("[block] 6 64 10"));
        // With destructionEnabled false, 2400 ticks from start produce no block line at all.
        String disabled = Host.run("{\"learningMinutes\": 1, \"destructionEnabled\": false, \"atmosphereChance\": 0}", "/horror start", "tick 2400");
        assertFalse(disabled.contains("[block]"));
    }

    @Test
    void aDreadEventWaitsOneCalmPeriodAfterDreadFirstReaches18() throws Exception {
        // With a 12-second calm period, no dread event appears between the watching message and
        // the 20 s status after 419 ticks. One appears before the 21 s status after the next tick.
        String printed = Host.run("{\"atmosphereChance\": 0, \"calmPeriodMinSeconds\": 12, \"calmPeriodMaxSeconds\": 12}",
                "/horror start", "tp Steve 100 64 100", "tick 419", "/horror status", "tick 1", "/horror status");
        assertFalse(DREAD_EVENT.matcher(between(printed, "Something is watching you.", "duration: 20 s")).find(), printed);
        assertTrue(DREAD_EVENT.matcher(between(printed, "duration: 20 s", "duration: 21 s")).find(), printed);
    }

    @Test
    void encountersAreJudgedFledApproachedOrAttackedAlsoAfterAPhaseChange() throws Exception {
        // Alex goes to (-10, 64, 6.5), away from the hut, and Steve to (16.5, 64, 7.5), near the
        // entity spawned at (18.5, 6.5). After 80 ticks Alex scores coward=3 and Steve's dominant
        // is curious, with all three shown scores at 0.
        String printed = Host.run(QUIET, "/horror start", "tick 20", "tp Alex -10 64 6.5", "tp Steve 16.5 64 7.5", "tick 80",
                "as Alex /horror profile", "as Alex /horror profile Steve");
        assertTrue(printed.contains("Profile for Alex: coward | coward=3, reckless=0, cautious=0"), printed);
        assertTrue(printed.contains("Profile for Steve: curious | coward=0, reckless=0, cautious=0"), printed);
        // One attack alone scores reckless=5.
        assertTrue(Host.run(QUIET, "/horror start", "tick 20", "attack Alex", "tick 80", "as Alex /horror profile")
                .contains("Profile for Alex: reckless | coward=0, reckless=5, cautious=0"));
        // Setting the phase back to learning after 120 ticks must still let a later encounter
        // score coward=3.
        String afterPhaseChange = Host.run(QUIET, "/horror start", "tick 120", "/horror phase learning", "tick 20", "tp Alex -10 64 6.5",
                "tick 80", "as Alex /horror profile");
        assertTrue(afterPhaseChange.contains("Profile for Alex: coward | coward=3"), afterPhaseChange);
    }

    @Test
    void theFinaleCountsOnlyItsParticipantsDeathsAndEndsWithNoOneLeftWithoutAnotherEvent() throws Exception {
        // Steve's first death comes before the finale and must not count. Alex's and Steve's
        // deaths inside it give two fallen-silent lines, then "No one remains." and dormancy, even
        // with atmosphere events always on.
        String printed = Host.run("{\"atmosphereChance\": 1}", "/horror start", "die Steve", "/horror phase final",
                "respawn Alex", "die Alex", "die Steve", "tick 20");
        assertOrder(printed, "ONLY ONE WILL REMAIN.", "A voice has fallen silent.", "A voice has fallen silent.", "No one remains.",
                "The Director goes dormant.");
        assertFalse(between(printed, "Something is watching you.", "ONLY ONE").contains("fallen silent"));
        assertFalse(printed.contains("[Alex game mode] spectator"));
        // Nothing may print to the action bar after the Director goes dormant.
        assertFalse(printed.substring(printed.indexOf("goes dormant")).contains("action bar"), printed);
    }
}

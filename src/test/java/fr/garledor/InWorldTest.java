/*
 * Runs one host inside this JVM, shared by all its tests, and reads entity and block state
 * directly after feeding lines through handle. Each test moves Alex to its own coordinates, so
 * creatures from one test stay outside another's search box. printed() captures the console output
 * of a single line.
 */
package fr.garledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.garledor.entity.ContraryEntity;
import fr.garledor.entity.ObserverEntity;
import fr.garledor.entity.SilhouetteEntity;

import host.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What the console does not show: creatures' gaze and targets, command tags, the blocks a restore
 * leaves alone, a config read again. One host runs in this JVM, so each test works in its own spot.
 */
class InWorldTest {
    /**
     * Kept so the reload test can rewrite the config in the folder this host reads.
     */
    private static Path save;
    private static ExampleServer host;
    private static class_3222 alex;

    @BeforeAll
    static void start() throws Exception {
        save = Files.createTempDirectory("in-world");
        host = new ExampleServer(save);
        alex = host.player("Alex");
    }

    /** Alex stands at x, z looking south; the creature the command spawns for him is returned. */
    private static <T extends class_1297> T spawnFor(Class<T> type, String command, int x, int z) {
        // Alex stands at the centre of block x, z and looks 100 blocks further along +z at height
        // 65.62 before the command spawns a creature; the first match within his box widened by 24
        // is returned.
        host.handle("tp Alex " + x + ".5 64 " + z + ".5");
        host.handle("look Alex " + x + ".5 65.62 " + (z + 100));
        host.handle(command);
        return host.world.method_8390(type, alex.method_5829().method_1014(24), class_1297::method_5805).getFirst();
    }

    private static void lookAt(class_1297 creature) {
        host.handle("look Alex " + creature.method_23317() + " " + creature.method_33571().field_1351 + " " + creature.method_23321());
    }

    private static String printed(String line) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Output is captured only around this one handle call, and errors handle catches are
        // printed, so they are captured too.
        System.setOut(new PrintStream(printed, true));
        host.handle(line);
        System.setOut(console);
        return printed.toString();
    }

    @Test
    void observerFreezesUnderGazeKeepsNoTargetInLearningAndVanishesAfterEightWatchedTicks() {
        host.handle("/horror start");
        ObserverEntity observer = spawnFor(ObserverEntity.class, "/horror observer Alex", 40, 40);
        lookAt(observer);
        // One watched tick freezes the observer with no target. Six more ticks (seven watched)
        // keep it, and the eighth removes it.
        host.handle("tick 1");
        assertTrue(observer.isFrozenByGaze());
        assertNull(observer.method_5968());
        host.handle("tick 6");
        assertFalse(observer.method_31481());
        host.handle("tick 1");
        assertTrue(observer.method_31481());
    }

    @Test
    void contraryTargetsOnlyWhileLookedAtAndSilhouetteLeavesWhenLookedAt() {
        ContraryEntity contrary = spawnFor(ContraryEntity.class, "/horror contrary Alex", 200, 200);
        host.handle("tick 1");
        assertTrue(contrary.isWatched());
        assertSame(alex, contrary.method_5968());
        // Turning toward z 0, away from the contrary, clears both its watched flag and its target
        // after one tick.
        host.handle("look Alex 200.5 65.62 0");
        host.handle("tick 1");
        assertFalse(contrary.isWatched());
        assertNull(contrary.method_5968());

        SilhouetteEntity silhouette = spawnFor(SilhouetteEntity.class, "/horror silhouette Alex", 400, 400);
        host.handle("tick 1");
        // An unwatched tick keeps the silhouette; one watched tick removes it.
        assertFalse(silhouette.method_31481());
        lookAt(silhouette);
        host.handle("tick 1");
        assertTrue(silhouette.method_31481());
    }

    @Test
    void restoreLeavesASpotThePlayerRebuiltAlone() {
        host.handle("/horror phase dismantling");
        // 400 dismantling ticks must have removed the lower door half at (8, 64, 5). Cobblestone
        // placed there by hand survives the restore, which reports 2 blocks and brings back the
        // upper door half.
        host.handle("tick 400");
        class_2338 lowerDoor = new class_2338(8, 64, 5);
        assertTrue(host.world.method_8320(lowerDoor).method_26215());
        class_2248 cobblestone = new class_2248("minecraft:cobblestone", true, false);
        host.world.blocks.put(lowerDoor, cobblestone.method_9564());
        assertTrue(printed("/horror restore").contains("2 blocks were restored."));
        assertTrue(host.world.method_8320(lowerDoor).method_27852(cobblestone));
        assertEquals("Block{minecraft:oak_door}", host.world.method_8320(new class_2338(8, 65, 5)).method_26204().toString());
        host.handle("/horror stop");
    }

    @Test
    void aTrialAtNegativeCoordinatesStandsOnTheColumnItSpawnsIn() {
        host.world.blocks.put(new class_2338(-301, 70, -308), new class_2248("minecraft:stone", true, false).method_9564());
        class_1588 trial = spawnFor(class_1588.class, "/horror trial Alex", -300, -300);
        // floor(-300.5) is -301, so Alex stands on column -301. The trial must land at 71, one
        // above the stone at y 70.
        assertEquals(71.0, trial.method_23318());
    }

    @Test
    void anAttackLeavesExactlyOneProfileTag() {
        class_3222 steve = host.player("Steve");
        host.handle("attack Steve");
        host.handle("attack Steve");
        // Two attacks must still leave exactly one tag, horror_profile_reckless.
        assertEquals(Set.of("horror_profile_reckless"), steve.method_5752());
    }

    @Test
    void reloadReadsTheConfigAgainAndFallsBackToDefaultsWhenItIsEmpty() throws Exception {
        Path config = save.resolve("horror_director_config.json");
        Files.writeString(config, "{\"learningMinutes\": 5, \"intensity\": \"soft\"}");
        // Reload echoes learning 5 and soft intensity. An empty file then falls back to 30 minutes
        // and is rewritten with "learningMinutes": 30.
        String printed = printed("/horror reload");
        assertTrue(printed.contains("learning=5 min") && printed.contains("intensity=soft"), printed);
        Files.writeString(config, "");
        assertTrue(printed("/horror reload").contains("learning=30 min"));
        assertTrue(Files.readString(config).contains("\"learningMinutes\": 30"));
    }
}

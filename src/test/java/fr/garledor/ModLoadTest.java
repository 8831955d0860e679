/*
 * Starts the example host on a temporary save folder, types /horror status, and checks that the
 * mod's initializer ran: a ready message and the status reply in the captured console, sixteen
 * horror_director ids in one registry, the three creature ids in another, and one default
 * attribute per creature.
 */
package fr.garledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.garledor.registry.ModEntities;

import host.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** The host runs the `main` entrypoint, which registers sounds, creatures and /horror. */
class ModLoadTest {
    @Test
    void onInitializeRegistersSoundsCreaturesAttributesAndCommand() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        PrintStream errors = System.err;
        // Both streams share one buffer, so a message sent to either one is found by the checks
        // below.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            new ExampleServer(Files.createTempDirectory("load")).handle("/horror status");
        } finally {
            System.setOut(console);
            System.setErr(errors);
        }
        assertTrue(printed.toString().contains("Observer's Game is ready."));
        assertTrue(printed.toString().contains("[feedback] Phase: inactive"), printed::toString);
        assertEquals(16, class_7923.field_41172.method_10235().stream().filter(id -> id.namespace().equals("horror_director")).count());
        // List equality also fixes the order: the creatures must register as observer, contrary,
        // silhouette, and no other id may be in that registry.
        assertEquals(List.of("horror_director:observer", "horror_director:contrary", "horror_director:silhouette"),
                class_7923.field_41177.method_10235().stream().map(Object::toString).toList());
        assertEquals(42.0, FabricDefaultAttributeRegistry.DEFAULTS.get(ModEntities.OBSERVER).values().get(class_5134.field_23716));
        assertEquals(32.0, FabricDefaultAttributeRegistry.DEFAULTS.get(ModEntities.CONTRARY).values().get(class_5134.field_23716));
        assertEquals(0.0, FabricDefaultAttributeRegistry.DEFAULTS.get(ModEntities.SILHOUETTE).values().get(class_5134.field_23719));
    }
}

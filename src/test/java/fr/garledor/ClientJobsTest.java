/*
 * Checks the client side in one host built in this JVM and shared by all its tests. The first test
 * checks the three registered renderers, their pose-stack scales and their texture names. The
 * second checks how the observer and shadow humanoid models set part pitches in each state. The
 * third follows the mixin config to a class whose injection target must be a real method of
 * class_742. watched() uses host input lines to spawn a creature and make Alex stare at it.
 */
package fr.garledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.garledor.client.model.ObserverModel;
import fr.garledor.client.model.ShadowHumanoidModel;
import fr.garledor.client.renderer.ContraryRenderer;
import fr.garledor.client.renderer.ObserverRenderer;
import fr.garledor.client.renderer.SilhouetteRenderer;
import fr.garledor.entity.ContraryEntity;
import fr.garledor.entity.ObserverEntity;
import fr.garledor.entity.SilhouetteEntity;
import fr.garledor.registry.ModEntities;

import host.ExampleServer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_630;
import net.minecraft.class_742;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;

/** Client side: renderers built from the registered layers, model poses, the finale skin mixin. */
class ClientJobsTest {
    /**
     * Shared by every test, so state such as a started director or spawned creatures carries from
     * one test to the next.
     */
    private static ExampleServer host;

    @BeforeAll
    static void start() throws Exception {
        host = new ExampleServer(Files.createTempDirectory("client"));
    }

    /** A creature that Alex, standing in the open and looking south, is staring at. */
    private static <T extends class_1297> T watched(Class<T> type, String command) {
        // Alex moves to (100.5, 64, 100.5) and faces along +z before the spawn command runs.
        // Afterwards he turns toward the first matching creature in his box widened by 24, and one
        // tick runs so the creature sees that gaze. getFirst throws when nothing spawned in range.
        host.handle("/horror start");
        host.handle("tp Alex 100.5 64 100.5");
        host.handle("look Alex 100.5 65.62 200");
        host.handle(command);
        T creature = host.world.method_8390(type, host.player("Alex").method_5829().method_1014(24), class_1297::method_5805).getFirst();
        host.handle("look Alex " + creature.method_23317() + " " + creature.method_33571().field_1351 + " " + creature.method_23321());
        host.handle("tick 1");
        return creature;
    }

    private static float pitch(class_630 root, String part) {
        // Reads field_3654 of the child found by name under root; the tests treat it as that
        // part's pitch.
        return root.method_32086(part).field_3654;
    }

    @Test
    void everyRendererIsBuiltFromItsRegisteredLayerAndGivesTextureAndScale() {
        // Exactly three renderers; an extra registered entity type would make this fail.
        assertEquals(3, host.renderers.size());
        ObserverRenderer observer = (ObserverRenderer) host.renderers.get(ModEntities.OBSERVER);
        // Each renderer gets a new stack, so each expected string shows only that renderer's own
        // change.
        class_4587 stack = new class_4587();
        observer.render(ModEntities.OBSERVER.method_5883(host.world), 0, stack);
        assertEquals("1.08 1.18 1.08", stack.toString());
        // null is passed here, so the observer's texture cannot depend on the entity.
        assertEquals("horror_director:textures/entity/observer.png", observer.method_3931(null).toString());
        assertEquals("horror_director:textures/entity/observer_eyes.png", observer.features.getFirst().method_23193().texture().toString());
        stack = new class_4587();
        ((ContraryRenderer) host.renderers.get(ModEntities.CONTRARY)).render(ModEntities.CONTRARY.method_5883(host.world), 0, stack);
        assertEquals("0.92 1.16 0.92", stack.toString());
        stack = new class_4587();
        ((SilhouetteRenderer) host.renderers.get(ModEntities.SILHOUETTE)).render(ModEntities.SILHOUETTE.method_5883(host.world), 0, stack);
        assertEquals("0.96 1.08 0.96", stack.toString());
    }

    @Test
    void modelsPoseEachStateDifferently() {
        // The same root is posed again and again, so each read shows only the latest pose.
        // walkingArm and walkingBody hold the values for a new, unwatched observer.
        class_630 root = ObserverModel.createBodyLayer().method_32109();
        ObserverModel observerModel = new ObserverModel(root);
        ObserverEntity observer = ModEntities.OBSERVER.method_5883(host.world);
        observerModel.method_2819(observer, 1, 1, 10, 0, 0);
        float walkingArm = pitch(root, "right_arm");
        float walkingBody = pitch(root, "body");
        // A watched observer posed by the same model holds its right arm at -0.26, which must
        // differ from the unwatched value.
        observerModel.method_2819(watched(ObserverEntity.class, "/horror observer Alex"), 1, 1, 10, 0, 0);
        assertEquals(-0.26F, pitch(root, "right_arm"));
        assertNotEquals(walkingArm, -0.26F);
        // With method_19540(true), the body pitch rises by exactly 0.13 over the unwatched value,
        // within 1e-6.
        observer.method_19540(true);
        observerModel.method_2819(observer, 1, 1, 10, 0, 0);
        assertEquals(walkingBody + 0.13F, pitch(root, "body"), 1e-6);
        // Setting field_3447 to 0.5 must move the right arm away from its unwatched pitch.
        observerModel.field_3447 = 0.5F;
        observerModel.method_2819(observer, 1, 1, 10, 0, 0);
        assertNotEquals(walkingArm, pitch(root, "right_arm"));

        class_630 shadow = ShadowHumanoidModel.createBodyLayer().method_32109();
        ShadowHumanoidModel<ContraryEntity> contraryModel = new ShadowHumanoidModel<>(shadow);
        contraryModel.method_2819(ModEntities.CONTRARY.method_5883(host.world), 1, 1, 10, 0, 0);
        // A new contrary holds its right arm at -0.12; once watched, the arm goes below -0.5.
        assertEquals(-0.12F, pitch(shadow, "right_arm"));
        contraryModel.method_2819(watched(ContraryEntity.class, "/horror contrary Alex"), 1, 1, 10, 0, 0);
        assertTrue(pitch(shadow, "right_arm") < -0.5F);
        // The same shadow root, posed for a silhouette, sets both the right arm and the head to
        // -0.08.
        new ShadowHumanoidModel<SilhouetteEntity>(shadow).method_2819(ModEntities.SILHOUETTE.method_5883(host.world), 1, 1, 10, 0, 0);
        assertEquals(-0.08F, pitch(shadow, "right_arm"));
        assertEquals(-0.08F, pitch(shadow, "head"));
    }

    @Test
    void theMixinConfigNamesAClientMixinWhoseInjectTargetIsOnTheClientPlayer() throws Exception {
        // contains on the element's text accepts the config name whether it is listed as a plain
        // string or inside an object.
        assertTrue(read("/fabric.mod.json").get("mixins").toString().contains("horror_director.mixins.json"));
        JsonObject config = read("/horror_director.mixins.json");
        // Only the first client mixin is checked, named as package plus class name.
        String name = config.get("package").getAsString() + "." + config.getAsJsonArray("client").get(0).getAsString();
        ClassNode mixin = new ClassNode();
        // ClassReader reads the class file itself, so class-retention annotations are visible in
        // invisibleAnnotations. values.get(1) is the value of the first annotation's first
        // attribute, which must be a list holding class_742's type.
        new ClassReader(name).accept(mixin, 0);
        assertEquals(List.of(Type.getType(class_742.class)), mixin.invisibleAnnotations.getFirst().values.get(1));
        // Takes the first method annotated with @Inject and its first target string, then splits
        // that string at '(' into a name and a descriptor.
        String injected = Arrays.stream(Class.forName(name).getDeclaredMethods()).filter(method -> method.isAnnotationPresent(Inject.class))
                .findFirst().orElseThrow().getAnnotation(Inject.class).method()[0];
        // getDeclaredMethod with no parameter types finds only a no-argument method, so the target
        // must take none.
        Method skin = class_742.class.getDeclaredMethod(injected.substring(0, injected.indexOf('(')));
        assertEquals(injected.substring(injected.indexOf('(')), Type.getMethodDescriptor(skin));
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStream in = ClientJobsTest.class.getResourceAsStream(resource)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

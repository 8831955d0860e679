/*
 * Loads the mod's entrypoints, builds a small world, and then drives it from text lines, printing
 * tagged results that the tests read. The constructor reads the entrypoint class names from the
 * bundled fabric.mod.json and creates each one through its no-argument constructor. It runs the
 * main, client and voicechat entrypoints in that order and keeps only the microphone handlers.
 * Next it builds the world scene and every registered renderer, then fires command registration
 * and server-started. main passes each trimmed input line to handle and fires server-stopping
 * after a normal end of input.
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1321;
import net.minecraft.class_1588;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5617;
import net.minecraft.class_927;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part, as Fabric Loader, a Fabric server and the voice chat mod do it: runs the mod's
 * entrypoints from fabric.mod.json, starts a stand-in server (flat overworld, Alex the operator and
 * Steve near spawn in a hut, a zombie, a tamed wolf), builds the registered renderers, then reads
 * lines from standard input (see the README).
 */
public final class ExampleServer {
    public final MinecraftServer server;
    public final class_3218 world;
    /**
     * Keyed by entity type in the order the renderer registry iterated, so tests can fetch a
     * renderer by its type; only buildRenderer fills it, during the constructor.
     */
    public final Map<class_1299<?>, class_927<?, ?>> renderers = new LinkedHashMap<>();
    /**
     * Filled by the command registration callback near the end of the constructor; command() runs
     * every slash line through it.
     */
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /**
     * Handlers run in the order they were registered, and the priority a plugin passes is not
     * used.
     */
    private final List<Consumer<MicrophonePacketEvent>> microphoneHandlers = new ArrayList<>();

    public ExampleServer(Path saveFolder) throws Exception {
        JsonObject entrypoints;
        // The mod's fabric.mod.json must sit at the classpath root; its entrypoints object must
        // hold main, client and voicechat arrays, since a missing key gives a null array that the
        // loops cannot iterate.
        try (var metadata = ExampleServer.class.getResourceAsStream("/fabric.mod.json")) {
            entrypoints = JsonParser.parseString(new String(metadata.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Main initializers all run before any client initializer, and both run before voicechat
        // plugins register.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
        for (JsonElement name : entrypoints.getAsJsonArray("voicechat")) ((VoicechatPlugin) create(name)).registerEvents(new EventRegistration() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void registerEvent(Class<T> type, Consumer<T> handler, int priority) {
                // The check is identity on the class, so a handler registered for any other event
                // type, including a related one, is dropped.
                if (type == MicrophonePacketEvent.class) microphoneHandlers.add((Consumer<MicrophonePacketEvent>) handler);
            }
        });

        server = new MinecraftServer(saveFolder, 0L);
        world = server.method_30002();
        // The hut and entities exist before SERVER_STARTED fires at the end of the constructor, so
        // listeners on that event see the whole scene.
        buildHut();
        join("Alex", 8.5, 6.5);
        join("Steve", 7.5, 9.5);
        spawn(class_1299.field_6051, 18.5, 6.5);
        // The wolf type is built here, not taken from a constant: its anonymous subclass returns
        // true from method_6181 every time, with size 0.6 by 0.85 and the name wolf.
        class_1299<class_1321> wolf = class_1299.class_1300.<class_1321>method_5903((type, level) -> new class_1321(type, level) {
            @Override
            public boolean method_6181() {
                return true;
            }
        }, class_1311.field_17715).method_17687(0.6F, 0.85F).method_5905("wolf");
        spawn(wolf, 9.5, 7.5);

        // Model data is created once per registered layer and shared by every renderer factory
        // through one context.
        Map<class_5601, class_5607> layers = new HashMap<>();
        EntityModelLayerRegistry.LAYERS.forEach((layer, provider) -> layers.put(layer, provider.createModelData()));
        class_5617.class_5618 context = new class_5617.class_5618(layers);
        EntityRendererRegistry.RENDERERS.forEach((type, factory) -> buildRenderer(type, factory, context));

        // Listeners receive this dispatcher and null for the two other arguments.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    public static void main(String[] args) throws Exception {
        // Without an argument the save folder is a new temporary directory, so each run starts
        // with an empty folder.
        ExampleServer host = new ExampleServer(args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("observers-game"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Input ends at end of stream or at a line that trims to stop. A blank line still reaches
        // handle, where it splits into one empty word, falls to default and is printed as unknown
        // input.
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) host.handle(line.trim());
        // A line such as tick with no count throws ArrayIndexOutOfBoundsException, which handle
        // does not catch. main then ends without firing this event and the process exits non-zero,
        // which Host.run asserts against.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(host.server);
    }

    private static Object create(JsonElement className) throws Exception {
        // Class.forName uses this class's loader, and the constructor must be reachable from here
        // or newInstance throws.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Walls of planks around spawn (8, 8) with a glass window and a door, a chest, a bed and a roof. */
    private void buildHut() {
        class_2248 planks = new class_2248("minecraft:oak_planks", true, false);
        class_2248 bed = new class_2248("minecraft:red_bed", false, true, class_3481.field_16443);
        class_2323 door = new class_2323("minecraft:oak_door");
        // The square runs from 5 to 11 on both axes. Only border columns get planks at 64 to 66,
        // while all 49 columns get a plank at 67.
        for (int x = 5; x <= 11; x++) for (int z = 5; z <= 11; z++) {
            boolean wall = x == 5 || x == 11 || z == 5 || z == 11;
            for (int y = 64; y <= 66 && wall; y++) world.blocks.put(new class_2338(x, y, z), planks.method_9564());
            world.blocks.put(new class_2338(x, 67, z), planks.method_9564());
        }
        // These puts run after the loop and overwrite wall planks: the glass replaces the plank at
        // (11, 65, 8), and both door halves replace the wall at x 8, z 5.
        world.blocks.put(new class_2338(11, 65, 8), new class_2248("minecraft:glass", false, false).method_9564());
        world.blocks.put(new class_2338(8, 64, 5), door.method_9564());
        world.blocks.put(new class_2338(8, 65, 5), door.method_9564());
        // The dismantling test expects the block at (6, 64, 10) never to be removed.
        world.blocks.put(new class_2338(6, 64, 10), class_2246.field_10034.method_9564());
        world.blocks.put(new class_2338(10, 64, 10), bed.method_9564());
    }

    private void join(String name, double x, double z) {
        // nameUUIDFromBytes gives a name-based (version 3) UUID, so "OfflinePlayer:Alex" maps to
        // the same id on every run.
        class_3222 player = new class_3222(world, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        player.method_5808(x, 64, z, 0, 0);
        // player(name) looks names up through method_3760, so a player must be registered here to
        // be reachable from input lines.
        server.method_3760().method_14571().add(player);
        world.method_8649(player);
    }

    private void spawn(class_1299<?> type, double x, double z) {
        class_1297 entity = type.method_5883(world);
        entity.method_5808(x, 64, z, 0, 0);
        world.method_8649(entity);
    }

    /** Builds the renderer as the game does when it loads its resources, and shows it with its texture. */
    @SuppressWarnings("unchecked")
    private <T extends class_1308> void buildRenderer(class_1299<?> type, class_5617<T> factory, class_5617.class_5618 context) {
        class_927<T, ?> renderer = factory.create(context);
        renderers.put(type, renderer);
        List<Object> features = new ArrayList<>();
        // One texture per feature, in the renderer's own feature order.
        renderer.features.forEach(feature -> features.add(feature.method_23193().texture()));
        System.out.println("[renderer] " + type + ": " + renderer.getClass().getSimpleName() + ", texture "
                + renderer.method_3931((T) type.method_5883(world)) + ", features " + features);
    }

    public void handle(String line) {
        // handle does not trim, so a caller passing a line with a leading space gets an empty
        // first word; main trims before calling.
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "tick" -> {
                    // END_SERVER_TICK fires after each server.tick(), so listeners see each
                    // finished tick. A count of 0 or less runs nothing, and a non-number is
                    // printed as an error, because NumberFormatException is an
                    // IllegalArgumentException.
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        server.tick();
                        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    }
                }
                // Everything after the first slash is the command, so "as Alex /horror profile
                // Steve" runs "horror profile Steve" as Alex. With no slash, indexOf gives -1 and
                // the whole line becomes the command.
                case "as" -> command(player(words[1]), line.substring(line.indexOf('/') + 1));
                case "tp" -> player(words[1]).method_5859(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                case "look" -> look(player(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                case "chat" -> {
                    class_3222 sender = player(words[1]);
                    // Splitting into at most three parts keeps the message's own spaces; "chat
                    // Alex" alone sends an empty text.
                    String[] parts = line.split(" +", 3);
                    String text = parts.length > 2 ? parts[2] : "";
                    // The broadcast only happens when the ALLOW_CHAT_MESSAGE invoker returns true;
                    // listeners get null as the third argument.
                    if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(text, sender, null)) {
                        server.method_3760().method_43514(class_2561.method_43470("<" + words[1] + "> " + text), false);
                    }
                }
                case "attack" -> {
                    class_3222 attacker = player(words[1]);
                    // Picks the class_1588 instance that passes method_5805 inside the attacker's
                    // box widened by method_1014(64) and has the smallest method_5858 value. When
                    // none is found, the thrown IllegalArgumentException is printed as an error.
                    class_1588 monster = world.method_8390(class_1588.class, attacker.method_5829().method_1014(64), class_1588::method_5805).stream()
                            .min(Comparator.comparingDouble(attacker::method_5858)).orElseThrow(() -> new IllegalArgumentException("No monster near " + words[1]));
                    // Only the callback runs; its result is discarded and nothing else happens to
                    // the monster here.
                    AttackEntityCallback.EVENT.invoker().interact(attacker, world, null, monster, null);
                }
                // Only the after-death event fires, with a new damage source; the player object
                // itself is left as it was.
                case "die" -> ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player(words[1]), new class_1282());
                // The same player object is passed as both the old and the new player.
                case "respawn" -> ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player(words[1]), player(words[1]), false);
                case "mic" -> {
                    // Each mic line gets a new packet, so a cancel never carries over to the next
                    // line. forEach still calls the remaining handlers after one cancels.
                    MicrophonePacket packet = new MicrophonePacket();
                    microphoneHandlers.forEach(handler -> handler.accept(packet));
                    System.out.println("[voice] " + words[1] + "'s microphone packet " + (packet.isCancelled() ? "cancelled" : "passed"));
                }
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown input: " + line);
                    // Any other line must start with a slash and runs as the console, with null
                    // player and level 4.
                    command(null, line.substring(1));
                }
            }
        } catch (CommandSyntaxException | IllegalArgumentException error) {
            System.out.println("[error] " + error.getMessage());
        }
    }

    /** Runs a command as the console (level 4) or as a player: Alex is an operator, Steve is not. */
    private void command(class_3222 player, String command) throws CommandSyntaxException {
        // The level depends only on the profile name: the console and any player named Alex get 4,
        // everyone else gets 0.
        int level = player == null || player.method_7334().getName().equals("Alex") ? 4 : 0;
        // Prints the integer that execute returns; a parse failure throws CommandSyntaxException,
        // which handle prints as an error.
        System.out.println("[result] " + dispatcher.execute(command, new class_2168(server, player, level)));
    }

    public class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        // An unknown name raises IllegalArgumentException, which handle prints rather than ending
        // the run.
        if (player == null) throw new IllegalArgumentException("No player named " + name);
        return player;
    }

    /** Turns the player's head toward the point. */
    private static void look(class_3222 player, double x, double y, double z) {
        double dx = x - player.method_23317();
        // The vertical offset is measured from the point method_33571 gives, not from
        // method_23318.
        double dy = y - player.method_33571().field_1351;
        double dz = z - player.method_23321();
        // With a target straight along +z, dx 0 gives yaw 0; a target along -x gives
        // atan2(positive, 0) = 90 degrees.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // Pitch is negative when the target is higher: dy 1 with horizontal distance 1 gives -45
        // degrees.
        float pitch = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // The position is passed back unchanged, so only the two angles change.
        player.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), yaw, pitch);
    }

    /**
     * cancel always returns true, and nothing clears the flag, so a packet stays cancelled once
     * any handler cancels it.
     */
    private static final class MicrophonePacket implements MicrophonePacketEvent {
        private boolean cancelled;

        @Override
        public boolean cancel() {
            cancelled = true;
            return true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}

/*
 * Connects the mod to the Fabric server. It registers sounds and entities, then routes lifecycle,
 * tick, attack, chat, death, respawn and command events to one shared GarleDor. Each hook only
 * unpacks the event arguments and forwards them, so all game state lives in that director.
 */
package fr.garledor;

import fr.garledor.registry.ModEntities;
import fr.garledor.registry.ModSounds;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1269;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GarleDorMod implements ModInitializer {
    public static final String MOD_ID = "horror_director";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * A single static instance, reached by these hooks and by HorrorCommands through director(),
     * so commands and events act on the same state.
     */
    private static final GarleDor DIRECTOR = new GarleDor();

    public static GarleDor director() {
        return DIRECTOR;
    }

    @Override
    public void onInitialize() {
        ModSounds.registerAll();
        ModEntities.registerAll();
        ServerLifecycleEvents.SERVER_STARTED.register(DIRECTOR::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(DIRECTOR::onServerStopping);
        ServerTickEvents.END_SERVER_TICK.register(DIRECTOR::tick);

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            DIRECTOR.onAttack(player, entity);
            // Every attack gets this same fixed result, whatever onAttack does; the director only
            // observes the hit.
            return class_1269.field_5811;
        });

        // Whether a chat message goes through depends only on the sender; the message and its
        // parameters are ignored.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> DIRECTOR.allowChat(sender));

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Only player deaths reach the director; deaths of other living entities are dropped
            // here.
            if (entity instanceof class_3222 player) {
                DIRECTOR.onPlayerDeath(player);
            }
        });
        // The new player object is forwarded, and the old object and the alive flag are unused.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                DIRECTOR.onPlayerRespawn(newPlayer));

        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) ->
                HorrorCommands.register(dispatcher));
        LOGGER.info("Observer's Game is ready.");
    }
}

/*
 * Fabric API also has SERVER_STARTING and SERVER_STOPPED, absent from this stub.
 */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerLifecycleEvents: server started and stopping. */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(handlers -> server -> handlers.forEach(handler -> handler.onServerStarted(server)));
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(handlers -> server -> handlers.forEach(handler -> handler.onServerStopping(server)));

    private ServerLifecycleEvents() {}

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}

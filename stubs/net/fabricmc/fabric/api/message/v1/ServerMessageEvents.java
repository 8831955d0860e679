package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

/** Stand-in for Fabric API's ServerMessageEvents: chat goes out only when every handler allows it; message and parameters are not modelled. */
public final class ServerMessageEvents {
    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = new Event<>(handlers -> (message, sender, params) ->
            handlers.stream().allMatch(handler -> handler.allowChatMessage(message, sender, params)));

    private ServerMessageEvents() {}

    public interface AllowChatMessage {
        boolean allowChatMessage(Object message, class_3222 sender, Object params);
    }
}

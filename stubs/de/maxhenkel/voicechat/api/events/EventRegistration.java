package de.maxhenkel.voicechat.api.events;

import java.util.function.Consumer;

/** Stand-in for the Simple Voice Chat API's EventRegistration. */
public interface EventRegistration {
    <T extends Event> void registerEvent(Class<T> type, Consumer<T> handler, int priority);
}

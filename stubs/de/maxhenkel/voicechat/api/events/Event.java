package de.maxhenkel.voicechat.api.events;

/** Stand-in for the Simple Voice Chat API's Event: may be cancelled. */
public interface Event {
    boolean cancel();

    boolean isCancelled();
}

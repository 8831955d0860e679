package de.maxhenkel.voicechat.api.events;

/** Stand-in for the Simple Voice Chat API's MicrophonePacketEvent: a player's microphone packet. */
public interface MicrophonePacketEvent extends Event {
}

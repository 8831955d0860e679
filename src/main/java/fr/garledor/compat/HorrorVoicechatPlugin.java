/*
 * Registers a voice chat plugin that cancels every microphone packet event while the director's
 * phase is FINAL, so player voices are blocked for that phase only.
 */
package fr.garledor.compat;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;

import fr.garledor.GarleDorMod;
import fr.garledor.HorrorPhase;

public final class HorrorVoicechatPlugin implements VoicechatPlugin {
    @Override
    public String getPluginId() {
        return "horror_director";
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // The phase is read again for each packet, so blocking starts and stops as soon as the
        // phase changes; 100 is the priority passed with this listener.
        registration.registerEvent(MicrophonePacketEvent.class, event -> {
            if (GarleDorMod.director().phase() == HorrorPhase.FINAL) {
                event.cancel();
            }
        }, 100);
    }
}

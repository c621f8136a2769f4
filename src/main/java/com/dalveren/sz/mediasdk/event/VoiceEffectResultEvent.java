package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when a voice effect is chosen in the voice effect panel; the edit view
 * applies voiceEffectType to the current clip.
 */
public class VoiceEffectResultEvent {

    public final int voiceEffectType;

    public VoiceEffectResultEvent(int voiceEffectType) {
        this.voiceEffectType = voiceEffectType;
    }
}

package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

/**
 * One audio track of a composition (video sound, background music, voice-over): its clips, its
 * volume (0-100), its voice effect and the bytes per sample its PCM comes in.
 */
public class AudioTrackConfig {
    public final List<SszAudioProducerData> segments;
    public final int volume;
    public final int voiceEffectType;
    public int depth = 2;

    public AudioTrackConfig(List<SszAudioProducerData> segments, int volume, int voiceEffectType) {
        this.segments = segments;
        this.volume = volume;
        this.voiceEffectType = voiceEffectType;
    }
}

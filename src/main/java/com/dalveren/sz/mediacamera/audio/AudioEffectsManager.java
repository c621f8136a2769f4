/*
 * Holds the platform noise suppressor, echo canceller and gain control effects. It also reports
 * whether the device's effect list offers its own implementation of a given effect type. The
 * effect descriptor list is queried from AudioEffect once and cached in a static field shared by
 * all instances.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.UUID;

public class AudioEffectsManager {
    public static final UUID noiseSuppressorTypeUuid = UUID.fromString("bb392ec0-8d4d-11e0-a896-0002a5d5c51b");
    public static final UUID gainControlTypeUuid = UUID.fromString("c06c8400-8e06-11e0-9cb6-0002a5d5c51b");
    public static AudioEffect.Descriptor[] cachedDescriptors;
    public NoiseSuppressor noiseSuppressor;
    public AcousticEchoCanceler echoCanceler;
    public AutomaticGainControl gainControl;

    public AudioEffectsManager() {
        MediaUtils.logInfo("SSZAudioEffects", "ctor" + "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]");
    }

    public static boolean hasProprietaryImplementation(UUID type, UUID standardUuid) {
        // queryEffects runs only while the cache is null, so a null result is queried again on the
        // next call.
        if (cachedDescriptors == null) {
            cachedDescriptors = AudioEffect.queryEffects();
        }

        if (cachedDescriptors == null) {
            return false;
        }

        int length = cachedDescriptors.length;

        for(int i = 0; i < length; ++i) {
            AudioEffect.Descriptor descriptor = cachedDescriptors[i];
            // Only the first descriptor of the matching type decides the result: true when its
            // uuid differs from standardUuid. No matching type gives false.
            if (descriptor.type.equals(type)) {
                return !descriptor.uuid.equals(standardUuid);
            }
        }
        return false;
    }
}

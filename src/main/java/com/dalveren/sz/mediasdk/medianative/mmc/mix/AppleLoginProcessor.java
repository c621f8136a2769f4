/*
 * Static no-op methods that take the mixer as their first argument and ignore every argument.
 * SSZMediaAbsMMCFunc and SSZMediaAudioMix forward their optional mixer methods here, which makes
 * those calls do nothing.
 */
package com.dalveren.sz.mediasdk.medianative.mmc.mix;

/**
 * Empty default implementations of the optional ISSZMediaAudioMixer methods.
 */
public final class AppleLoginProcessor {
    public static void $default$configure(ISSZMediaAudioMixer mixer, int sampleRate, int channelCount) {
    }

    public static void $default$putAudioProcessor(ISSZMediaAudioMixer mixer, int streamId, float[] dsp, int setType) {
    }

    public static void $default$setBgmLoudness(ISSZMediaAudioMixer mixer, float loudness) {
    }

    public static void $default$setVideoLoudness(ISSZMediaAudioMixer mixer, float loudness) {
    }

    public static void $default$setVoiceEffect(ISSZMediaAudioMixer mixer, int type, int preset) {
    }
}

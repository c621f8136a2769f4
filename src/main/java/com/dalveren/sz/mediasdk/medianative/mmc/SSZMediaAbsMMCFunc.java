/*
 * Base for native audio mixers backed by the MMC libraries. A static block loads three native
 * libraries once, when the class is loaded, and then sets isAvailable. Each subclass supplies
 * setUp and releaseSelf, and the constructor and release run them only while that flag is true.
 * The optional mixer methods default to the empty helpers in AppleLoginProcessor, so they do
 * nothing unless a subclass overrides them.
 */
package com.dalveren.sz.mediasdk.medianative.mmc;

import com.dalveren.sz.mediasdk.medianative.mmc.mix.AppleLoginProcessor;
import com.dalveren.sz.mediasdk.medianative.mmc.mix.ISSZMediaAudioMixer;
import com.dalveren.sz.mediasdk.medianative.sdk.util.libloader.LibraryLoader;

/*
 * Media MMC native function
 */
public abstract class SSZMediaAbsMMCFunc implements ISSZMediaAudioMixer {

    /**
     * Stays false unless all three loadLibrary calls in the static block return.
     */
    public static boolean isAvailable = false;

    static {
        LibraryLoader.loadLibrary("media_common");
        LibraryLoader.loadLibrary("mmcafx");
        LibraryLoader.loadLibrary("media_mmc");
        isAvailable = true;
    }

    public SSZMediaAbsMMCFunc() {
        // setUp runs here, before any subclass field initializer or subclass constructor body.
        if (isAvailable) {
            setUp();
        }
    }

    @Override
    public void release() {
        if (!isAvailable) {
            return;
        }
        releaseSelf();
    }

    @Override
    public void configure(int sampleRate, int channelCount) {
        AppleLoginProcessor.$default$configure(this, sampleRate, channelCount);
    }

    @Override
    public void putAudioProcessor(int streamId, float[] dsp, int setType) {
        AppleLoginProcessor.$default$putAudioProcessor(this, streamId, dsp, setType);
    }

    @Override
    public void setBgmLoudness(float loudness) {
        AppleLoginProcessor.$default$setBgmLoudness(this, loudness);
    }

    @Override
    public void setVideoLoudness(float loudness) {
        AppleLoginProcessor.$default$setVideoLoudness(this, loudness);
    }

    @Override
    public void setVoiceEffect(int type, int preset) {
        AppleLoginProcessor.$default$setVoiceEffect(this, type, preset);
    }

    public abstract void setUp();

    public abstract void releaseSelf();
}

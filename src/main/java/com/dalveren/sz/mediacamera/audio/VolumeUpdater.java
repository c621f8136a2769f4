package com.dalveren.sz.mediacamera.audio;

/**
 * Hands the volume of one captured chunk to the source's volume listener; posted to the main
 * looper by the capture thread.
 */
public class VolumeUpdater implements Runnable {
    public final AudioSource source;
    public final float volume;

    public VolumeUpdater(AudioSource source, float volume) {
        this.source = source;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (source.volumeCallback != null) {
            source.volumeCallback.onProgress(volume);
        }
    }
}

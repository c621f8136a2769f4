package com.dalveren.sz.mediacamera.recorder;

import java.util.concurrent.Callable;

/**
 * Starts the recorder's audio source off the calling thread; the counterpart of AudioStopTask.
 * Does nothing when no audio source is set, and always returns null.
 */
public final class AudioStartTask implements Callable {
    public final RecorderController recorder;

    public AudioStartTask(RecorderController recorder) {
        this.recorder = recorder;
    }

    @Override
    public final Object call() {
        if (recorder.audioEncoder != null) {
            recorder.audioEncoder.start();
        }
        return null;
    }
}

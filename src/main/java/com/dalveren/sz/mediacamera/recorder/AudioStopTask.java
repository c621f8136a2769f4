/*
 * Callable that stops and then releases the controller's audio source when one is set, and always
 * returns null.
 */
package com.dalveren.sz.mediacamera.recorder;

import java.util.concurrent.Callable;

public final class AudioStopTask implements Callable {
    public final RecorderController recorder;
    @Override
    public final Object call() {
        RecorderController recorder = this.recorder;
        if (recorder.audioEncoder != null) {
            recorder.audioEncoder.stop();
            recorder.audioEncoder.release();
        }
        return null;
    }

    public AudioStopTask(RecorderController recorder) {
        this.recorder = recorder;
    }
}

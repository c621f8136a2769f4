package com.dalveren.videorecorder.videoprocessor.internal;

/**
 * A named worker thread of the video processor: setUp prepares its codecs and answers false when
 * it cannot run; run does the work on this thread.
 */
public abstract class BaseWorker extends Thread {

    public BaseWorker(String name) {
        super(name);
    }

    public abstract boolean setUp();
}

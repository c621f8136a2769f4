package com.dalveren.sz.mediacamera.recorder;

import java.util.concurrent.CountDownLatch;

/**
 * Runs on the channel's writer thread when a recording is aborted: closes the audio file and
 * deletes it, since an aborted recording keeps nothing, then releases the waiting caller.
 */
public class ChannelAbortTask implements Runnable {
    public final AudioSimpleChannel recorder;
    public final CountDownLatch latch;

    public ChannelAbortTask(AudioSimpleChannel recorder, CountDownLatch latch) {
        this.recorder = recorder;
        this.latch = latch;
    }

    @Override
    public void run() {
        recorder.closeFiles(true);
        latch.countDown();
    }
}

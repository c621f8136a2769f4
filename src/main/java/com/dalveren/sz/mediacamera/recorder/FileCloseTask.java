/*
 * Flushes any unflushed bytes, closes the channel's file channel and output stream, and lets
 * closeFiles(false) clear the file reference without deleting the file. It then counts down the
 * latch so a waiting thread can continue.
 */
package com.dalveren.sz.mediacamera.recorder;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class FileCloseTask implements Runnable {
    public final AudioSimpleChannel recorder;
    public final CountDownLatch latch;

    public FileCloseTask(AudioSimpleChannel recorder, CountDownLatch latch) {
        this.recorder = recorder;
        this.latch = latch;
    }

    @Override
    public void run() {
        AudioSimpleChannel recorder = this.recorder;

        try {
            if (recorder.bytesWritten > 0L) {
                recorder.outputStream.flush();
                recorder.bytesWritten = 0L;
            }

            recorder.fileChannel.close();
            recorder.fileChannel = null;
            recorder.outputStream.close();
            recorder.outputStream = null;
            recorder.bytesWritten = 0L;
            recorder.closeFiles(false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a caught IOException as well, so a waiter is released even when closing
        // fails.
        this.latch.countDown();
    }
}

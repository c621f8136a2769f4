/*
 * Stops an active voiceover recording in a fixed order. It clears the recorder's flag, stops the
 * audio source and encoder, drains and shuts down the file writer's thread, and only then clears
 * the helper's recording flag. The call blocks until the writer's close task has run. It must
 * therefore not run on the writer's own handler thread, because that looper would then never reach
 * the task.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.os.Looper;

import com.dalveren.sz.mediacamera.audio.AudioSource;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediacamera.recorder.AudioSimpleChannel;
import com.dalveren.sz.mediacamera.recorder.FileCloseTask;
import com.dalveren.sz.mediacamera.recorder.RecorderController;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

public final class StopRecordTask<V> implements Callable {

    public final VoiceoverRecorderHelper host;

    public StopRecordTask(VoiceoverRecorderHelper host) {
        this.host = host;
    }

    @Override
    public Object call() {
        RecorderController recorder = host.getRecorder();
        String tag = RecorderController.TAG;
        MediaUtils.logInfo(tag, "notify stop record");
        recorder.recording = false;
        MediaUtils.logInfo(tag, "notify stop encode");
        AudioSource audioSource = recorder.audioEncoder;
        if (audioSource != null) {
            audioSource.stop();
        }
        CameraEncoder channel = recorder.encoderBridge;
        if (channel != null) {
            AudioEncoder encoder = channel.audioEncoder;
            if (encoder != null) {
                encoder.stop();
            }
            channel.running = false;
        }
        AudioSimpleChannel writer = recorder.recorderFrame;
        if (writer != null) {
            if (writer.handler != null) {
                // The close task is handed this latch, and awaiting it below holds the call until
                // that task releases it.
                final CountDownLatch latch = new CountDownLatch(1);
                // Posted at the front of the queue so the close runs ahead of any work still
                // waiting; the looper quit posted next runs after it.
                writer.handler.postAtFrontOfQueue(new FileCloseTask(writer, latch));
                Looper looper = writer.handlerThread.getLooper();
                writer.handler.post(() -> looper.quit());
                // Cleared before waiting, so a later call finds no handler and skips this whole
                // block.
                writer.handler = null;
                writer.handlerThread = null;
                // wait for the task queued at the front of the handler
                MediaHelper.awaitUninterruptibly(latch);
            }
        }
        host.recording.set(false);
        // Kotlin Unit serves as the no-value result of the Callable.
        return Unit.INSTANCE;
    }
}

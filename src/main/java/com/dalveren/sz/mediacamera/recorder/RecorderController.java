/*
 * Holds one recorder's state: an AAC file channel, event dispatchers, the encoder bridge and the
 * audio source. The dispatchers post to the looper of the thread that built the controller, or to
 * the main looper if that thread has none. abortRecord aborts the file channel on its handler
 * thread, queues that thread's quit and blocks until the abort finishes. release stops and drops
 * the encoders and audio source so the next start rebuilds them.
 */
package com.dalveren.sz.mediacamera.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.apis.internal.VideoEncodeEventDispatcher;
import com.dalveren.sz.mediacamera.audio.AudioSource;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.contracts.source.VideoSource;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.concurrent.CountDownLatch;

public class RecorderController {
    public static final String TAG = "j";
    public final Context context;
    public RecorderThread recorderThread;
    public final FeatureEventDispatcher cameraHandlerHolder;
    public final VideoEncodeEventDispatcher internalHandlerHolder;
    public final AudioSimpleChannel recorderFrame;
    public boolean recording;
    public CaptureConfig config;

    public VideoSource.SourceListener sourceCallback;
    public VideoSource.ProgressListener2 sourceListener;

    public AudioSource audioEncoder;
    /** The recording's encoders; built on the first start and kept across recordings. */
    public CameraEncoder encoderBridge;

    /**
     * The application context is kept rather than the one passed in, so the controller does not
     * hold on to a shorter-lived context.
     */
    public RecorderController(Context context) {
        this.context = context.getApplicationContext();
        Looper looper = Looper.myLooper();
        Handler implHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        this.cameraHandlerHolder = new FeatureEventDispatcher(implHandler);
        this.internalHandlerHolder = new VideoEncodeEventDispatcher(implHandler);
        this.recorderFrame = new AudioSimpleChannel();
    }

    /**
     * Blocks the caller until the abort task counts down its latch, so calling this on the
     * channel's own handler thread would wait on itself.
     */
    public void abortRecord() {
        MediaUtils.logInfo(TAG, "notify abort record");
        this.recording = false;
        if (this.recorderFrame != null) {
            if (this.recorderFrame.handler != null) {
                CountDownLatch finishedAwaitable = new CountDownLatch(1);
                // Posted at the front of the queue so the abort runs before any writes already
                // posted; those then find the file closed and write nothing.
                this.recorderFrame.handler.postAtFrontOfQueue(new ChannelAbortTask(this.recorderFrame, finishedAwaitable));
                // The quit is queued behind the abort and any earlier writes, so those run first.
                // Clearing handler afterwards turns later queueBuffer calls into no-ops.
                this.recorderFrame.handler.post(this.recorderFrame.handlerThread.getLooper()::quit);
                this.recorderFrame.handler = null;
                this.recorderFrame.handlerThread = null;
                MediaHelper.awaitUninterruptibly(finishedAwaitable);
            }
        }

    }

    /**
     * Drops the encoders, the data callback that wraps them and the audio source, so the next
     * start builds them again.
     */
    public void release() {
        MediaUtils.logInfo(TAG, "release recorder");
        this.recording = false;
        CameraEncoder bridge = this.encoderBridge;
        if (bridge != null) {
            if (bridge.audioEncoder != null) {
                bridge.audioEncoder.stop();
            }
            bridge.running = false;
            this.encoderBridge = null;
        }
        this.sourceCallback = null;
        if (this.audioEncoder != null) {
            // Released here without a stop call, unlike AudioStopTask, which stops the source
            // before releasing it.
            this.audioEncoder.release();
            this.audioEncoder = null;
        }
    }
}

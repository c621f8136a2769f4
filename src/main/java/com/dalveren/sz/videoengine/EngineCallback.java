package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.dalveren.sz.videoengine.contracts.Director;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

/**
 * The engine's message handler on its processing thread. Workers post to it (100 the run started,
 * 106 encoding finished, 111 playback reached the end, 112 a cover frame, 113 progress, 114 an
 * error) and it hands each event on to the caller's VideoEngine and to the Director running the
 * render.
 */
public class EngineCallback extends Handler {
    public static final int MSG_START = 100;
    public static final int MSG_ENCODE_DONE = 106;
    public static final int MSG_PLAYBACK_END = 111;
    public static final int MSG_COVER_FRAME = 112;
    public static final int MSG_PROGRESS = 113;
    public static final int MSG_ERROR = 114;

    /** A cover picked while decoding: the frame and its time in ms. */
    public static class CoverFrame {
        public final Bitmap bitmap;
        public final long timeMillis;

        public CoverFrame(Bitmap bitmap, long timeMillis) {
            this.bitmap = bitmap;
            this.timeMillis = timeMillis;
        }
    }

    public final VideoEngine engine;
    public final Director director;
    public CompressResultEntity report;
    public long startTimeMillis = -1;

    public EngineCallback(Looper looper, VideoEngine engine, Director director) {
        super(looper);
        this.engine = engine;
        this.director = director;
    }

    /** Non-realtime runs start their clock here, before the scenes start. */
    public void startFrameLoop() {
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    public void onProgress(int progress) {
        obtainMessage(MSG_PROGRESS, progress, 0).sendToTarget();
    }

    public void onComplete() {
        obtainMessage(MSG_ENCODE_DONE).sendToTarget();
    }

    /** A worker's failure, handed to the engine on this handler's thread with its error code. */
    public void onError(SSZMediaLibException exception) {
        obtainMessage(MSG_ERROR, exception).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                if (startTimeMillis < 0) {
                    startTimeMillis = SystemClock.elapsedRealtime();
                }
                if (engine != null) {
                    engine.onReport(report);
                }
                break;
            case MSG_ENCODE_DONE:
                if (director != null) {
                    director.onStateChanged(3);
                }
                if (engine != null) {
                    engine.onComplete(startTimeMillis < 0 ? 0 : SystemClock.elapsedRealtime() - startTimeMillis);
                }
                break;
            case MSG_PLAYBACK_END:
                if (director != null) {
                    director.onStateChanged(3);
                }
                break;
            case MSG_COVER_FRAME:
                CoverFrame frame = (CoverFrame) msg.obj;
                if (engine != null && frame != null) {
                    engine.onCoverFrame(frame.bitmap, frame.timeMillis);
                }
                break;
            case MSG_PROGRESS:
                if (engine != null) {
                    engine.onProgress(msg.arg1);
                }
                break;
            case MSG_ERROR:
                SSZMediaLibException exception = (SSZMediaLibException) msg.obj;
                if (engine != null && exception != null) {
                    engine.onError(exception, exception.getErrorCode());
                }
                break;
            default:
                break;
        }
    }
}

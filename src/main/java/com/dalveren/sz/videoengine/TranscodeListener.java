package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;

import com.dalveren.videorecorder.report.entity.CompressResultEntity;

/**
 * The export caller's listener. It is a VideoEngine, so a director or the pass-through export
 * thread can report to it directly: each engine event is handed on to the matching transcode
 * callback (report to start, cover frame to onFrameAvailable, complete, cancel, error).
 */
public interface TranscodeListener extends VideoEngine {

    void onTranscodeCompleted(long elapsedMillis);

    void onTranscodeFailed(SSZMediaLibException exception, int code);

    void onTranscodeCanceled(int code);

    default void onTranscodeStart(CompressResultEntity report) {
    }

    default void onTranscodeProgress(int progress) {
    }

    default void onFrameAvailable(Bitmap bitmap, long timestamp) {
        TranscodeListenerDefaults.onFrameAvailable(this, bitmap, timestamp);
    }

    @Override
    default void onProgress(int progress) {
        onTranscodeProgress(progress);
    }

    @Override
    default void onReport(CompressResultEntity report) {
        onTranscodeStart(report);
    }

    @Override
    default void onCoverFrame(Bitmap bitmap, long timeMillis) {
        onFrameAvailable(bitmap, timeMillis);
    }

    @Override
    default void onComplete(long elapsedMillis) {
        onTranscodeCompleted(elapsedMillis);
    }

    @Override
    default void onCancel(int code) {
        onTranscodeCanceled(code);
    }

    @Override
    default void onError(SSZMediaLibException exception, int code) {
        onTranscodeFailed(exception, code);
    }
}

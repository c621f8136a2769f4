package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;

import com.dalveren.videorecorder.report.entity.CompressResultEntity;

/**
 * What the engine tells its caller about one render or export: progress in percent, the report of
 * its settings at the start, a cover frame, and the end (done with the elapsed ms, cancelled, or
 * failed with a code).
 */
public interface VideoEngine {
    void onProgress(int progress);

    void onReport(CompressResultEntity report);

    void onCoverFrame(Bitmap bitmap, long timeMillis);

    void onComplete(long elapsedMillis);

    void onCancel(int code);

    void onError(SSZMediaLibException exception, int code);
}

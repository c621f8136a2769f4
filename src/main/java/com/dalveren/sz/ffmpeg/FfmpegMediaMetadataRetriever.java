package com.dalveren.sz.ffmpeg;

import android.graphics.Bitmap;

/**
 * Stand-in for the FFmpeg frame grabber, used where the platform retriever fails. Its native
 * library is not in this build: no frame is found (null), and a batch request ends at once with
 * onError then onDone.
 */
public class FfmpegMediaMetadataRetriever {

    /** Receives the frames of a batch request, then the end of it. */
    public interface OnBitmapAvaiable {
        /** Return false to stop the batch. */
        boolean onBitmap(Bitmap bitmap, int index, long timeUs, int width, int height);

        void onError(String error);

        void onDone(long totalTimeMs);
    }

    public FfmpegMediaMetadataRetriever() {
    }

    /** threads and maxCacheFrames tune the native decoder. */
    public FfmpegMediaMetadataRetriever(int threads, int maxCacheFrames) {
    }

    public void setDataSource(String path) {
    }

    public Bitmap getFrameAtTime() {
        return null;
    }

    public Bitmap getFrameAtTime(long timeUs, int option) {
        return null;
    }

    /** Grabs count frames evenly between startUs and endUs, scaled to width × height. */
    public void getFrameInternal(long startUs, long endUs, int count, int width, int height, OnBitmapAvaiable listener) {
        if (listener != null) {
            listener.onError("FFmpeg frame grabber not available");
            listener.onDone(0L);
        }
    }

    public void release() {
    }
}

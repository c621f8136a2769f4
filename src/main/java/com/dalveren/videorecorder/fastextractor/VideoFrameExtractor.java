package com.dalveren.videorecorder.fastextractor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Extracts evenly spaced frames of a video file as bitmaps on its own thread, through the
 * platform's MediaMetadataRetriever.
 */
public class VideoFrameExtractor {

    /** Receives the frames of one extract run on the extract thread. */
    public interface Callback {
        /** Returns false to stop the run after this frame. */
        boolean onBitmap(Bitmap bitmap, int index, long timestampUs, int sourceWidth, int sourceHeight);

        void onError(String error);

        /** The run ended; recordCost is its length in milliseconds. */
        void onDone(long recordCost);
    }

    /** The running extract thread, or null; one thread per extractor. */
    public ExtractThread extractThread;

    private MediaMetadataRetriever retriever;

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty video path");
        }
        MediaMetadataRetriever newRetriever = new MediaMetadataRetriever();
        try {
            newRetriever.setDataSource(path);
        } catch (RuntimeException e) {
            newRetriever.release();
            throw new IOException("cannot open " + path, e);
        }
        release();
        retriever = newRetriever;
    }

    public synchronized void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
            retriever = null;
        }
    }

    synchronized Bitmap frameAt(long timeUs, int maxWidth, int maxHeight, int[] sourceSize) {
        if (retriever == null) {
            return null;
        }
        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null) {
            return null;
        }
        sourceSize[0] = frame.getWidth();
        sourceSize[1] = frame.getHeight();
        // Scaled down, keeping the aspect ratio, to fit maxWidth x maxHeight.
        float scale = Math.min(1f, Math.min(maxWidth / (float) frame.getWidth(), maxHeight / (float) frame.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                    Math.max(1, Math.round(frame.getHeight() * scale)), true);
            if (scaled != frame) {
                frame.recycle();
            }
            return scaled;
        }
        return frame;
    }

    /** Extracts count frames spread evenly over [startUs, endUs), then calls onDone. */
    public static class ExtractThread extends Thread {
        private final VideoFrameExtractor extractor;
        private final long startUs;
        private final long endUs;
        private final int count;
        private final int maxWidth;
        private final int maxHeight;
        private final Callback callback;

        public ExtractThread(VideoFrameExtractor extractor, long startUs, long endUs, int count,
                             int maxWidth, int maxHeight, Callback callback) {
            this.extractor = extractor;
            this.startUs = startUs;
            this.endUs = endUs;
            this.count = count;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.callback = callback;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            try {
                long step = count > 0 ? (endUs - startUs) / count : 0;
                int[] sourceSize = new int[2];
                for (int i = 0; i < count && !isInterrupted(); i++) {
                    long timeUs = startUs + i * step;
                    Bitmap bitmap = extractor.frameAt(timeUs, maxWidth, maxHeight, sourceSize);
                    if (!callback.onBitmap(bitmap, i, timeUs, sourceSize[0], sourceSize[1])) {
                        break;
                    }
                }
            } catch (RuntimeException e) {
                callback.onError(e.toString());
                return;
            }
            callback.onDone(System.currentTimeMillis() - start);
        }
    }
}

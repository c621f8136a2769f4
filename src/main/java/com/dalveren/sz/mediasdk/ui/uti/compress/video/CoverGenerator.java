package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import java.util.concurrent.Semaphore;

/**
 * The shared cover generator of the compress flow: VideoCoverTask takes a permit of the semaphore
 * before it makes a video cover and CoverSaveContinuation gives it back, so at most two covers are
 * made at once (as CompressVideoTask throttles its compressions).
 */
public class CoverGenerator {
    public static final Semaphore semaphore = new Semaphore(2);

    public static CoverGenerator getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final CoverGenerator INSTANCE = new CoverGenerator();
    }

    /** The result of one cover task: the output media path, its cover path and the cover's time. */
    public static class CoverResult {
        public final String outputPath;
        public final String coverPath;
        public final long timestampMillis;

        public CoverResult(String outputPath, String coverPath, long timestampMillis) {
            this.outputPath = outputPath;
            this.coverPath = coverPath;
            this.timestampMillis = timestampMillis;
        }
    }
}

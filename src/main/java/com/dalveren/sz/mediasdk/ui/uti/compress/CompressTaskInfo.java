package com.dalveren.sz.mediasdk.ui.uti.compress;

/**
 * Timings and outcome of one compress (or audio-track) task, read by the compress reports in
 * StickerUtils (reportCompressGeneral, buildOutputMediaReport).
 */
public class CompressTaskInfo {
    public final long compressDuration;
    public final long videoCompressDuration;
    public final long audioCompressDuration;
    public final long startTime;
    public final String source;
    public final boolean audioCompressSuccess;
    /** Whether the output has an audio track; its audio result is reported only then. */
    public boolean hasAudio;

    public CompressTaskInfo(long compressDuration, long videoCompressDuration, long audioCompressDuration,
            long startTime, String source, boolean audioCompressSuccess) {
        this.compressDuration = compressDuration;
        this.videoCompressDuration = videoCompressDuration;
        this.audioCompressDuration = audioCompressDuration;
        this.startTime = startTime;
        this.source = source;
        this.audioCompressSuccess = audioCompressSuccess;
    }
}

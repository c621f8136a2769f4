/*
 * Sends each extractor call either to an FFmpeg-based software extractor or to the platform
 * MediaExtractor, chosen by the constructor flag. Every delegating method reads useSoftExtractor
 * at call time, so all calls follow the backend that setDataSource2 may switch to when opening
 * fails. trackIndex and dataSourcePath are held for callers.
 */
package com.dalveren.sz.mediasdk.mediautils.bean.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegExtractor;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaExtractorWrapper {

    public boolean useSoftExtractor = false;
    public FfmpegExtractor ffmpegExtractor;
    public MediaExtractor mediaExtractor;
    /**
     * Never assigned in this class; it stays Integer.MIN_VALUE until a caller sets it.
     */
    public int trackIndex = Integer.MIN_VALUE;
    public String dataSourcePath;

    /**
     * Only the backend matching the flag is created and the other field stays null, so the flag
     * and the non-null backend must always agree.
     */
    public MediaExtractorWrapper(boolean useSoftExtractor) {
        this.useSoftExtractor = useSoftExtractor;
        if (useSoftExtractor) {
            MediaUtils.logInfo("BlackList", "Extractor: SoftExtractor");
            ffmpegExtractor = new FfmpegExtractor();
        } else {
            MediaUtils.logInfo("BlackList", "Extractor: HardWareExtractor");
            mediaExtractor = new MediaExtractor();
        }
    }

    public boolean advance() {
        if (useSoftExtractor) {
            return ffmpegExtractor.advance();
        } else {
            return mediaExtractor.advance();
        }
    }

    public int getSampleFlags() {
        if (useSoftExtractor) {
            return ffmpegExtractor.getSampleFlags();
        } else {
            return mediaExtractor.getSampleFlags();
        }
    }

    public long getSampleTime() {
        if (useSoftExtractor) {
            return ffmpegExtractor.getSampleTime();
        } else {
            return mediaExtractor.getSampleTime();
        }
    }

    public int getSampleTrackIndex() {
        if (useSoftExtractor) {
            return ffmpegExtractor.getSampleTrackIndex();
        } else {
            return mediaExtractor.getSampleTrackIndex();
        }
    }

    public final int getTrackCount() {
        if (useSoftExtractor) {
            return ffmpegExtractor.getTrackCount();
        } else {
            return mediaExtractor.getTrackCount();
        }
    }

    public MediaFormat getTrackFormat(int index) {
        if (useSoftExtractor) {
            return ffmpegExtractor.getTrackFormat(index);
        } else {
            return mediaExtractor.getTrackFormat(index);
        }
    }

    /**
     * For the platform extractor this returns the sample size in bytes, or -1 when no samples
     * remain.
     */
    public int readSampleData(ByteBuffer buffer, int offset) {
        if (useSoftExtractor) {
            return ffmpegExtractor.readSampleData(buffer, offset);
        } else {
            return mediaExtractor.readSampleData(buffer, offset);
        }
    }

    /**
     * Releases only the backend currently in use; after a switch in setDataSource2 the old one has
     * already been released.
     */
    public final void release() {
        if (useSoftExtractor) {
            ffmpegExtractor.release();
        } else {
            mediaExtractor.release();
        }
    }

    public void seekTo(long timeUs, int mode) {
        if (useSoftExtractor) {
            ffmpegExtractor.seekTo(timeUs, mode);
        } else {
            mediaExtractor.seekTo(timeUs, mode);
        }
    }

    public void selectTrack(int index) {
        if (useSoftExtractor) {
            ffmpegExtractor.selectTrack(index);
        } else {
            mediaExtractor.selectTrack(index);
        }
    }

    /**
     * If the chosen backend throws while opening, it is released and the other backend opens the
     * path, with the flag flipped. For example, a hardware failure leaves all later calls on
     * FfmpegExtractor. If the fallback also fails, its exception propagates. Call this before
     * selectTrack or seekTo, since a switch discards the old backend's state. The path is recorded
     * even when both backends fail.
     */
    public void setDataSource2(String path) throws IOException {
        this.dataSourcePath = path;
        if (useSoftExtractor) {
            try {
                ffmpegExtractor.setDataSource(path);
            } catch (Exception e) {
                useSoftExtractor = false;
                ffmpegExtractor.release();
                ffmpegExtractor = null;
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(path);
            }
        } else {
            try {
                mediaExtractor.setDataSource(path);
            } catch (Exception e) {
                useSoftExtractor = true;
                mediaExtractor.release();
                mediaExtractor = null;
                ffmpegExtractor = new FfmpegExtractor();
                ffmpegExtractor.setDataSource(path);
            }
        }
    }
}

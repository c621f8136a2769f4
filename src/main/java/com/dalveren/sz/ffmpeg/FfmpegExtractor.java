package com.dalveren.sz.ffmpeg;

import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg demuxer, whose native library is not in this build: setDataSource
 * fails, so callers fall back to the platform MediaExtractor; the rest reports no tracks and no
 * samples.
 */
public class FfmpegExtractor {

    public void setDataSource(String path) throws IOException {
        throw new IOException("FFmpeg extractor not available");
    }

    public int getTrackCount() {
        return 0;
    }

    public MediaFormat getTrackFormat(int index) {
        throw new IllegalArgumentException("no track " + index);
    }

    public void selectTrack(int index) {
    }

    public void seekTo(long timeUs, int mode) {
    }

    public boolean advance() {
        return false;
    }

    public int readSampleData(ByteBuffer buffer, int offset) {
        return -1;
    }

    public long getSampleTime() {
        return -1L;
    }

    public int getSampleFlags() {
        return 0;
    }

    public int getSampleTrackIndex() {
        return -1;
    }

    public void release() {
    }
}

/*
 * Reads compressed samples of one audio track from a file, from a start time up to an end time,
 * and hands each sample to a subclass. prepare must run first: it opens the extractor, selects the
 * audio track, sizes a direct read buffer, seeks and calls onFormatReady. pump then reads until
 * the stream ends, the thread is interrupted or onSample refuses a sample, and returns the
 * subclass's isFinished.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

public abstract class AudioSampleSource {
    public final String path;
    public final long startUs;
    public final long endUs;
    public MediaExtractorWrapper extractor;
    public boolean endOfStream;
    public ByteBuffer sampleBuffer;
    public int bufferSize;
    public int trackIndex;

    public AudioSampleSource(String path, long startTimeMills, long duration) {
        this.path = path;
        startUs = TimeUnit.MILLISECONDS.toMicros(startTimeMills);
        // Long.MAX_VALUE means no end bound; adding it to the start time would overflow, so the
        // end is set directly.
        if (duration != Long.MAX_VALUE) {
            endUs = TimeUnit.MILLISECONDS.toMicros(startTimeMills + duration);
        } else {
            endUs = Long.MAX_VALUE;
        }
        endOfStream = false;
    }

    public boolean pump() {
        if (extractor != null) {
            // With no sample available, pump returns false without consulting isFinished.
            if (extractor.getSampleTrackIndex() < 0) {
                return false;
            }
            Thread curThread = Thread.currentThread();
            while (!endOfStream && !curThread.isInterrupted()) {
                int sampleTrackIndex = extractor.getSampleTrackIndex();
                if (sampleTrackIndex < 0) {
                    endOfStream = true;
                } else if (sampleTrackIndex == trackIndex) {
                    sampleBuffer.clear();
                    int chunkSize = extractor.readSampleData(sampleBuffer, 0);
                    // The buffer grows by doubling, e.g. 64 KiB becomes 128 KiB, or to the sample size
                    // when doubling is not enough; the sample is then read again.
                    if (chunkSize > bufferSize) {
                        bufferSize = Math.max(bufferSize * 2, chunkSize);
                        sampleBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
                        chunkSize = extractor.readSampleData(sampleBuffer, 0);
                    }
                    long presentationTimeUs = extractor.getSampleTime();
                    // The first sample past endUs ends the stream; a sample exactly at endUs is
                    // still delivered.
                    if (presentationTimeUs > endUs) {
                        endOfStream = true;
                    } else {
                        boolean result = onSample(sampleBuffer, 0, chunkSize, presentationTimeUs, extractor.getSampleFlags());
                        // A refused sample is not advanced past, so the next pump starts with the
                        // same sample.
                        if (!result) {
                            break;
                        }
                        extractor.advance();
                    }
                }
            }
        }
        return isFinished();
    }

    public boolean prepare() {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            extractor = new MediaExtractorWrapper(XiaomiOppoOnePlusBlacklist.isBlacklisted());
            extractor.setDataSource2(path);
            trackIndex = MediaUtils.selectAudioTrack(extractor);
            extractor.trackIndex = trackIndex;
            if (trackIndex < 0) {
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            if (format == null) {
                return false;
            }
            // Buffer size comes from the track's max input size, or 64 KiB when the format does
            // not give one.
            bufferSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024;
            sampleBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
            // Seeking to the previous sync sample means the first samples may lie before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            return onFormatReady(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

    }

    /**
     * The return value becomes the result of prepare.
     */
    public abstract boolean onFormatReady(MediaFormat format);

    public abstract boolean isFinished();

    /**
     * Returning false pauses pump at this sample.
     */
    public abstract boolean onSample(ByteBuffer byteBuffer, int start, int size, long pts, int flags);

}

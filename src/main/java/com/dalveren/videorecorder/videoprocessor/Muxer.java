/*
 * Funnels encoded audio and video samples into an MP4 writer. addTrack stores each track's format
 * and lets the writer start, and waitForStart blocks a caller until the writer reports started or
 * the muxer is aborted. The write methods drop samples that go backwards in time and pass the rest
 * on with track id 100 for video or 101 for audio. Track registration and sample writes all
 * synchronize on the writer object, so they never interleave, while waitForStart waits on the
 * writer's startLock instead.
 */
package com.dalveren.videorecorder.videoprocessor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.assetwriter.Mp4RecordingWriter;

import java.nio.ByteBuffer;

public class Muxer {
    public final String outputPath;

    public Mp4RecordingWriter writer;
    /**
     * volatile so that the polling loop in waitForStart sees a change made on another thread
     * without holding a shared lock.
     */
    public volatile boolean aborted = false;
    public MuxerState muxerState;
    public boolean fastStart;

    /**
     * Exactly one backend is built: MuxerState when useMuxerHighQuality is true, otherwise
     * Mp4RecordingWriter. Every other method uses writer, so they rely on the second branch.
     * fastStart receives the forceCreateTargetFile argument.
     */
    public Muxer(boolean useMuxerHighQuality, boolean forceCreateTargetFile, String outputPath, boolean foreCreateAVTrack, boolean useFragmentedMP4) {
        this.fastStart = forceCreateTargetFile;
        this.outputPath = outputPath;
        if (useMuxerHighQuality) {
            this.muxerState = new MuxerState(outputPath, foreCreateAVTrack, useFragmentedMP4, forceCreateTargetFile);
        } else {
            this.writer = new Mp4RecordingWriter(outputPath, foreCreateAVTrack, useFragmentedMP4);
        }
    }

    /**
     * Returns 100 for a video format and 101 for any other type. It returns 0 once the writer's
     * tracks are closed, and in that case nothing is stored. startIfReady runs after each format
     * is recorded, inside the same lock.
     */
    public int addTrack(MediaFormat trackFormat, SampleType trackType) {
        Mp4RecordingWriter recordingWriter = this.writer;
        int trackIndex;
        synchronized (recordingWriter) {
            trackIndex = 0;
            // the writer uses 100 for the video track and 101 for the audio track
            if (!recordingWriter.tracksClosed) {
                if (trackType == SampleType.VIDEO) {
                    recordingWriter.videoFormat = trackFormat;
                    recordingWriter.trackSet.addTrack(trackFormat, false);
                    MediaUtils.logDebug("SSZMediaSdkMp4Writer", "SSZMediaSdkMp4Writer add video track");
                    recordingWriter.startIfReady();
                    trackIndex = 100;
                } else {
                    recordingWriter.audioFormat = trackFormat;
                    recordingWriter.trackSet.addTrack(trackFormat, true);
                    MediaUtils.logDebug("SSZMediaSdkMp4Writer", "SSZMediaSdkMp4Writer add audio track");
                    recordingWriter.startIfReady();
                    trackIndex = 101;
                }
            }
        }
        return trackIndex;
    }

    public Object getLock() {
        return this.writer.startLock;
    }

    public void waitForStart() {
        synchronized (getLock()) {
            Thread ct = Thread.currentThread();
            MediaUtils.logInfo("SSZMuxer", "waitForStart  isAlive:" + ct.isAlive() + ", isInterrupted:" + ct.isInterrupted() + ", isStarted:" + this.writer.started.get() + ", isAbort:" + this.aborted);
            // wait(1000) releases the lock and wakes at least once a second, so the loop rechecks
            // started and aborted even if no notify arrives.
            while (ct.isAlive() && !ct.isInterrupted() && !this.writer.started.get() && !this.aborted) {
                try {
                    getLock().wait(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    // Restoring the interrupt flag makes the next loop check see isInterrupted()
                    // and exit instead of waiting again.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void writeSample(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        Mp4RecordingWriter recordingWriter = this.writer;
        synchronized (recordingWriter) {
            int trackIndex;
            // samples older than the last written one of the same track are dropped
            if (sampleType == SampleType.AUDIO) {
                long presentationTimeUs = bufferInfo.presentationTimeUs;
                if (recordingWriter.lastAudioTimeUs <= presentationTimeUs) {
                    recordingWriter.lastAudioTimeUs = presentationTimeUs;
                    trackIndex = 101;
                } else {
                    trackIndex = 0;
                }
            } else if (sampleType == SampleType.VIDEO) {
                long presentationTimeUs = bufferInfo.presentationTimeUs;
                if (recordingWriter.lastVideoTimeUs <= presentationTimeUs) {
                    recordingWriter.lastVideoTimeUs = presentationTimeUs;
                    trackIndex = 100;
                } else {
                    trackIndex = 0;
                }
            } else {
                trackIndex = 0;
            }
            if (trackIndex > 0) {
                recordingWriter.writeSampleData(trackIndex, byteBuf, bufferInfo, bufferInfo.presentationTimeUs);
            }
        }
    }

    public void writeSampleAt(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, long timestampMs) {
        Mp4RecordingWriter recordingWriter = this.writer;
        synchronized (recordingWriter) {
            int trackIndex;
            // Audio ordering here still uses bufferInfo.presentationTimeUs. The video check, its
            // stored mark and the timestamp handed to the writer for either track all use the
            // timestampMs argument.
            if (sampleType == SampleType.AUDIO) {
                long presentationTimeUs = bufferInfo.presentationTimeUs;
                if (recordingWriter.lastAudioTimeUs <= presentationTimeUs) {
                    recordingWriter.lastAudioTimeUs = presentationTimeUs;
                    trackIndex = 101;
                } else {
                    trackIndex = 0;
                }
            } else if (sampleType == SampleType.VIDEO && recordingWriter.lastVideoTimeUs <= timestampMs) {
                recordingWriter.lastVideoTimeUs = timestampMs;
                trackIndex = 100;
            } else {
                trackIndex = 0;
            }
            if (trackIndex > 0) {
                recordingWriter.writeSampleData(trackIndex, byteBuf, bufferInfo, timestampMs);
            }
        }
    }
}

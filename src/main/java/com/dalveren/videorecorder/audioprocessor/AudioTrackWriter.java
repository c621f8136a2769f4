/*
 * Copies a file's audio track straight into the muxer without re-encoding, using the source track
 * format, shifting timestamps so the range starts at zero and reporting progress as samples are
 * written.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.nio.ByteBuffer;

public class AudioTrackWriter extends AudioSampleSource {
    public final Muxer muxer;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public int sampleCount = 0;
    public final EngineCallback progressListener;

    public AudioTrackWriter(Muxer muxer, EngineCallback progressListener, String path, long startTimeMills, long duration) {
        super(path, startTimeMills, duration);
        this.muxer = muxer;
        this.progressListener = progressListener;
    }

    @Override
    public boolean onFormatReady(MediaFormat format) {
        muxer.addTrack(format, SampleType.AUDIO);
        return true;
    }

    @Override
    public boolean isFinished() {
        // Always true, so pump reports finished whenever a sample was available at its start.
        return true;
    }

    @Override
    public boolean onSample(ByteBuffer byteBuffer, int position, int size, long presentationTimeUs, int flags) {
        // Samples before startUs, read after the sync-sample seek, get negative times.
        presentationTimeUs -= startUs;
        bufferInfo.set(position, size, presentationTimeUs, flags);
        muxer.writeSample(SampleType.AUDIO, byteBuffer, bufferInfo);
        // Every tenth sample reports the fixed progress value 50.
        if (++sampleCount % 10 == 0) {
            if (progressListener != null) {
                progressListener.onProgress(50);
            }
        }
        return true;
    }
}

package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.consts.VideoConstants;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The recorder's MP4 writer. The encoders hand their samples in through writeSampleData; they are
 * copied and queued, and a writer thread (WriteLoopRunnable) writes them to the file, audio
 * interleaved with video. Writing starts once the tracks it waits for are registered: video, and
 * audio too when both tracks are forced.
 */
public class Mp4RecordingWriter extends BaseMp4Writer {

    public final String outputPath;
    public final boolean forceAVTracks;
    public final boolean useFragmentedMP4;
    public String outputFileName;

    public final Object startLock = new Object();
    public final Object writeLoopLock = new Object();
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public final AtomicBoolean writeLoopStarted = new AtomicBoolean(false);
    public volatile boolean isWriting;
    public volatile boolean stopped;
    public boolean tracksClosed;
    public boolean hasVideoTrack;
    public boolean hasAudioTrack;
    public long lastVideoTimeUs = -1;
    public long lastAudioTimeUs = -1;
    public Thread writerThread;

    public Mp4RecordingWriter(String outputPath, boolean forceAVTracks, boolean useFragmentedMP4) {
        this.outputPath = outputPath;
        this.outputFileName = outputPath;
        this.forceAVTracks = forceAVTracks;
        this.useFragmentedMP4 = useFragmentedMP4;
    }

    /**
     * Opens the file and starts the writer thread once the tracks are in; later calls do nothing.
     */
    public synchronized void startIfReady() {
        if (started.get() || stopped || videoFormat == null
                || (forceAVTracks && audioFormat == null)) {
            return;
        }
        hasVideoTrack = videoFormat != null;
        hasAudioTrack = audioFormat != null;
        tracksClosed = true;
        outputFile = new File(outputFileName);
        if (!startMovie(outputFile)) {
            return;
        }
        isWriting = true;
        recording.set(true);
        writerThread = new Thread(new WriteLoopRunnable(this), "SSZMp4WriteLoop");
        writerThread.start();
        synchronized (startLock) {
            started.set(true);
            startLock.notifyAll();
        }
    }

    /**
     * Video buffers go through writeH264Frame, which keeps the codec config out of the samples;
     * audio buffers are queued as they are. Nothing is taken before the start or after the stop.
     */
    public void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info,
            long timestamp) {
        if (!started.get() || stopped) {
            return;
        }
        if (trackIndex == 100) {
            writeH264Frame(data, info, timestamp);
        } else {
            writeFrame(trackIndex, data, info, false, timestamp);
        }
    }

    /**
     * Copies the sample out of the codec's buffer, which goes back to the codec once this
     * returns, and queues it for the writer thread.
     */
    @Override
    public void writeFrame(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo bufferInfo,
            boolean isKeyFrame, long timestamp) {
        ByteBuffer source = data.duplicate();
        source.limit(bufferInfo.offset + bufferInfo.size);
        source.position(bufferInfo.offset);
        ByteBuffer copy = ByteBuffer.allocateDirect(bufferInfo.size);
        copy.put(source);
        copy.flip();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, bufferInfo.size, bufferInfo.presentationTimeUs,
                isKeyFrame ? bufferInfo.flags | MediaCodec.BUFFER_FLAG_KEY_FRAME : bufferInfo.flags);
        EncodedSample sample = new EncodedSample();
        sample.trackId = trackIndex;
        sample.data = copy;
        sample.info = info;
        sample.keyFrame = isKeyFrame;
        sample.inputPts = timestamp;
        enqueueSample(sample);
    }

    @Override
    public String getLogTag() {
        return "SSZMediaSdkMp4Writer";
    }

    @Override
    public void onWriteError(IOException e) {
        MediaUtils.logError(getLogTag(), "write error", e);
        isWriting = false;
    }

    @Override
    public String getSdkVersion() {
        return VideoConstants.sdkVersion;
    }
}

/*
 * Plays audio produced by an AudioWorker through an AudioTrackWriter on its own thread. Reads are
 * paced so playback stays only a bounded amount ahead of wall time. When the AudioClock rate is
 * not 1, each decoded block passes through SSZMediaAudioProcessor into resampleBuffer before it is
 * written. start expects worker, recorder, buffer, resampleBuffer and a nonzero frameBytes to be
 * set; this class only clears worker and recorder, in release. stop and pause both interrupt and
 * join the thread, which pauses the AudioTrack as it exits. Each written block is also passed to
 * the listener as a SourceFrame.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.AudioTrack;
import android.media.MediaCodec;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.audio.utils.AudioClock;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.source.VideoSource;
import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAudioProcessor;
import com.dalveren.videorecorder.mediasdk.AudioTrackWriter;

import java.nio.ByteBuffer;

public class AudioRecordSource implements VideoSource {
    public final SSZMediaAudioProcessor audioProcessor = new SSZMediaAudioProcessor();
    public AudioWorker worker;
    public ByteBuffer buffer;
    public AudioTrackWriter recorder;
    /**
     * The pacing in start subtracts elapsed milliseconds from bytesSent / frameBytes, so
     * frameBytes is treated as the bytes in one millisecond of audio and must not be zero.
     */
    public int frameBytes;
    public long timestamp;
    public int frameIndex;
    public final AudioClock volumeTracker = new AudioClock();
    public ByteBuffer resampleBuffer;
    public CaptureConfig config;
    public SourceListener listener;
    public FeatureEventDispatcher eventDispatcher;
    public Thread recordThread;
    public String tag;

    public AudioRecordSource(FeatureEventDispatcher eventDispatcher, CaptureConfig config) {
        this.eventDispatcher = eventDispatcher;
        this.config = config;
    }

    @Override
    public void configure(
            CaptureConfig config, EncodeParams encodeParams
    ) {
        this.config = config;
    }

    /**
     * 停止音频线程
     */
    @Override
    public void stop() {
        // Interrupts the thread, then waits for it to finish before the reference is dropped.
        if (recordThread != null) {
            recordThread.interrupt();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
        }
    }

    @Override
    public void setListener(SourceListener listener) {
        this.listener = listener;
    }

    /**
     * 启动音频线程
     */
    @Override
    public void start() {
        // Stopping first keeps a single playback thread, so two loops never write to the recorder
        // at once.
        stop();
        recordThread =
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (worker != null) {
                            // The recorder is reset and started before the first write. Whenever
                            // worker is set, recorder must be non-null.
                            recorder.reset();
                            recorder.play();
                            int bytesSent = 0;
                            long timeStart = SystemClock.elapsedRealtime();
                            // The rate is read once per start. The cache limit is 60 times the
                            // rate, capped at rate 1: rate 0.5 gives 30 and rate 2 gives 60.
                            volumeTracker.updateRate();
                            float volume = volumeTracker.rate;
                            volume = volume < 1.0f ? volume : 1.0f;
                            int cacheCountLimit = Math.round(60.0f * volume);
                            while (!Thread.interrupted()) {
                                int freeRoom = recorder.getFreeSpace();
                                long timeToSend = SystemClock.elapsedRealtime() - timeStart;
                                // Positive delta means playback is ahead of the clock. For
                                // example, 96,000 bytes at 96 bytes per ms after 900 ms gives 1000
                                // - 900 = 100.
                                long delta = bytesSent / frameBytes - timeToSend;
                                // Another frame is read only while the track has room for more
                                // than 72 frameBytes and playback leads by less than
                                // cacheCountLimit. Otherwise the loop drains and sleeps 5 ms.
                                if (freeRoom > frameBytes * 72 && delta < cacheCountLimit) {
                                    MediaCodec.BufferInfo bufferInfo = worker.readDecodedFrame();
                                    // A worker may report size 0 or -1 when nothing was decoded,
                                    // and then the loop simply goes round again.
                                    if (bufferInfo.size > 0) {
                                        int tmpPosition = buffer.position();
                                        // The limit is set to cover exactly the decoded bytes from
                                        // the current position.
                                        buffer.limit(bufferInfo.size + tmpPosition);
                                        ByteBuffer sourceBuffer = buffer;
                                        if (volumeTracker.rate != 1.0f) {
                                            int processLength =
                                                    audioProcessor.queueInBuffer(
                                                            sourceBuffer,
                                                            0,
                                                            sourceBuffer.limit(),
                                                            resampleBuffer,
                                                            0
                                                    );
                                            // A negative or oversized result leaves resampleBuffer
                                            // empty, so nothing is written for this frame.
                                            if (processLength < 0 || processLength > resampleBuffer.capacity()) {
                                                resampleBuffer.limit(0);
                                                sourceBuffer = resampleBuffer;
                                            } else {
                                                resampleBuffer.position(0);
                                                resampleBuffer.limit(processLength);
                                                sourceBuffer = resampleBuffer;
                                            }
                                        }

                                        if (sourceBuffer.hasRemaining()) {
                                            // The position is put back so the SourceFrame below
                                            // starts at the frame's first byte.
                                            buffer.position(tmpPosition);
                                            int size = sourceBuffer.remaining();
                                            volumeTracker.updateTimestamp();
                                            // The written timestamp comes from the AudioClock, not
                                            // from the worker's bufferInfo.
                                            long pts = volumeTracker.timestamp;
                                            recorder.write(
                                                    sourceBuffer, sourceBuffer.position(), size, pts
                                            );
                                            bytesSent += size;
                                            recorder.drain();
                                            if (listener != null) {
                                                // The listener gets the unprocessed block from
                                                // buffer, even when the resampled copy was the one
                                                // written.
                                                SourceFrame frame =
                                                        new SourceFrame(
                                                                1, buffer, tmpPosition,
                                                                buffer.remaining(), pts, -1
                                                        );
                                                listener.onStopped(frame);
                                            }
                                        }
                                    }
                                } else {
                                    recorder.drain();
                                    try {
                                        Thread.sleep(5L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        // Catching the interrupt clears the thread's flag, so this
                                        // break is what ends the loop.
                                        break;
                                    }
                                }
                            }
                        }

                        // This runs after the loop ends, even when worker was null, and leaves the
                        // track paused until the next start.
                        if (recorder != null && recorder.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                            recorder.audioTrack.pause();
                        }
                    }
                });
        recordThread.start();
    }

    /**
     * Stopping the thread pauses the AudioTrack at the end of its loop; start() plays it again.
     */
    @Override
    public void pause() {
        stop();
    }

    /**
     * The audio source handles no type code of its own.
     */
    @Override
    public Object invoke(int type, Object... args) {
        // Every type gets null.
        return null;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        if (worker != null) {
            worker.release();
            worker = null;
        }

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        // The processor is released on every call. worker and recorder are nulled so a repeated
        // release skips them.
        audioProcessor.release();
    }
}

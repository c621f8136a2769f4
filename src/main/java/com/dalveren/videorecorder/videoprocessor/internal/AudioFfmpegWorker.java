/*
 * Background worker that moves audio from a MediaExtractor into an SZFfmpegAudio decoder.
 * feedDecoder pulls every remaining sample from the extractor into the decoder, totals the time
 * spent and counts iterations. release frees the extractor, decoder and encoder in that order. run
 * calls setUp and runs the feed loop only when setUp returns true, and its exception handler logs
 * the stack trace before release. The decoder callbacks for frames and format changes do nothing
 * here.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaExtractor;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.encode.audio.AudioEncoder;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;

import java.nio.ByteBuffer;
import java.util.Objects;

public class AudioFfmpegWorker extends BaseWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
    private static final int STEP = 10;
    private static final String TAG = "AudioReencodeWorker";
    private static final boolean VERBOSE = false;
    private EncoderConfig mConfig;
    private final Muxer muxer;
    private long mAudioStartAddMicros = 0;
    public boolean audioExtractorDone = false;
    public MediaExtractor audioExtractor = null;
    public SZFfmpegAudio audioDecoder = null;
    private AudioEncoder audioEncoder = null;
    public int audioExtractorIndex;
    public int inputChannelCount = -1;
    public int outputChannelCount = -1;
    public int inputRate;
    public int outRate;
    public int inputByteNumber = -1;
    public int outputByteNumer = -1;
    private ProcessHandler handler = null;
    private ByteBuffer buffer = null;
    private int audioExtractedFrameCount = 0;
    private int audioDecodedFrameCount = 0;
    private long startEncodeTime = 0;
    private long zEncodeTime = 0;
    private int loopCount = 0;

    public AudioFfmpegWorker(EncoderConfig config, Muxer muxer, ProcessHandler handler) {
        super(TAG);
        this.mConfig = config;
        this.muxer = muxer;
        this.handler = handler;
        this.mAudioStartAddMicros = 0L;
    }

    /**
     * Same as the other constructor, but it keeps audioStartAddMicros instead of 0.
     */
    public AudioFfmpegWorker(EncoderConfig config, Muxer muxer, ProcessHandler handler, long audioStartAddMicros) {
        super(TAG);
        this.mConfig = config;
        this.muxer = muxer;
        this.handler = handler;
        this.mAudioStartAddMicros = audioStartAddMicros;
    }

    /**
     * audioExtractor, audioDecoder and buffer must be set before this runs, since all three start
     * out null. The loop ends when advance() returns false; with three samples it returns true,
     * true, false, so the loop runs three times and audioExtractedFrameCount rises by 3.
     */
    private void feedDecoder() {
        while (!this.audioExtractorDone) {
            this.startEncodeTime = SystemClock.elapsedRealtime();
            int size = this.audioExtractor.readSampleData(this.buffer, 0);
            long presentationTimeUs = this.audioExtractor.getSampleTime();
            // readSampleData returns a negative size when no sample is available, so nothing is
            // queued and no time is added for that pass.
            if (size >= 0) {
                this.audioDecoder.queueInputBuffer(this.buffer, 0, size, presentationTimeUs, this.audioExtractor.getSampleFlags());
                long encodeTimeSoFar = this.zEncodeTime;
                this.zEncodeTime = encodeTimeSoFar + (SystemClock.elapsedRealtime() - this.startEncodeTime);
            }
            boolean hasNextSample = this.audioExtractor.advance();
            this.audioExtractorDone = !hasNextSample;
            this.audioExtractedFrameCount++;
        }
    }

    private void outputProgress() {
        // loopCount grows by one per call, so the branch runs on calls 10, 20, 30 and so on;
        // requireNonNull throws NullPointerException there when audioEncoder is null.
        int i = this.loopCount + 1;
        this.loopCount = i;
        if (i % 10 == 0) {
            Objects.requireNonNull(this.audioEncoder);
            throw null;
        }
    }

    private void release() {
        // The extractor and decoder fields are set to null after release, so a repeated call skips
        // them. All steps share one try, so an exception in one step skips the later ones and is
        // only logged.
        try {
            if (this.audioExtractor != null) {
                this.audioExtractor.release();
                this.audioExtractor = null;
            }
            if (this.audioDecoder != null) {
                this.audioDecoder.stop();
                this.audioDecoder.release();
                this.audioDecoder = null;
            }
            if (this.audioEncoder != null) {
                this.audioEncoder.release();
            }
        } catch (Exception e) {
            MediaUtils.logInfo(TAG, "AudioCopyWorker release error!" + e.getMessage());
        }
    }

    /**
     * Decoded-frame notifications are ignored, and no field changes here.
     */
    @Override // com.dalveren.sz.ffmpeg.SZFfmpegAudio.ISZFfmpegAuidoCallback
    public void onAudioFrame(long pts, int numOfByteReceived, long dur, int isLast) {
    }

    @Override // com.dalveren.sz.ffmpeg.SZFfmpegAudio.ISZFfmpegAuidoCallback
    public void onAudioOutputFormatChange(int sample_rate, int channel_count) {
    }

    @Override // com.dalveren.videorecorder.videoprocessor.internal.BaseWorker, java.lang.Runnable
    public void run() {
        try {
            if (setUp()) {
                feedDecoder();
                throw null;
            }
            if (this.handler != null) {
                throw null;
            }
            release();
        } catch (Exception e) {
            MediaUtils.logInfo(TAG, "AudioReencodeWorker run with Exception:" + Log.getStackTraceString(e));
            if (this.handler != null) {
                throw null;
            }
            release();
        }
    }

    @Override // com.dalveren.videorecorder.videoprocessor.internal.BaseWorker
    public boolean setUp() {
        try {
            throw null;
        } catch (Exception e) {
            // When no handler is set, a failed setup is logged and reported as false, so run skips
            // the feed loop.
            MediaUtils.logInfo(TAG, "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));
            if (this.handler != null) {
                throw null;
            }
            return false;
        }
    }
}

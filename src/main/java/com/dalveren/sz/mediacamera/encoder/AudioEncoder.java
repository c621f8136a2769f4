/*
 * Encodes PCM audio to AAC-LC through an AudioEncoderDelegate built from a CaptureConfig. start
 * first tears down any previous delegate, then builds the MediaFormat, installs one
 * AudioEncoderCallback on both the delegate and its inner encoder, and configures it. enqueueFrame
 * and isReady only work between a successful start and stop, because both check audioCodec for
 * null.
 */
package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.apis.internal.VideoEncodeEventDispatcher;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.encoder.MediaEncoder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.encode.audio.AudioEncoderDelegate;
import com.dalveren.videorecorder.encode.audio.BaseAudioEncoder;

public class AudioEncoder implements MediaEncoder {

    public final MediaEncoder.Listener listener;
    public CaptureConfig config;
    /**
     * Null before start and after stop. It is not reset to null when configure fails inside start.
     */
    public AudioEncoderDelegate audioCodec;
    public final VideoEncodeEventDispatcher callback;

    public AudioEncoder(
            CaptureConfig config,
            MediaEncoder.Listener listener,
            VideoEncodeEventDispatcher callback) {

        this.config = config;
        this.listener = listener;
        this.callback = callback;
    }

    public boolean enqueueFrame(SourceFrame frame) {
        // A negative result from queueInput reports the frame as not accepted, the same as when
        // there is no delegate.
        if (audioCodec != null && audioCodec.queueInput(frame.buffer, frame.size, frame.offset) >= 0) {
            return true;
        }
        return false;
    }

    public boolean isReady() {
        return audioCodec != null && audioCodec.encoder != null && audioCodec.encoder.isAvailable();
    }

    public boolean start() {
        int audioBitRate;
        MediaUtils.logInfo("SSZMediaAudioEncoder", "Audio encoder start");

        // Calling stop first releases a delegate left from an earlier start instead of replacing
        // it while it is still open.
        stop();
        audioBitRate = config.bitRate;

        int sampleRate = config.sampleRate;
        int channelCount = config.channelCount;
        MediaFormat format =
                MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);
        format.setInteger("bitrate", audioBitRate);
        format.setInteger(
                "max-input-size",
                MediaUtils.getMinBufferSize(sampleRate, channelCount) * 2);
        format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        audioCodec =
                new AudioEncoderDelegate(format, !config.hwEncodeEnabled);
        AudioEncoderCallback encoderCallback = new AudioEncoderCallback(this);
        audioCodec.listener = encoderCallback;
        // Both the delegate and its inner encoder, when present, report through the same callback
        // instance.
        BaseAudioEncoder worker = audioCodec.encoder;
        if (worker != null) {
            worker.listener = encoderCallback;
        }
        if (audioCodec.configure()) {
            if (listener != null) {
                listener.onAudioFormat(audioCodec.format);
            }
            if (callback != null)
                callback.dispatchEvent(8010, null);
            return true;
        }
        if (callback != null)
            callback.dispatchEvent(-8010, null);

        return false;
    }

    public void stop() {
        MediaUtils.logInfo("SSZMediaAudioEncoder", "Audio encoder stop");
        if (audioCodec != null) {
            audioCodec.signalEndOfStream();
            audioCodec.release();
        }
        audioCodec = null;
    }
}

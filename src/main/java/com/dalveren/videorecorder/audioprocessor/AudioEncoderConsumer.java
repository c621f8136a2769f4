/*
 * Encodes PCM handed in by the composer into AAC through AudioEncoderDelegate, with
 * AudioEncodeCallback writing the output to the muxer. setup builds the format, replaces any
 * earlier encoder, wires the callback into both the delegate and its inner encoder, configures it
 * and registers an audio track. The reported sample size (2 bytes), sample rate and channel count
 * are what AudioComposer uses to turn written bytes into time.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.SdkVersion23Blacklist;
import com.dalveren.videorecorder.encode.audio.AudioEncoderDelegate;
import com.dalveren.videorecorder.encode.audio.BaseAudioEncoder;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.nio.ByteBuffer;

public class AudioEncoderConsumer implements AudioConsumer {
    private static final String TAG = "EncoderConsumer";

    public final AudioEncodeConfig config;
    public AudioEncoderDelegate encoder;
    public boolean softEncode;
    public MediaFormat format;
    public final Muxer muxer;

    public AudioEncoderConsumer(AudioEncodeConfig config, Muxer muxer) {
        this.config = config;
        this.muxer = muxer;
    }

    @Override
    public boolean setup() {
        MediaUtils.logInfo(TAG, "setup");
        if (config == null || muxer == null) {
            MediaUtils.logInfo(TAG, "setup but config or muxer is null. return false!");
            MediaUtils.logInfo(TAG,"config:" + config);
            MediaUtils.logInfo(TAG,"muxer:" + muxer);
            return false;
        }
        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, config.channelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Encoder input buffers are sized at twice the minimum buffer size for this rate and
        // channel count.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MediaUtils.getMinBufferSize(config.sampleRate, config.channelCount) * 2);
        // Software encoding is chosen when the device is on the blacklist.
        softEncode = SdkVersion23Blacklist.isBlacklisted();
        // A repeated setup releases the previous encoder before creating a new one.
        if (encoder != null) {
            encoder.release();
        }
        encoder = new AudioEncoderDelegate(format, softEncode);
        AudioEncodeCallback callback = new AudioEncodeCallback(this);
        encoder.listener = callback;
        // The inner encoder gets the same listener so its events also reach the callback.
        BaseAudioEncoder core = encoder.encoder;
        if (core != null) {
            core.listener = callback;
        }
        encoder.configure();
        muxer.addTrack(format, SampleType.AUDIO);
        return true;
    }

    @Override
    public int encodeSample(ByteBuffer toEncodedBuffer, int offset, int size, long presentationTimeUs) {
        // -1 is returned when there is no encoder.
        int ret = -1;
        if (encoder != null) {
            ret = encoder.queueInput(toEncodedBuffer, size, offset);
        }
        // -2: encode process error
        if (ret == -2) {
            MediaUtils.logInfo(TAG, "consumer  receive ERR_ENCODE_PROCESS_ERROR try to recovery");
            if (encoder != null) {
                encoder.recover();
            }
            if (encoder != null) {
                ret = encoder.queueInput(toEncodedBuffer, size, offset);
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    @Override
    public int getBytesPerSample() {
        return 2;
    }

    @Override
    public long getSampleRate() {
        return config.sampleRate;
    }

    @Override
    public int getChannelCount() {
        return config.channelCount;
    }

    @Override
    public void flush() {
        // Flushing ends the encoder's input stream rather than discarding data.
        MediaUtils.logInfo(TAG, "notify flush");
        if (encoder != null) {
            encoder.signalEndOfStream();
        }
    }


    @Override
    public void release() {
        MediaUtils.logInfo(TAG, "notify release");
        if (encoder != null) {
            encoder.release();
        }
        encoder = null;
    }

    @Override
    public boolean isReady() {
        // Always ready, so the composer's production step is gated only by its producers and the
        // mixer cache.
        return true;
    }
}

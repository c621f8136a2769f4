/*
 * Relays encoder events to the owning AudioEncoderConsumer: encoded output is written to the
 * owner's muxer as an audio sample, and the configuration report decides the owner's softEncode
 * flag.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaCodec;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.encode.audio.EncodeListener;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.nio.ByteBuffer;

public class AudioEncodeCallback implements EncodeListener {
    private static final String TAG = "BlackList";

    public final AudioEncoderConsumer owner;

    public AudioEncodeCallback(AudioEncoderConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onOutput(ByteBuffer byteBuffer, MediaCodec.BufferInfo info) {
        owner.muxer.writeSample(SampleType.AUDIO, byteBuffer, info);
    }

    @Override
    public void onConfigured(int newEncoderType, boolean softEncoder) {
        // Overwrites the value setup derived from the blacklist with the encoder type actually
        // configured.
        owner.softEncode = softEncoder;
        if (softEncoder) {
            MediaUtils.logInfo(TAG, "Audio Encode: Encoder--> SoftEncode");
        } else {
            MediaUtils.logInfo(TAG, "Audio Encode: Encoder--> HardWareEncode");
        }
    }
}

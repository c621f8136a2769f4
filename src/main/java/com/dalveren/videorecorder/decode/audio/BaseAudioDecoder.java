/*
 * Holds the state that both audio decoders share: the input format, the requested output rate and
 * channels, and a reused output packet. dispatchOutput sends decoded PCM straight to the audio
 * encoder held by the listener's transform. When the encoder reports an encode failure with -2,
 * dispatchOutput recovers that encoder once and queues the same bytes again.
 */
package com.dalveren.videorecorder.decode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.videorecorder.audiotransport.AudioResampleTransform;
import com.dalveren.videorecorder.audiotransport.AudioResampleTransform.AudioTransportCallback;
import com.dalveren.videorecorder.encode.audio.AudioEncoderDelegate;

import java.nio.ByteBuffer;

public abstract class BaseAudioDecoder implements AudioDecoder {
    public final MediaFormat format;
    public final int sampleRate;
    public final int channelCount;
    public DecodeListener listener;
    /**
     * Not created here: FfmpegAudioDecoder.configure and AudioDecoderDelegate assign it.
     */
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * One instance is reused, so getOutputBuffer returns the same packet object on every call.
     */
    public AudioPacket outputPacket = new AudioPacket();

    public BaseAudioDecoder(MediaFormat format, int sampleRate, int channelCount) {
        this.format = format;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public final void dispatchOutput(ByteBuffer buffer,
                                     MediaCodec.BufferInfo bufferInfo) {
        if (listener == null || buffer == null) {
            return;
        }
        AudioResampleTransform transform = ((AudioTransportCallback) listener).transform;
        AudioEncoderDelegate encoder = transform.audioEncoder;
        // when encoding fails, recover the encoder and feed the same data again
        if (encoder != null && encoder.queueInput(buffer, bufferInfo.size, bufferInfo.offset) == -2) {
            if (transform.audioEncoder != null) {
                transform.audioEncoder.recover();
            }
            transform.audioEncoder.queueInput(buffer, bufferInfo.size, bufferInfo.offset);
        }
    }

    /**
     * Pulls whatever the decoder still holds after the last input and dispatches it.
     */
    public abstract int drainOutput();
}

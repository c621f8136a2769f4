/*
 * Forwards events from the audio delegate to the owning AudioEncoder: each output buffer is
 * wrapped as an EncodedFrame of type 1 for its listener, and configure events 0 and -1 become mode
 * or error reports.
 */
package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodec;

import com.dalveren.sz.mediacamera.contracts.EncodedFrame;
import com.dalveren.videorecorder.encode.audio.EncodeListener;

import java.nio.ByteBuffer;

public class AudioEncoderCallback implements EncodeListener {
    public final AudioEncoder audioEncoder;

    public AudioEncoderCallback(AudioEncoder encoder) {
        audioEncoder = encoder;
    }

    @Override
    public void onOutput(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        audioEncoder.listener.onOutput(audioEncoder, new EncodedFrame(1, byteBuffer, bufferInfo));
    }

    @Override
    public void onConfigured(int eventType, boolean enabled) {

        // Event types other than 0 and -1 are ignored, and the enabled flag selects 4, otherwise
        // 8, as the second argument.
        switch (eventType) {
            case 0:
                if (audioEncoder.callback != null) {
                    audioEncoder.callback.reportEncodeMode(0, enabled ? 4 : 8);
                }
                break;
            case -1:
                if (audioEncoder.callback != null) {
                    audioEncoder.callback.reportEncodeError(0, enabled ? 4 : 8);
                }
                break;
        }
    }
}

package com.dalveren.videorecorder.encode.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives what an AudioEncoder does: whether a backend came up (result 0) or failed (-1), and
 * each encoded AAC buffer with its info.
 */
public interface EncodeListener {

    void onConfigured(int result, boolean useFfmpeg);

    void onOutput(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
}

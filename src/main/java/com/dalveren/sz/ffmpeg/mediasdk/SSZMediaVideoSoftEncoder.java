package com.dalveren.sz.ffmpeg.mediasdk;

import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native software H.264 encoders (type 0 S264, type 1 OpenH264). The native
 * library is a device-level part that is not in this build: open fails, so the worker gives no
 * output and the hardware encoder is used.
 */
public class SSZMediaVideoSoftEncoder {
    public final int encoderType;

    public SSZMediaVideoSoftEncoder(int encoderType) {
        this.encoderType = encoderType;
    }

    /** The raw picture layout the encoder takes: NV21 (semi-planar) for S264, I420 for OpenH264. */
    public static int getInputFormatType(int encoderType) {
        return encoderType == 1
                ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    public boolean open(ISSZMediaSoftEncoderConfig config) {
        return false;
    }

    public boolean stitchOpen(ISSZMediaSoftEncoderConfig config) {
        return false;
    }

    /** Bytes of encoded output; 0 when nothing came out. */
    public int encode(ByteBuffer input, int inputOffset, int inputSize, long presentationTimeUs,
                      ByteBuffer output, int outputOffset, SSZMediaBufferInfo info, int flags) {
        return 0;
    }

    public boolean hasDelayedFrames() {
        return false;
    }

    public int delayEncode(ByteBuffer output, int outputOffset, SSZMediaBufferInfo info, int flags) {
        return 0;
    }

    public void release() {
    }
}

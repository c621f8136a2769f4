package com.dalveren.sz.videoengine.config;

/**
 * What the video encoder of one recording writes: the codec mime type and output file, the frame
 * size, bit rate, frame rate and key-frame interval (s), the length in µs, whether an audio track
 * follows, the rotation, and whether the software encoder is tried first (encoderType 0 S264, 1
 * OpenH264; isStitch for stitched clips).
 */
public class EncoderConfig {
    public final String mimeType;
    public final String outputPath;
    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;
    public final long durationUs;
    public final boolean hasAudio;
    public final int rotation;
    public final boolean forceSoftEncode;
    public int encoderType;
    public boolean isStitch;

    public EncoderConfig(String mimeType, String outputPath, int width, int height, int bitRate, int frameRate,
            int iFrameInterval, long durationUs, boolean hasAudio, int rotation, boolean forceSoftEncode) {
        this.mimeType = mimeType;
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.durationUs = durationUs;
        this.hasAudio = hasAudio;
        this.rotation = rotation;
        this.forceSoftEncode = forceSoftEncode;
    }
}

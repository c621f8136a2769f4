package com.dalveren.videorecorder.report.entity;

/**
 * What one compress/export run produced, filled in by the director and the export threads and
 * reported by StickerUtils: the output video's size, rate and length, the audio settings, how it
 * was encoded and decoded, and the result and error codes.
 */
public class CompressResultEntity {
    public int resultCode;
    public int errorCode;
    public long duration;
    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public boolean hasAudio;
    public int audioSampleRate;
    public int audioBitrate;
    public int audioChannel;
    public int videoEncodeType;
    public int videoEncodeDataType;
    public int videoDecodeType;
    public boolean switchEncode;
    public String processType;
    public String actualProcessType;
    // The export engine's encoder and decoder as the workers pick them: encoder type and name,
    // the encoder's input (surface or pixel format) and the decoder type.
    public String encoderType;
    public String encoderName;
    public String encoderInputType;
    public String inputFormat;
    public String decoderType;
}

package com.dalveren.videorecorder.videoprocessor.config;

import android.media.MediaFormat;
import android.os.Handler;

import com.dalveren.sz.graphics.GraphicsConfig;

/**
 * The output settings an off-screen layer (OfflineRender) is set up with: the view size it draws
 * at, the frame rate its frames are asked for, where decoding starts, and the handler its GL
 * objects are made on (the main looper when none is set).
 */
public class EncoderConfig {
    public final String outputPath;
    public final boolean videoEnabled;
    public final boolean audioEnabled;
    public final String audioPath;
    public final long decodeStartUs;
    public final long decodeEndUs;
    public final String videoMime;
    public final String audioMime;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;
    public final int bitRate;
    public final int frameRate;
    public final int iFrameInterval;
    public final int viewWidth;
    public final int viewHeight;
    public final boolean hardwareEncode;
    public final boolean forceSoftEncode;
    public final int rotation;
    public final boolean lowLatency;
    public final GraphicsConfig backgroundColor;
    public final boolean stitch;
    public Handler handler;

    public EncoderConfig(String outputPath, boolean videoEnabled, boolean audioEnabled, String audioPath,
                         long decodeStartUs, long decodeEndUs, String videoMime, String audioMime,
                         MediaFormat videoFormat, MediaFormat audioFormat, int bitRate, int frameRate,
                         int iFrameInterval, int viewWidth, int viewHeight, boolean hardwareEncode,
                         boolean forceSoftEncode, int rotation, boolean lowLatency,
                         GraphicsConfig backgroundColor, boolean stitch) {
        this.outputPath = outputPath;
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
        this.audioPath = audioPath;
        this.decodeStartUs = decodeStartUs;
        this.decodeEndUs = decodeEndUs;
        this.videoMime = videoMime;
        this.audioMime = audioMime;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.hardwareEncode = hardwareEncode;
        this.forceSoftEncode = forceSoftEncode;
        this.rotation = rotation;
        this.lowLatency = lowLatency;
        this.backgroundColor = backgroundColor;
        this.stitch = stitch;
    }
}

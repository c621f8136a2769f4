/*
 * Mutable holder of export settings, read through its getters. It covers output path, path map,
 * encoder choice, video size, frame rate, keyframe interval, bitrates, audio sample rate, format
 * and channels, B-frames, metadata and x264-style parameter strings. Defaults are 1280x720 at 30
 * fps, a 4,000,000 video bitrate and 44100 Hz stereo audio at 128000. Setters store values without
 * validation, and exportType is a bit mask built from EXPORT_VIDEO and EXPORT_AUDIO.
 */
package com.dalveren.sz.sspeditor;

import java.util.HashMap;

/**
 * 导出配置
 */
public class SSPEditorExportConfig {
    /**
     * 性能等级
     */
    private int performanceLevel = 0;

    /**
     * 导出路径映射
     */
    private final HashMap<Integer, String> pathMap = new HashMap<>();

    /**
     * 导出地址
     */
    private String exportPath;
    /**
     * 视频编码类型(SSPEditorEncoderType) FFMPEG=0, MEDIA_CODEC=2
     */
    private int videoEncodeType = 2;
    /**
     * 音频编码类型(SSPEditorEncoderType) FFMPEG=0, MEDIA_CODEC=2
     */
    private int audioEncodeType = 0;
    /**
     * 导出类型
     */
    private int exportType = 3;
    /**
     * fps
     */
    private double fps = 30d;
    /**
     * iFrame 间隔
     */
    private int iFrameInterval = 30;
    /**
     * 输出视频宽
     */
    private int width = 1280;
    /**
     * 输出视频高
     */
    private int height = 720;
    /**
     * 码率
     */
    private int videoBitRate = 4000000;
    /**
     * 采样率
     */
    private int sampleRate = 44100;
    /**
     * 采样深度
     */
    private int sampleFormat = 1;
    /**
     * 声道数
     */
    private int channelCnt = 2;
    /**
     * 音频码率
     */
    private int audioBitRate = 128000;
    /**
     * 码率容差
     */
    private int bitrateTolerance = 0;
    /**
     * 最大B帧数目
     */
    private int maxBFrame = 3;
    /**
     * 元数据
     */
    private String metaData;
    /**
     * FFMPEG 配置
     */
    private String s264Params = "tune=ssim:crf=20:subme=2:rc-lookahead=5:chroma-qp-offset=3:qpmin=12:qpmax=48:vbv-maxrate=2400:vbv-bufsize=4800:b-pyramid=3:b-adapat=3:rc.f_pb_factor=1.2f:aq-strength=0:dct-decimate=0:me-method=0:deblock=0";
    /**
     * FFMPEG 预设
     */
    private String s264Preset = "veryfast";
    /**
     * 视频编码级别
     */
    private int videoProfile = 0;
    /**
     * 音频编码级别
     */
    private int audioProfile = 0;

    public int getAudioBitRate() {
        return audioBitRate;
    }

    /**
     * Defaults to 0 (FFMPEG); this class has no setter for it, so it keeps that default.
     */
    public int getAudioEncodeType() {
        return audioEncodeType;
    }

    public int getAudioProfile() {
        return audioProfile;
    }

    public int getBitrateTolerance() {
        return bitrateTolerance;
    }

    public int getChannelCnt() {
        return channelCnt;
    }

    public String getExportPath() {
        return exportPath;
    }

    /**
     * Defaults to 3, which is EXPORT_VIDEO|EXPORT_AUDIO (1|2), so both video and audio are
     * requested.
     */
    public int getExportType() {
        return exportType;
    }

    public double getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Defaults to 30, the same as the default fps, which is one keyframe interval per second of
     * output at 30 fps.
     */
    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public int getMaxBFrame() {
        return maxBFrame;
    }

    public String getMetaData() {
        return metaData;
    }

    /**
     * Returns the live map, not a copy; there is no setter, so entries are added through this
     * reference and stay on this config.
     */
    public HashMap<Integer, String> getPathMap() {
        return pathMap;
    }

    public int getPerformanceLevel() {
        return performanceLevel;
    }

    /**
     * Default is a colon-separated list of key=value options; setS264Params replaces the whole
     * string rather than merging single options.
     */
    public String getS264Params() {
        return s264Params;
    }

    public String getS264Preset() {
        return s264Preset;
    }

    /**
     * Defaults to 1; the value is passed on as is.
     */
    public int getSampleFormat() {
        return sampleFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Default 4000000 bits per second, 4 Mbps; audio defaults to 128000.
     */
    public int getVideoBitRate() {
        return videoBitRate;
    }

    /**
     * Defaults to 2 (MEDIA_CODEC), whereas audio defaults to FFMPEG.
     */
    public int getVideoEncodeType() {
        return videoEncodeType;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public int getWidth() {
        return width;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public void setAudioProfile(int audioProfile) {
        this.audioProfile = audioProfile;
    }

    public void setBitrateTolerance(int bitrateTolerance) {
        this.bitrateTolerance = bitrateTolerance;
    }

    public void setChannelCnt(int channelCnt) {
        this.channelCnt = channelCnt;
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    /**
     * Combine the flags below, e.g. EXPORT_AUDIO alone is 2 and both together are 3; any int is
     * stored unchecked.
     */
    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    /**
     * fps is a double, so fractional rates are kept exactly as given.
     */
    public void setFps(double fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    public void setMaxBFrame(int maxBFrame) {
        this.maxBFrame = maxBFrame;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public void setPerformanceLevel(int performanceLevel) {
        this.performanceLevel = performanceLevel;
    }

    public void setS264Params(String s264Params) {
        this.s264Params = s264Params;
    }

    public void setS264Preset(String s264Preset) {
        this.s264Preset = s264Preset;
    }

    public void setSampleFormat(int sampleFormat) {
        this.sampleFormat = sampleFormat;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoEncodeType(int videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    /**
     * Width and height are stored as given, with no check for zero, negative or odd sizes.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Bit flags for exportType: EXPORT_VIDEO is 1 and EXPORT_AUDIO is 1<<1 = 2.
     */
    public static final int EXPORT_VIDEO = 0x1;
    public static final int EXPORT_AUDIO = 0x1 << 1;
}

/*
 * Plain holder of media stream properties returned by SSPEditorClip.getMediaStream. It covers
 * video size, rotation, frame rate, duration, frame count, bitrate and aspect ratios, then audio
 * sample rate, format, channels, duration and bitrate, plus effect duration and resource type.
 */
package com.dalveren.sz.sspeditor;

/**
 * 媒体数据
 */
public class SSPEditorMediaStream {
    /**
     * 视频数据
     */
    public int width = 0;
    public int height = 0;
    /**
     * 旋转角度
     */
    public int rotate = 0;
    /**
     * 帧率
     */
    public double fps = 0;
    /**
     * 视频时长
     */
    public double videoDuration = 0;
    /**
     * 帧数
     */
    public long nbFrames = 0;
    /**
     * 视频码率
     */
    public int videoBitRate = 0;
    /**
     * Unlike the numeric fields, which start at 0, both aspect ratios start null and must be
     * null-checked.
     */
    public SSPEditorRational displayAspectRatio;
    public SSPEditorRational sampleAspectRatio;

    /**
     * 音频数据
     */
    public int sampleRate = 0;
    public int sampleFormat = 0;
    public int channels = 0;
    /**
     * 音频时长
     */
    public double audioDuration = 0;
    /**
     * 音频码率
     */
    public int audioBitRate = 0;

    /**
     * 效果时长
     */
    public double effectDuration = 0;

    /**
     * 资源类型
     */
    public int resType = 0;
}

/*
 * Result of an export, handed to onComplete. It holds output size, frame rate, bitrates, duration,
 * elapsed time, encoder used, whether that encoder was switched, and audio format. The map keys
 * integers to per-audio extraction results.
 */
package com.dalveren.sz.sspeditor;

import java.util.HashMap;

public class SSPEditorExportInfo {
    /**
     * Final and created here; callers reach it only through getAudioMap and fill or read it in
     * place.
     */
    private final HashMap<Integer, SSPEditorExtractAudioInfo> audioMap = new HashMap<>();
    /**
     * 输出宽度
     */
    public int width;
    /**
     * 输出高度
     */
    public int height;
    /**
     * 输出帧率
     */
    public double fps;
    /**
     * 视频码率
     */
    public int videoBitrate;
    /**
     * 视频时长
     */
    public int duration;
    /**
     * 音频码率
     */
    public int audioBitrate;
    /**
     * 导出耗时
     */
    public int costTime;
    /**
     * 编码方式
     */
    public int encodeType;
    /**
     * 是否已切换编码方式
     */
    public boolean switchEncodeType = false;
    /**
     * 采样率
     */
    public int sampleRate;
    /**
     * 采样精度
     */
    public int sampleFormat;
    /**
     * 声道数
     */
    public int channels;

    public HashMap<Integer, SSPEditorExtractAudioInfo> getAudioMap() {
        return audioMap;
    }

    @Override
    public String toString() {
        // The text covers the map, size, fps, bitrates, duration and cost time; encodeType,
        // switchEncodeType and the audio format fields are left out.
        return "SSPEditorExportInfo{" +
                "audioMap=" + audioMap +
                ", width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", videoBitrate=" + videoBitrate +
                ", duration=" + duration +
                ", audioBitrate=" + audioBitrate +
                ", costTime=" + costTime +
                '}';
    }
}

/*
 * Plain record of one extracted audio output, holding its path, format, bitrate, duration and
 * elapsed time. SSPEditorExportInfo keeps these per integer key in its audio map.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorExtractAudioInfo {
    /**
     * 输出地址
     */
    public String path;
    /**
     * 采样率
     */
    public int sampleRate;
    /**
     * 声道数
     */
    public int channels;
    /**
     * 采样精度
     */
    public int sampleFormat;
    /**
     * 码率
     */
    public int bitrate;
    /**
     * 输出音频时长
     */
    public int duration;
    /**
     * 导出耗时
     */
    public int costTime;

    @Override
    public String toString() {
        // Lists every field; path is quoted, so a null path prints as 'null'.
        return "SSPEditorExtractAudioInfo{" +
                "path='" + path + '\'' +
                ", sampleRate=" + sampleRate +
                ", channels=" + channels +
                ", sampleFormat=" + sampleFormat +
                ", bitrate=" + bitrate +
                ", duration=" + duration +
                ", costTime=" + costTime +
                '}';
    }
}

/*
 * Holds one cover drawn over the main video: its frame source, the inclusive microsecond window in
 * which ExportPipeline.exportFrame draws it, the track index that routes texture updates to it,
 * the latest texture with its pixel size and y-direction, and its own GlProgram.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.videoengine.contracts.FrameSource;

/**
 * 一个封面的实现
 */
public class CoverUnit {


    /**
     * 封面资源
     */
    public FrameSource source;

    public long startMircoTime;
    public long endMircoTime;

    /**
     * 裸数据入口
     */
    public int index;

    /**
     * 纹理Id
     */
    public int textureId;

    /**
     * bitmap像素的宽与高
     */
    public int width;
    public int height;

    /**
     * y轴正向还是反向
     */
    public boolean isPositive;

    public GlProgram blender;

    /**
     * Texture id, size and direction stay at their defaults until ExportPipeline.onTextureUpdated
     * sees a track equal to index; the program created here is released in
     * ExportPipeline.setMuted.
     */
    public CoverUnit(FrameSource source, long startMircoTime, long endMircoTime, int index) {
        this.blender = new GlProgram(false);
        this.source = source;
        this.startMircoTime = startMircoTime;
        this.endMircoTime = endMircoTime;
        this.index = index;
    }

    @Override
    public String toString() {
        return "SSZVideoCoverUnit{" +
                "startMircoTime=" + startMircoTime +
                ", endMircoTime=" + endMircoTime +
                ", index=" + index +
                ", textureId=" + textureId +
                ", width=" + width +
                ", height=" + height +
                ", isPositive=" + isPositive +
                '}';
    }
}

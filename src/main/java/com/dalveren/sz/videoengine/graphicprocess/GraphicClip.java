/*
 * Holds one graphic's time window and the FrameProcessor applied to it; isActiveAt tests whether a
 * time falls inside the window, where both ends count.
 */
package com.dalveren.sz.videoengine.graphicprocess;

/**
 * 图形剪辑数据类
 * 表示一个时间段内的图形处理
 */
public class GraphicClip {
    public int graphicIndex;
    public float startTime;
    public float endTime;
    public FrameProcessor processor;

    public GraphicClip(int graphicIndex, float startTime, float endTime, FrameProcessor processor) {
        this.graphicIndex = graphicIndex;
        this.startTime = startTime;
        this.endTime = endTime;
        this.processor = processor;
    }

    /**
     * The long time is widened to float before it is compared with both bounds.
     */
    public boolean isActiveAt(long time) {
        return time >= startTime && time <= endTime;
    }
}

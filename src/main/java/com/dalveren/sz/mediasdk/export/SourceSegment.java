package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;

/**
 * 描述一段数据源的播放区间
 */
public class SourceSegment {

    /**
     * 数据源
     */
    public AbstractMediaRenderer source;

    /**
     * 数据源的开始播放时间
     */
    public long startTime;

    /**
     * 数据源的结束播放时间
     */
    public long endTime;

    /**
     * 播放到片段中的哪个时间点
     */
    public long offset;

    /**
     * Stores the values as given, in the order the export's caller passes them (start, offset into
     * the source, end). startTime <= endTime is not checked.
     */
    public SourceSegment(AbstractMediaRenderer source, long startTime, long offset, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
        this.offset = offset;
    }
}

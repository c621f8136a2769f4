/*
 * Describes one audio segment: its source path, its span on the timeline, the trimmed range of the
 * source to play, and its volume and loudness. Constructors take milliseconds and store
 * microseconds. Ordering uses the start time, while equality and hashing use only the path.
 */
package com.dalveren.videorecorder.audioprocessor;

import java.util.concurrent.TimeUnit;

public class SszAudioProducerData implements Comparable {
    public final String path;
    /** 媒体片段绑定在时间轴上的起始时刻 */
    public final long startMicro;
    public final long endMicro;
    public long trimStartMicro;
    public long trimEndMicro;

    public long playedMicros;
    public float volume;
    public int flags;
    /** Measured loudness of the source; 2147483648 (the callers' default) means not measured. */
    public float loudness = 2.1474836E9f;

    /**
     * A trim end of Long.MAX_VALUE milliseconds stays Long.MAX_VALUE microseconds because
     * TimeUnit.toMicros saturates on overflow.
     */
    public SszAudioProducerData(String path, long startTime, long endTime) {
        this(path, startTime, endTime, 0, Long.MAX_VALUE);
    }

    public SszAudioProducerData(String path, long startTime, long endTime, long trimStartTime, long trimEndTime) {
        this.path = path;
        this.startMicro = TimeUnit.MILLISECONDS.toMicros(startTime);
        // An end of 0 or less, or of Long.MAX_VALUE, marks an open-ended segment stored as
        // Long.MAX_VALUE.
        if (endTime > 0L && endTime != Long.MAX_VALUE) {
            this.endMicro = TimeUnit.MILLISECONDS.toMicros(endTime);
        } else {
            this.endMicro = Long.MAX_VALUE;
        }
        this.trimStartMicro = TimeUnit.MILLISECONDS.toMicros(trimStartTime);
        this.trimEndMicro = TimeUnit.MILLISECONDS.toMicros(trimEndTime);
    }

    @Override
    public int compareTo(Object another) {
        SszAudioProducerData data1 = (SszAudioProducerData) another;
        return Long.compare(startMicro, data1.startMicro);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SszAudioProducerData.class != o.getClass()) {
            return false;
        }

        SszAudioProducerData that = (SszAudioProducerData) o;

        // Segments with the same path are equal regardless of their times, so List.remove drops
        // the first segment with that path.
        return path.equals(that.path);

    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "SSZAudioProducerData{" +
                "mPath='" + path + '\'' +
                ", mStartMicroTime=" + startMicro +
                ", mEndMicroTime=" + endMicro +
                ", mTrimStartMicroTime=" + trimStartMicro +
                ", mTrimEndMicroTime=" + trimEndMicro +
                '}';
    }
}

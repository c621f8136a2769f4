/*
 * Time window whose contains test includes both ends: start 0 and end 100 contain 0 and 100 but
 * not 101; units are whatever the caller stores.
 */
package com.dalveren.videorecorder.videoengine;

public class MediaRange {
    public long startTime;
    public long endTime;

    public MediaRange(long start, long end) {
        startTime = start;
        endTime = end;
    }

    public final boolean contains(long time) {
        return time >= startTime && time <= endTime;
    }

    @Override
    public String toString() {
        return "SSZMediaRange{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}

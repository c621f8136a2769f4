/*
 * Holds a start and end time; ExportLayer.draw treats both bounds as inclusive, and nothing here
 * checks that start is not after end.
 */
package com.dalveren.sz.mediasdk.mediaexport;

public class TimeRange {
    public long startMicroTime;
    public long endMicroTime;

    public TimeRange(long startMicroTime, long endMicroTime) {
        this.startMicroTime = startMicroTime;
        this.endMicroTime = endMicroTime;
    }

    @Override
    public String toString() {
        return " startMicroTime = " + startMicroTime + ", endMicroTime = " + endMicroTime;
    }
}

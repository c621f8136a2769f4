package com.dalveren.sz.mediasdk.mediaexport;

/**
 * A span of the export timeline during which no layer is drawn.
 */
public class TimeGate {
    public final long startMicroTime;
    public final long endMicroTime;

    public TimeGate(long startMicroTime, long endMicroTime) {
        this.startMicroTime = startMicroTime;
        this.endMicroTime = endMicroTime;
    }

    public boolean contains(long time) {
        return time >= startMicroTime && time <= endMicroTime;
    }
}

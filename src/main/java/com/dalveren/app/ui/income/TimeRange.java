package com.dalveren.app.ui.income;

/**
 * A span of time in seconds, from start to end; a start of -1 stands for all time.
 */
public class TimeRange {
    public final int start;
    public final int end;

    public TimeRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

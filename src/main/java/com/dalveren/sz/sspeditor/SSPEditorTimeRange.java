package com.dalveren.sz.sspeditor;

/**
 * A time range on the editor timeline, in seconds: where it starts and how long it lasts.
 */
public class SSPEditorTimeRange {
    public double start;
    public double duration;

    public SSPEditorTimeRange() {
    }

    public SSPEditorTimeRange(double start, double duration) {
        this.start = start;
        this.duration = duration;
    }

    /** A range is valid when it starts at or after 0 and lasts longer than 0. */
    public boolean isValid() {
        return start >= 0 && duration > 0;
    }

    @Override
    public String toString() {
        return "SSPEditorTimeRange{start=" + start + ", duration=" + duration + '}';
    }
}

package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * One recorded voice-over on the edit timeline: its audio file, where it plays on the video
 * (startMillTime..endMillTime) and which part of the file plays (trimStartMillTime..trimEndMillTime),
 * all in milliseconds.
 */
public class SSZMediaVoiceoverData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private long startMillTime;
    private long endMillTime;
    private long trimStartMillTime;
    private long trimEndMillTime;
    /** The range and trim saved by stash(), as {start, end, trimStart, trimEnd}; null when none. */
    private transient long[] stashed;

    public SSZMediaVoiceoverData(String path) {
        this.path = path;
    }

    /**
     * A recording placed from {@code startMillTime} to {@code endMillTime} on the video, the whole
     * file playing (the recorder's segment holds the start and end progress).
     */
    public SSZMediaVoiceoverData(String path, long startMillTime, long endMillTime) {
        this.path = path;
        setRange(startMillTime, endMillTime);
        setTrim(0, endMillTime - startMillTime);
    }

    public void setRange(long startMillTime, long endMillTime) {
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
    }

    public void setTrim(long trimStartMillTime, long trimEndMillTime) {
        this.trimStartMillTime = trimStartMillTime;
        this.trimEndMillTime = trimEndMillTime;
    }

    /** Saves the current range and trim, so that a later pop() can go back to them. */
    public void stash() {
        stashed = new long[] {startMillTime, endMillTime, trimStartMillTime, trimEndMillTime};
    }

    /** Drops the changes made since stash(): the saved range and trim come back. */
    public void pop() {
        if (stashed != null) {
            setRange(stashed[0], stashed[1]);
            setTrim(stashed[2], stashed[3]);
            stashed = null;
        }
    }

    /** Keeps the changes made since stash(): the saved state is dropped. */
    public void apply() {
        stashed = null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public long getTrimStartMillTime() {
        return trimStartMillTime;
    }

    public long getTrimEndMillTime() {
        return trimEndMillTime;
    }

    @Override
    public String toString() {
        return "SSZMediaVoiceoverData{path='" + path + "', range=" + startMillTime + ".." + endMillTime
                + ", trim=" + trimStartMillTime + ".." + trimEndMillTime + "}";
    }
}

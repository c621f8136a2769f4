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

    public SSZMediaVoiceoverData(String path) {
        this.path = path;
    }

    /**
     * A recording of {@code durationMillis} placed at {@code startMillTime}, the whole file playing.
     */
    public SSZMediaVoiceoverData(String path, long durationMillis, long startMillTime) {
        this.path = path;
        setRange(startMillTime, startMillTime + durationMillis);
        setTrim(0, durationMillis);
    }

    public void setRange(long startMillTime, long endMillTime) {
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
    }

    public void setTrim(long trimStartMillTime, long trimEndMillTime) {
        this.trimStartMillTime = trimStartMillTime;
        this.trimEndMillTime = trimEndMillTime;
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

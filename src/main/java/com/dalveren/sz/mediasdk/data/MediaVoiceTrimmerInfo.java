/*
 * Holds one trimmed audio clip: its path, whether it is a voice-over, and its start and end times.
 */
package com.dalveren.sz.mediasdk.data;

public class MediaVoiceTrimmerInfo {
    private long startMillTime;
    private long endMillTime;
    private long playTime;
    private boolean isVoiceOver;
    private String mPath;

    public MediaVoiceTrimmerInfo(String path, boolean isVoiceOver, long startMillTime, long endMillTime) {
        mPath = path;
        this.isVoiceOver = isVoiceOver;
        this.startMillTime = startMillTime;
        this.endMillTime = endMillTime;
        // Derived once here, e.g. start 1500 and end 4000 give 2500; setPlayTime later replaces it
        // without touching start or end.
        playTime = endMillTime - startMillTime;
    }

    public long getEndMillTime() {
        return endMillTime;
    }

    public String getPath() {
        return mPath;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getStartMillTime() {
        return startMillTime;
    }

    public boolean isVoiceOver() {
        return isVoiceOver;
    }

    @Override
    public String toString() {
        return "MediaVoiceTrimmerInfo{" +
                "startMillTime=" + startMillTime +
                ", endMillTime=" + endMillTime +
                ", playTime=" + playTime +
                ", isVoiceOver=" + isVoiceOver +
                ", mPath='" + mPath + '\'' +
                '}';
    }
}

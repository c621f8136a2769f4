package com.dalveren.sz.mediasdk.ui.view.pause;

/**
 * What the pause panel shows: the recorded length, the duration limits, the chosen pause point,
 * whether a timer pause was hit, and the background music the timeline draws and plays.
 */
public class SSZSetPauseParams {

    private final boolean useMusic;
    private final boolean hitTimerPause;
    private final long minDurationMillis;
    private final long maxDurationMillis;
    private final long recordedDurationMillis;
    private final long currentSelectedTimeMillis;
    private final String hashKey;
    private final String musicFilePath;
    private final long trimStartTime;
    private final PauseCallback pauseAudioController;

    public SSZSetPauseParams(Builder builder) {
        this.useMusic = builder.useMusic;
        this.hitTimerPause = builder.timerHit;
        this.minDurationMillis = builder.minDuration;
        this.maxDurationMillis = builder.maxDuration;
        this.recordedDurationMillis = builder.recordedDurationMillis;
        this.currentSelectedTimeMillis = builder.selectedPauseMillis;
        this.hashKey = builder.musicId;
        this.musicFilePath = builder.musicPath;
        this.trimStartTime = builder.trimStartMillis;
        this.pauseAudioController = builder.audioSeekListener;
    }

    public boolean useMusic() {
        return useMusic;
    }

    public boolean isHitTimerPause() {
        return hitTimerPause;
    }

    public long getMinDurationMillis() {
        return minDurationMillis;
    }

    public long getMaxDurationMillis() {
        return maxDurationMillis;
    }

    public long getRecordedDurationMillis() {
        return recordedDurationMillis;
    }

    /** The chosen pause point, or -1 when none is chosen. */
    public long getCurrentSelectedTimeMillis() {
        return currentSelectedTimeMillis;
    }

    /** The music id; it seeds the drawn waveform. */
    public String getHashKey() {
        return hashKey;
    }

    public String getMusicFilePath() {
        return musicFilePath;
    }

    public long getTrimStartTime() {
        return trimStartTime;
    }

    public PauseCallback getPauseAudioController() {
        return pauseAudioController;
    }

    public static class Builder {
        public boolean useMusic;
        public boolean timerHit;
        public long minDuration;
        public long maxDuration;
        public long recordedDurationMillis;
        public long selectedPauseMillis = -1;
        public String musicId;
        public String musicPath;
        public long trimStartMillis;
        public PauseCallback audioSeekListener;
    }
}

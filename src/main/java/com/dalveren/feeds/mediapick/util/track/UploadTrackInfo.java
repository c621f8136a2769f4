package com.dalveren.feeds.mediapick.util.track;

/**
 * The tracked outcome of one RN video upload (event 10004, MediaUtils.trackUploadResult): the
 * page's session and retry flag, the error code and message, where the error came from (status 1
 * before the upload started, 2 during the upload) and the times, from the call's start, the
 * extracted cover (coverTime) and finish().
 */
public class UploadTrackInfo {
    public String sessionId;
    public boolean isRetry;
    public int errorCode;
    public String errorMessage = "";
    public int status;
    public long startTime;
    public long coverTime;
    /** The time the server took to give the video its id; not measured here, so 0 unless set. */
    public long videoIdDuration;
    public long uploadDuration;
    public long totalDuration;

    /**
     * Ends the measurement now: the total time from the start, and the upload time from the
     * extracted cover (0 when it failed before the cover was made).
     */
    public void finish() {
        long now = System.currentTimeMillis();
        totalDuration = now - startTime;
        uploadDuration = coverTime > 0 ? now - coverTime : 0;
    }
}

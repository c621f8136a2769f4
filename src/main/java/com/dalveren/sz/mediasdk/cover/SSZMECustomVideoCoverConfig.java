package com.dalveren.sz.mediasdk.cover;

/**
 * A job's request to choose a video cover: the video, the frame to start at (ms), where the
 * compressed cover is written, and the callback told about the choice and the written cover.
 */
public class SSZMECustomVideoCoverConfig {

    private final String jobId;
    private final String videoPath;
    private final long currentTimeMillis;
    private final String compressedCoverLocalPath;
    private final CoverCallback callback;

    public SSZMECustomVideoCoverConfig(String jobId, String videoPath, long currentTimeMillis,
            String compressedCoverLocalPath, CoverCallback callback) {
        this.jobId = jobId;
        this.videoPath = videoPath;
        this.currentTimeMillis = currentTimeMillis;
        this.compressedCoverLocalPath = compressedCoverLocalPath;
        this.callback = callback;
    }

    public String getJobId() {
        return jobId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public String getCompressedCoverLocalPath() {
        return compressedCoverLocalPath;
    }

    public CoverCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "SSZMECustomVideoCoverConfig{jobId='" + jobId + "', videoPath='" + videoPath
                + "', currentTimeMillis=" + currentTimeMillis + ", compressedCoverLocalPath='" + compressedCoverLocalPath + "'}";
    }
}

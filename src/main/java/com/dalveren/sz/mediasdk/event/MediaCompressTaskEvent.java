/*
 * Carries the outcome of a media compression job: its job id, the result file and an error code.
 * All three are set only in the constructor and read through getters, with no setters.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;

public class MediaCompressTaskEvent {

    private String jobId;
    private SSZMediaResultFile mediaResultFile;
    private int errorCode;

    public MediaCompressTaskEvent(String jobId, SSZMediaResultFile mediaResultFile, int errorCode) {
        this.jobId = jobId;
        this.mediaResultFile = mediaResultFile;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getJobId() {
        return jobId;
    }

    public SSZMediaResultFile getMediaResultFile() {
        return mediaResultFile;
    }

}

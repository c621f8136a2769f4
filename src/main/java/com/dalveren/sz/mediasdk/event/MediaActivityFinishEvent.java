package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when a job's media page finishes (SSZMediaManager), so the pages opened
 * for that job close too: the trimmer by jobId, a BaseActivity by pageName.
 */
public class MediaActivityFinishEvent {

    public final String jobId;
    public String pageName;

    public MediaActivityFinishEvent(String jobId) {
        this.jobId = jobId;
    }
}

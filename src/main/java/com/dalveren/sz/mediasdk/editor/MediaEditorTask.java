package com.dalveren.sz.mediasdk.editor;

import com.dalveren.sz.mediasdk.SSZMediaJob;

/**
 * Hands one editor event, with its params, to the job's media callbacks.
 */
public class MediaEditorTask implements Runnable {

    private final SSZMediaJob job;
    private final String eventName;
    private final Object params;

    public MediaEditorTask(SSZMediaJob job, String eventName, Object params) {
        this.job = job;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        job.mediaDidReceiveEvent(eventName, params);
    }
}

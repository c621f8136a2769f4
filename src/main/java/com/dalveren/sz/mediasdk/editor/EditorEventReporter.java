package com.dalveren.sz.mediasdk.editor;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;

/**
 * Delivers editor events to the job under jobId on the main thread. Nothing is sent when no job
 * has that id.
 */
public final class EditorEventReporter {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private EditorEventReporter() {
    }

    public static void postEvent(String jobId, String eventName, Object params) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            handler.post(new MediaEditorTask(job, eventName, params));
        }
    }

    public static void report(String jobId, String eventName, Object params) {
        postEvent(jobId, eventName, params);
    }
}

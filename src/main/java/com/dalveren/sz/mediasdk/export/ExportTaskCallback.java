/*
 * Relays an export model's callbacks to the owning task's media job on the main thread. Progress
 * is forwarded only while the model and the task are both in state 1. Completion goes to the job,
 * or to the default EventBus under the job id when there is no job, before the task is told the
 * export finished. The start callback does nothing.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.event.MediaCompressTaskEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import org.greenrobot.eventbus.EventBus;

public final class ExportTaskCallback implements com.dalveren.sz.mediasdk.export.model.ExportTask.ExportCallback {

    public final ExportTask task;
    public final com.dalveren.sz.mediasdk.export.model.ExportTask model;

    public ExportTaskCallback(ExportTask task, com.dalveren.sz.mediasdk.export.model.ExportTask model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void onError(int code) {
        task.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SSZMediaJob mediaJob = task.getMediaJob();
                if (mediaJob != null) {
                    // The success flag is true only when code is 0; with no media job, nothing is
                    // reported.
                    mediaJob.mediaDidCompressFirstFrame(model.getSource().type, code == 0, model.getResultFile().compressedVideoCoverUri, model.getResultFile().compressedVideoCoverTimestampMillis);
                }
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(final int progress) {
        // Both states are checked on the calling thread, so a progress tick is dropped, not
        // queued, once either leaves state 1.
        if (model.getState() == 1 && task.getState() == 1) {
            task.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SSZMediaJob mediaJob = task.getMediaJob();
                    if (mediaJob != null) {
                        mediaJob.mediaDidReceiveEvent("event_export_progress", progress);
                    }
                }
            });
        }
    }

    @Override
    public void onFinished(int code) {
        // Read before the hop to the main thread, so the runnable delivers to the job present when
        // the export finished.
        final SSZMediaJob mediaJob = task.getMediaJob();
        MediaUtils.logInfo("SSPExportTask", "exportComplete  code:" + code + ", data:" + JsonUtils.toJson(model.getResultFile()));

        task.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mediaJob != null) {
                    mediaJob.mediaDidCompleteCompress(model.getResultFile(), code);
                } else {
                    EventBus.getDefault().post(new MediaCompressTaskEvent(task.getJobId(), model.getResultFile(), code));
                }

                // Runs after delivery in both branches, so the result is out before the task marks
                // the export finished.
                task.notifyExportFinish();
            }
        });
    }
}

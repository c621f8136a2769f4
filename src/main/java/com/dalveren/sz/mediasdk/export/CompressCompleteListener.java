/*
 * Reports a finished compression. The task's media job gets the model's result file and code; with
 * no job, they are posted on the default EventBus under the task's job id. Delivery runs on the
 * calling thread, and the task hears of the finish only after it.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.event.MediaCompressTaskEvent;
import com.dalveren.sz.mediasdk.export.model.CompressExportTask;
import org.greenrobot.eventbus.EventBus;

public final class CompressCompleteListener implements CompressExportTask.CompressCallback {

    public final CompressExportTask model;
    public final ExportTask task;

    public CompressCompleteListener(ExportTask task, CompressExportTask model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void onCompressFinished(int code) {
        SSZMediaJob mediaJob = task.getMediaJob();
        if (mediaJob != null) {
            mediaJob.mediaDidCompleteCompress(model.getResultFile(), code);
        } else {
            EventBus.getDefault().post(new MediaCompressTaskEvent(task.getJobId(), model.getResultFile(), code));
        }
        task.notifyExportFinish();
    }
}

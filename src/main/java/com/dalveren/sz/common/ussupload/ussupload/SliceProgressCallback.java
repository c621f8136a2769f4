/*
 * Feeds one slice request's progress into the upload-wide tracker, adding each reported value to
 * the shared uploaded counter and passing the running total to the upload's listener.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;
import com.dalveren.sz.common.ussupload.network.RequestInfo;
import com.dalveren.sz.common.ussupload.slice.ProgressTracker;

public class SliceProgressCallback implements ProgressCallback {
    public final SliceUploadTask sliceTask;

    public SliceProgressCallback(SliceUploadTask sliceTask) {
        this.sliceTask = sliceTask;
    }

    @Override
    public void onProgress(Object requestInfo, long progress, long max) {
        int index = ((RequestInfo)requestInfo).priority;
        ProgressTracker tracker = sliceTask.uploadTask.progressTracker;
        tracker.uploaded.addAndGet(progress);
        // Caps the report at the file size: uploaded 105 against total 100 is reported as 100 of
        // 100.
        if (tracker.uploaded.get() <= tracker.total)
            tracker.listener.onProgress(tracker.uploaded.get(), tracker.total);
        else
            tracker.listener.onProgress(tracker.total, tracker.total);
    }
}

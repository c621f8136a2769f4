/*
 * Runs after a cover-generation task finishes. It takes the task's CoverResult, frees a permit on
 * CoverGenerator's shared semaphore, and reports the output path, cover path and timestamp with
 * code 0 under the stored request id.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

public class CoverSaveContinuation implements Continuation {

    public final CompressCallback callback;
    public final int requestId;

    public CoverSaveContinuation(CoverGenerator generator, CompressCallback callback, int requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public Object then(Task task) throws Exception {
        MediaUtils.logInfo("VideoCoverHelper", "generateVideoCover - then: ready to save media");
        CoverGenerator.CoverResult coverResult = (CoverGenerator.CoverResult) task.getResult();
        // Released before the callback, so another cover job can start even if the callback
        // throws.
        CoverGenerator.semaphore.release();
        callback.onCompressFinished(requestId, coverResult.outputPath,
                coverResult.coverPath, coverResult.timestampMillis, 0);
        return null;
    }
}

/*
 * Callable that, when run, calls cancel on each CancelableTask in the given CompressTask's
 * cancelableTasks, logs that cancellation ran, and returns null.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.Callable;

public class CancelCompressTask implements Callable<Object>
{
    public final CompressTask task;

    public CancelCompressTask(CompressTask task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {

        for(CancelableTask t : task.cancelableTasks) {
            t.cancel();
        }

        MediaUtils.logInfo("SSZMediaCompressTask", "execute cancel task");
        return null;
    }
}

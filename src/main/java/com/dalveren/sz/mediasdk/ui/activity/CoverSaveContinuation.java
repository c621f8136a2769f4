/*
 * Final step of the cover save chain. It logs the previous task's result and error, the thread and
 * both cover paths. It then logs whether the file at videoPath exists and how long it is, and
 * calls onComplete on the CoverArgs callback.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;

/**
 * Continuation run after the cover compress task, notifies the cover callback.
 */
public class CoverSaveContinuation implements Continuation {
    public final SSZMediaChooseCoverActivity.CoverArgs coverParams;

    public CoverSaveContinuation(SSZMediaChooseCoverActivity.CoverArgs taskParams) {
        coverParams = taskParams;
    }

    @Override
    public Object then(Task task) throws Exception {
        // A null task is tolerated for logging; the error is only logged, so onComplete is still
        // called when the save failed.
        MediaUtils.logInfo("CoverChooser", "before call mediaDidCompressCover: taskResult = " + (task == null ? "null task" : task.getResult())
                + " error = " + (task == null ? "null task" : task.getError())
                + " thread = " + Thread.currentThread().getName()
                + " originalCoverPath = " + coverParams.videoPath
                + " targetSaveCoverPath = " + coverParams.compressedCoverPath
                + " callback != null? " + (coverParams.callback != null));

        // The existence check is on videoPath, logged above as the original cover path, not on
        // compressedCoverPath.
        if (!TextUtils.isEmpty(coverParams.videoPath)) {
            File coverFile = new File(coverParams.videoPath);
            MediaUtils.logInfo("CoverChooser", "coverFile.exists() : " + coverFile.exists() + " ,coverFile.length() : " + coverFile.length());
        }

        // With no callback the continuation just returns null.
        if (coverParams.callback != null) {
            coverParams.callback.onComplete();
        }
        return null;
    }
}

/*
 * Consumes the Bitmap result of a preceding task and puts it into the cover chooser activity's
 * initialFrameView, reaching the activity through activityRef, whose get() may return null. When
 * it can't show the bitmap, it logs which condition failed instead.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Continuation: shows the loaded initial frame bitmap if its view is visible.
 */
public class CoverFrameLoadContinuation implements Continuation {
    public final SSZMediaChooseCoverActivity.InitialFrameTask frameParams;

    public CoverFrameLoadContinuation(SSZMediaChooseCoverActivity.InitialFrameTask taskParams) {
        frameParams = taskParams;
    }

    @Override
    public Object then(Task task) throws Exception {
        Bitmap initialBitmap = (Bitmap) task.getResult();
        // A null from activityRef is handled the same way as a missing bitmap.
        SSZMediaChooseCoverActivity activity = frameParams.activityRef.get();

        // All four checks must pass; a null bitmap, activity or view, or a view that is INVISIBLE
        // or GONE leaves the view untouched.
        if (initialBitmap != null && activity != null && activity.initialFrameView != null && activity.initialFrameView.getVisibility() == View.VISIBLE) {
            MediaUtils.logInfo("CoverChooser", "finish loading initial frame, show it");
            activity.initialFrameView.setImageBitmap(initialBitmap);
        } else {
            MediaUtils.logInfo("CoverChooser", "finish loading initial frame, but no need to show it, initialBitmap != null? " + (initialBitmap != null)
                    + " activity != null? " + (activity != null)
                    + " ivInitialFrame visibility = " + (activity != null && activity.initialFrameView != null ? activity.initialFrameView.getVisibility() : "null view")
            );
        }

        // Returns null, so any continuation chained after this one receives no value.
        return null;
    }
}

/*
 * Callback for the sticker duration activity's discard dialog. Discarding sets a cancelled result,
 * finishes the activity, and reports the trim duration, a media-type event and the sticker
 * durations. Cancelling only logs and reports a status event with the same media type.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class DiscardDialogListener implements CommonDialog.CommonDialogCallback {
    public final SSZMediaStickerDurationActivity activity;

    public DiscardDialogListener(final SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        // finish() only schedules the close, so the reports below still run in this call and can
        // read the activity's fields.
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
        activity.reportTrimDuration();

        if (activity.bottomBarEntity != null) {
            // Type is "photo" when getPictureType starts with "image", otherwise "video"; e.g.
            // "image/jpeg" gives photo and "video/mp4" gives video.
            String type = "photo";
            if (!activity.bottomBarEntity.getPictureType().startsWith("image")) {
                type = "video";
            }
            activity.trackReporter.reportNamedIntI(activity.jobId, type, activity.getIndexNumber());
        }
        activity.reportStickerDurations();

    }

    @Override
    public void onCancel(Dialog dialog) {
        MediaUtils.logInfo("SSZMediaStickerDurationActivity", "cancel to discard changes");
        if (activity.bottomBarEntity != null) {
            String type = "photo";
            if (!activity.bottomBarEntity.getPictureType().startsWith("image")) {
                type = "video";
            }
            activity.trackReporter.reportStatusCode(activity.jobId, type, activity.getIndexNumber());
        }
    }
}

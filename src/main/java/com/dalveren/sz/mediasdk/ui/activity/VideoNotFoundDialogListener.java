/*
 * Callback for the missing-video dialog on the trimmer screen: discarding or cancelling both log,
 * set result code 100 and close the activity.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class VideoNotFoundDialogListener implements CommonDialog.CommonDialogCallback {
    public final SSZMediaTrimmerActivity activity;

    public VideoNotFoundDialogListener(SSZMediaTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        MediaUtils.logInfo(SSZMediaTrimmerActivity.TAG, "showVideoCannotFoundDialog : videoFile(s) not exist");
        // 100 is a custom result code, neither RESULT_OK nor RESULT_CANCELED, returned to the
        // caller.
        activity.setResult(100);
        activity.finish();
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Cancel is routed through onDiscard, so both paths end with the same result code and
        // close.
        onDiscard(dialog);
    }
}

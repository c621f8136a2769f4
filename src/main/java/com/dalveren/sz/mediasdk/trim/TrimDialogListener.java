/*
 * Relays a guide dialog's buttons for the trim view. Confirm dismisses the held dialog and pauses
 * the player. When the trim view has an action callback, confirm also builds a stitch-guide click
 * tracker from the trimmer activity's job data. That tracker fires only when the reporter's track
 * type supports V2. Cancel is handed to GuideCancelActions with this listener and the dialog.
 */
package com.dalveren.sz.mediasdk.trim;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.view.dialog.GuideCancelActions;
import com.dalveren.sz.mediasdk.ui.view.dialog.GuideDialog;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.StitchGuideClickTracker;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class TrimDialogListener implements GuideDialog.GuideListener {
    public final SSZMediaTrimView trimView;
    public final GuideDialog dialog;

    public TrimDialogListener(SSZMediaTrimView trimView, GuideDialog dialog) {
        this.trimView = trimView;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Dismisses the dialog given at construction, not the dialog passed to this callback.
        this.dialog.dismiss();
        trimView.player.pause();
        if (trimView.trimViewAction != null) {
            // The cast expects trimViewAction to be a MediaTrimmerActivityCallback; any other type
            // throws ClassCastException.
            SSZMediaTrimmerActivity.MediaTrimmerActivityCallback actionListener =
                    (SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction;
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            // The tracker's source type is parsed from the job's business id through parseIntSafe.
            int sourceType = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(actionListener.this$0.jobId));
            SSZMediaTrimmerActivity activity = actionListener.this$0;
            String prePage = TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName);
            String jobId = actionListener.this$0.jobId;
            StitchGuideClickTracker tracker = new StitchGuideClickTracker(reporter, sourceType, "trimmer_edit_page", prePage, jobId);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                tracker.invoke();
            }
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        GuideCancelActions.onCancel(this, dialog);
    }

}

/*
 * Answers a CommonDialog on behalf of a SSZMagicEffectEditActivity. Discarding reports an abandon
 * event and closes the activity with RESULT_CANCELED, while cancelling reports a give-up cancel
 * and leaves the activity open.
 */
package com.dalveren.sz.mediasdk.magic;

import android.app.Activity;
import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class MagicEditDialogCallback implements CommonDialog.CommonDialogCallback {
        /**
         * The reports draw on this activity's jobId, subPageName, tracker and page index.
         */
        public final SSZMagicEffectEditActivity activity;

        public MagicEditDialogCallback(SSZMagicEffectEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDiscard(Dialog dialog) {
            MediaUtils.logInfo("MagicEffectEditActivity", "confirm to cancel");
            // The abandon event carries the business ID derived from jobId, the previous page tag,
            // the magic IDs from buildMagicIdArray and the current page index, and it is sent
            // while the activity is still open.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMagicChooseAbandon(StickerUtils.getBusinessId(activity.jobId), "magic_select_page",
                    TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName),
                    activity.jobId, "save_local", activity.buildMagicIdArray(), activity.getPageIndex());
            // The result has to be set before finish() for the caller to receive RESULT_CANCELED.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }

        /**
         * The activity stays open; only the give-up cancel is tracked.
         */
        @Override
        public void onCancel(Dialog dialog) {
            MediaUtils.logInfo("MagicEffectEditActivity", "EditMagic GiveUp Edit PopupClick Cancel");
            activity.tracker.reportMagicGiveUpCancel(activity.jobId, activity.getPageIndex());
        }
    }

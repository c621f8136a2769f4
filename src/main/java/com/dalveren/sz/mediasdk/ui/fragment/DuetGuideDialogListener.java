/*
 * Reacts to the two buttons of the duet guide dialog. Confirm and cancel run the same steps:
 * dismiss the dialog, reset the fragment's duet state, show a toast when no headset is connected,
 * and store a shared boolean under the job's duet guide key. Only confirm also reports a click
 * event.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.GuideDialog;
import com.dalveren.sz.mediasdk.util.track.DuetGuidePopClickTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.ixtefen.android.appkit.tools.AppKitTools;

public class DuetGuideDialogListener implements GuideDialog.GuideListener {
    public final SSZMediaTakeFragment fragment;
    /**
     * Guide dialog that either button closes; the dialog argument passed to the callbacks is not
     * used.
     */
    public final GuideDialog dialog;

    public DuetGuideDialogListener(SSZMediaTakeFragment takeFragment, GuideDialog guideDialog) {
        this.fragment = takeFragment;
        this.dialog = guideDialog;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        MediaUtils.logInfo("duet - mediaGuideDialog", " click confirm");
        this.dialog.dismiss();
        SSZMediaTakeFragment.resetDuetState(this.fragment);
        if (!this.fragment.isHeadsetConnected()) {
            this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_duet_recordsound_earpiece), false, false);
        }
        // Stores true under a key derived from the job ID, so the flag is kept per job.
        MediaUtils.putSharedBoolean(this.fragment.getContext(), StickerUtils.getDuetGuideKey(this.fragment.globalConfig.getJobId()), true);
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        // The business ID goes to this track as an int through parseIntSafe, while the close
        // listener passes it as a string.
        int configValue = TrackPageUtils.parseIntSafe(this.fragment.globalConfig.getGeneralConfig().getBusinessId());
        String prePageTag = TrackPageUtils.getPrePageTag(this.fragment.globalConfig.getJobId(), this.fragment.preSubPageName);
        String jobId = this.fragment.globalConfig.getJobId();
        DuetGuidePopClickTrack clickTrack = new DuetGuidePopClickTrack(reporter, configValue, "video_create_page", prePageTag,
                jobId);
        // The V1 check's result is discarded, so only V2 reporting sends the confirm click.
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            clickTrack.invoke();
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        MediaUtils.logInfo("duet - mediaGuideDialog", " click cancel");
        this.dialog.dismiss();
        SSZMediaTakeFragment.resetDuetState(this.fragment);
        // Cancel repeats the confirm steps up to the shared-preference write but reports no click.
        if (!this.fragment.isHeadsetConnected()) {
            this.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_duet_recordsound_earpiece), false, false);
        }
        MediaUtils.putSharedBoolean(this.fragment.getContext(), StickerUtils.getDuetGuideKey(this.fragment.globalConfig.getJobId()), true);
    }
}

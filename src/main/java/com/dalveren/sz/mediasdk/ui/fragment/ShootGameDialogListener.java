/*
 * Handles the confirm and close buttons of the shoot-game confirmation dialog on the take
 * fragment. Both buttons dismiss the dialog and report a tracking event under the page
 * "video_create_page" and type "shoot_99game", with the business id parsed through parseIntSafe.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class ShootGameDialogListener
        implements CommonDialog.CommonDialogCallback {
    public final SSZMediaTakeFragment fragment;

    public ShootGameDialogListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        dialog.dismiss();
        SSZMediaTakeFragment fragment = this.fragment;
        // Recording is stopped before the camera button click is simulated, so that click acts on
        // a stopped recorder.
        fragment.stopRecording();
        this.fragment.toolPanel.getCameraBtnHelper().cameraButton.performClick();
        // The confirm report adds the action "confirm"; the pre-page name and job id both come
        // from the job id in the global config.
        MediaTrackReporter.SingletonHolder.INSTANCE.reportConfirmationButtonClick(TrackPageUtils.parseIntSafe(this.fragment.globalConfig.getGeneralConfig().getBusinessId()),
                "video_create_page", TrackPageUtils.getPrePageName(this.fragment.globalConfig.getJobId()),
                this.fragment.globalConfig.getJobId(), "shoot_99game", "confirm");
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Closing leaves recording untouched and only reports the popup close.
        dialog.dismiss();
        MediaTrackReporter.SingletonHolder.INSTANCE.reportConfirmationPopClose(TrackPageUtils.parseIntSafe(fragment.globalConfig.getGeneralConfig().getBusinessId()),
                "video_create_page", TrackPageUtils.getPrePageName(fragment.globalConfig.getJobId()),
                fragment.globalConfig.getJobId(), "shoot_99game");
    }
}

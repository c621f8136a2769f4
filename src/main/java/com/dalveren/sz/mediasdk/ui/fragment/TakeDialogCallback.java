/*
 * Handles the three buttons of the take page's discard dialog. Cancel only dismisses and reports.
 * Discard reports, clears the take data through clearTakeData, sends beauty and effect events
 * around an async DiscardClickRunnable and dismisses. Start over cancels any running recording,
 * resets the capture and reports. Each choice reports through reportOptionChoose with the current
 * segment count.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardDialog;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class TakeDialogCallback implements DiscardDialog.DiscardListener {

    public final SSZMediaTakeFragment takeFragment;

    public TakeDialogCallback(SSZMediaTakeFragment takeFragment) {
        this.takeFragment = takeFragment;
    }

    @Override
    public void onCancel(Dialog dialog, boolean removed) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: dialog cancel");
        // removed tells whether the dialog is already gone; dismiss is called only when it is not.
        if (!removed) {
            dialog.dismiss();
        }

        // The business id here comes from the general config rather than from
        // TrackPageUtils.getBusinessId.
        MediaTrackReporter.SingletonHolder.INSTANCE.reportOptionChoose(takeFragment.globalConfig.getGeneralConfig().getBusinessId(),
                "video_create_page",
                TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName),
                takeFragment.globalConfig.getJobId(),
                "cancel",
                "close_create_page",
                TrackPageUtils.getCaptureType("video"),
                takeFragment.getSegmentCount());
    }

    @Override
    public void onDiscard(Dialog dialog) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: dialog discard");
        MediaTrackReporter.SingletonHolder.INSTANCE.reportOptionChoose(takeFragment.globalConfig.getGeneralConfig().getBusinessId(),
                "video_create_page",
                TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName),
                takeFragment.globalConfig.getJobId(),
                "discard",
                "close_create_page",
                TrackPageUtils.getCaptureType("video"),
                takeFragment.getSegmentCount());
        // Take data is cleared before the beauty and array events, so those events read the
        // segment count and magic ids after clearing.
        SSZMediaTakeFragment.clearTakeData(takeFragment);
        takeFragment.tracker.reportBeautyEffects(takeFragment.globalConfig.getJobId(), "video", "discard_click", takeFragment.getSegmentCount() + 1, takeFragment.getBeautyParams(), takeFragment.toolPanel.getBeautyView().getV2Beauty(), takeFragment.getSegmentCount()+1);
        takeFragment.runAsync(new DiscardClickRunnable(this));
        takeFragment.tracker.reportArrayEvent(takeFragment.globalConfig.getJobId(), "video", takeFragment.cameraDataManager.getMagicIds(), "discard_click", takeFragment.getSegmentCount());
        dialog.dismiss();

    }

    @Override
    public void onStartOver(Dialog dialog) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: dialog start over");
        // A recording in progress is cancelled before the segments are reset.
        if (takeFragment.toolPanel.getCameraBtnHelper().isCameraBusy()) {
            takeFragment.cancelRecording();
        }
        // When the first segment is a stitch segment the stitch flow restarts; otherwise the
        // camera is reset as for a fresh take. Effect info is reset in both cases.
        CameraData cameraData = takeFragment.cameraDataManager.getFirstData();
        if (cameraData != null && cameraData instanceof StitchCameraData) {
            takeFragment.restartStitch();
        } else {
            takeFragment.resetCamera(true);
        }
        takeFragment.cameraController.resetEffectInfo();
        dialog.dismiss();
        // These events run after the reset, so the counts and magic ids they send describe the
        // reset state; the beauty event passes the count plus one.
        takeFragment.tracker.reportBeautyEffects(takeFragment.globalConfig.getJobId(), "video", "start_over_click", takeFragment.getSegmentCount() + 1, takeFragment.getBeautyParams(), takeFragment.toolPanel.getBeautyView().getV2Beauty(), takeFragment.getSegmentCount()+1);
        takeFragment.runAsync(new StartOverClickRunnable(this));
        takeFragment.tracker.reportArrayEvent(takeFragment.globalConfig.getJobId(), "video", takeFragment.cameraDataManager.getMagicIds(), "start_over_click", takeFragment.getSegmentCount());
        // The option report comes last, also after the reset.
        MediaTrackReporter.SingletonHolder.INSTANCE.reportOptionChoose(takeFragment.globalConfig.getGeneralConfig().getBusinessId(),
                "video_create_page",
                TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName),
                takeFragment.globalConfig.getJobId(),
                "start_over",
                "close_create_page",
                TrackPageUtils.getCaptureType("video"),
                takeFragment.getSegmentCount());
    }
}

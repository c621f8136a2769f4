/*
 * Handles the two choices of the delete-segment dialog for the take fragment. Discard removes the
 * last recorded segment from cameraDataManager. It then either resets the camera when nothing is
 * left, or rolls the record button's progress markers and durations back to the remaining
 * segments, and finally reports the deletion. Cancel leaves the data in place and only sends
 * tracking events, with an async DeleteCancelTask queued between them.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class DeleteDialogCallback implements CommonDialog.CommonDialogCallback {

    public final SSZMediaTakeFragment takeFragment;

    public DeleteDialogCallback(SSZMediaTakeFragment takeFragment) {
        this.takeFragment = takeFragment;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        // shootMode is read before deleteLastData so the report describes the segment being
        // removed; it stays an empty string when there is no last segment.
        CameraData current1 = takeFragment.cameraDataManager.getLastData();
        String shootMode = "";
        if (current1 != null) {
            shootMode = current1.getShootMode();
        }
        MediaUtils.logInfo("SSZMediaTakeFragment", "onResolve: shootMode = " + shootMode);
        takeFragment.cameraDataManager.deleteLastData();
        // Null current data means the deleted segment was the only one, so the camera and its
        // effect info go back to the initial state.
        if (takeFragment.cameraDataManager.getCurrent() == null) {
            takeFragment.resetCamera(true);
            takeFragment.cameraController.resetEffectInfo();
        } else {
            CameraBtnHelper cameraBtnHelper = takeFragment.toolPanel.getCameraBtnHelper();
            CameraButtonWrapper cameraButtonWrapper = cameraBtnHelper.wrapper;
            cameraButtonWrapper.setHitPausePoint(false);
            // Drop the last progress marker and remember the new last one
            CameraButton cameraButton = cameraButtonWrapper.cameraButton;
            // Example: markers [30, 65, 100] become [30, 65] and lastProgressMarker becomes 65; a
            // single marker [40] leaves an empty list and lastProgressMarker 0. An empty list is
            // left untouched.
            int lastIndex = cameraButton.progressMarkers.size() - 1;
            if (!cameraButton.progressMarkers.isEmpty() && lastIndex < cameraButton.progressMarkers.size()) {
                cameraButton.progressMarkers.remove(lastIndex);
                if (!cameraButton.progressMarkers.isEmpty()) {
                    cameraButton.lastProgressMarker = (Integer) cameraButton.progressMarkers.get(
                            cameraButton.progressMarkers.size() - 1);
                } else {
                    cameraButton.lastProgressMarker = 0;
                }
            }
            // Redraws the button so the removed marker disappears, then sets the button and
            // pause-panel durations to the total of the remaining segments.
            cameraButtonWrapper.cameraButton.invalidate();
            cameraBtnHelper.setDuration(
                    takeFragment.cameraDataManager.getTotalDuration());
            SSZPausePanelHelper timerPauseHelper = takeFragment.toolPanel.getTimerPauseHelper();
            if (timerPauseHelper != null) {
                timerPauseHelper.setRecordedDuration(takeFragment.cameraDataManager.getTotalDuration());
            }
        }
        // When the segment now current is a stitch segment, the next button is unchecked.
        if (takeFragment.cameraDataManager.getCurrent() != null && takeFragment.cameraDataManager.getCurrent()
                instanceof StitchCameraData) {
            takeFragment.toolPanel.getCameraBtnHelper().nextButton.setChecked(false);
        }
        // stitchFlag is 1 when the first segment is a stitch segment and 0 otherwise, and is sent
        // with the delete report.
        int stitchFlag = 0;
        if (takeFragment.cameraDataManager.getFirstData() != null && takeFragment.cameraDataManager.getFirstData()
                instanceof StitchCameraData) {
            stitchFlag = 1;
        }
        MediaTrackReporter.SingletonHolder.INSTANCE.reportShootVideoDelete(
                TrackPageUtils.getBusinessId(takeFragment.globalConfig.getJobId()),
                "video_create_page",
                TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(), ""),
                takeFragment.globalConfig.getJobId(), shootMode,
                TrackPageUtils.getCaptureType("video"), 1, stitchFlag);
    }

    @Override
    public void onCancel(Dialog dialog) {
        // Segment counts are passed plus one here, while the array event below passes the plain
        // count.
        takeFragment.tracker.reportBeautyEffects(takeFragment.globalConfig.getJobId(), "video",
                "delete_cancel", takeFragment.getSegmentCount() + 1, takeFragment.getBeautyParams(),
                takeFragment.toolPanel.getBeautyView().getV2Beauty(),
                takeFragment.getSegmentCount() + 1);
        takeFragment.runAsync(new DeleteCancelTask(this));
        takeFragment.tracker.reportArrayEvent(takeFragment.globalConfig.getJobId(), "video",
                takeFragment.cameraDataManager.getMagicIds(), "delete_cancel",
                takeFragment.getSegmentCount());
        takeFragment.tracker.reportTwoStrings(takeFragment.globalConfig.getJobId(),
                TrackPageUtils.getCaptureType("video"));
    }
}

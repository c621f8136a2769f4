/*
 * Handles one recording progress tick. It converts durationMillis by integer division by 1000 and
 * stores the result on the current non-stitch segment. It then pushes the total recorded duration
 * into the record button's progress, duration text, next-button state and the optional pause
 * panel. When the active magic effect has a trimmed gallery background, it stops recording once
 * the elapsed time reaches the end of that trimmed window. Ticks that arrive after the segment is
 * completed are logged and ignored.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.ui.fragment.CameraFragmentCallback;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeToolListener;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.MagicEffectState;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

public final class RecordProgressTask implements Runnable {

    public final CameraRecordListener owner;
    public final long durationMillis;

    public RecordProgressTask(CameraRecordListener owner, long durationMillis) {
        this.owner = owner;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        CameraRecordCallback recordCallback = owner.controller.getCallback();
        // Integer division truncates, so for example 2500 becomes 2. This same value is stored as
        // the duration and compared against the trimmer window below.
        long elapsed = durationMillis / 1000L;
        CameraFragmentCallback fragmentCallback = (CameraFragmentCallback) recordCallback;
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera on recording");
        CameraData current = fragmentCallback.fragment.cameraDataManager.getCurrent();
        if (current != null) {
            // Stops a late tick from overwriting the final durations that RecordCompleteTask
            // wrote.
            if (current.isRecordCompleted()) {
                MediaUtils.logInfo("SSZMediaTakeFragment",
                        "Take fragment: on recording callback but has completed");
            } else {
                // Stitched segments keep their own duration, but the UI below still refreshes.
                if (!(current instanceof StitchCameraData)) {
                    current.setDuration(elapsed);
                }
                SSZMediaTakeFragment takeFragment = fragmentCallback.fragment;
                SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
                // Total over all segments, not only the current one, drives every view update
                // below.
                int totalDuration = takeFragment.cameraDataManager.getTotalDuration();
                CameraBtnHelper cameraBtnHelper = toolPanel.cameraBtnHelper;
                cameraBtnHelper.wrapper.setProgress(totalDuration);
                cameraBtnHelper.updateDurationText(totalDuration);
                cameraBtnHelper.setNextButtonActive(totalDuration);
                SSZPausePanelHelper pausePanelHelper = toolPanel.pausePanelHelper;
                if (pausePanelHelper != null) {
                    pausePanelHelper.updateRecordedDuration(totalDuration);
                }
                MagicEffectState magicState = fragmentCallback.fragment.magicEffectState;
                SSZMediaMagicEffectEntity magicEntity = magicState.effectEntity;
                // Auto-stop applies only when the effect has gallery background info that carries
                // a trimmer entity.
                if (magicEntity != null && magicEntity.getMediaGalleryBgInfo() != null
                        && magicState.effectEntity.getMediaGalleryBgInfo().getTrimmerEntity() != null) {
                    long startTime = magicState.effectEntity.getMediaGalleryBgInfo().getStartTime();
                    // The window is end minus start, divided by magicState.progress when that is
                    // positive; the 30 tolerance is scaled the same way. For example, start 1000,
                    // end 6000 and progress 2.0 give a window of 2500 and a tolerance of 15. A
                    // progress of zero or less keeps 5000 and 30.
                    long trimmerDuration = magicState.effectEntity.getMediaGalleryBgInfo().getEndTime() - startTime;
                    long tolerance = 30L;
                    float speed = magicState.progress;
                    if (speed > 0.0F) {
                        trimmerDuration = (long) (trimmerDuration / speed);
                        tolerance = (long) (30L / speed);
                    }
                    // Pause once the recording reaches the end of the trimmed gallery background
                    if (tolerance + elapsed >= trimmerDuration && magicState.isSelected) {
                        // Cleared before acting, so the stop fires once per selection even if
                        // effectListener is null.
                        magicState.isSelected = false;
                        if (magicState.effectListener != null) {
                            MediaUtils.logInfo("CameraRecordTimer", "updateProgress pause durationMillseconds="
                                    + elapsed + " ,trimmerDuration=" + trimmerDuration);
                            // Dropping the background info makes later ticks fail the check above,
                            // so the block cannot run again.
                            magicState.effectEntity.setMediaGalleryBgInfo(null);
                            // The effect listener must be a TakeToolListener for this cast.
                            TakeToolListener toolListener = (TakeToolListener) magicState.effectListener;
                            MediaUtils.logInfo("SSZMediaTakeFragment",
                                    "Take fragment: camera record pause");
                            SSZMediaTakeFragment pausedFragment = toolListener.fragment;
                            // Recording stops before the record views refresh; the magic icon is
                            // then restored from the effect's image URL if an effect is still set.
                            pausedFragment.stopRecording();
                            toolListener.fragment.refreshRecordViews(false);
                            SSZMediaTakeFragment fragment = toolListener.fragment;
                            if (fragment.magicEffectState.effectEntity != null) {
                                fragment.toolPanel.getMagicPanelHelper().updateMagicIcon(
                                        toolListener.fragment.magicEffectState.effectEntity.getImageUrl());
                            }
                        }
                    }
                }
            }
        }
    }
}

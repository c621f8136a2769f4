/*
 * Finishes a recording segment. It writes the final durations, magic effect and timer-pause info
 * into the current CameraData and marks it completed. It then pushes a finish state to every
 * tool-panel observer, jumps to preview when the data manager asks for it, and reports the speed
 * of the last segment. All state is reached through the take fragment behind owner.controller's
 * callback. Setting the completed flag is what makes later RecordProgressTask ticks stop
 * overwriting the segment duration.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.TimerToPauseInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.ui.fragment.CameraFragmentCallback;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.SpeedInfoTask;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public final class RecordCompleteTask implements Runnable {

    public final CameraRecordListener owner;
    public final String jobId;
    public final long durationMs;
    public final long audioDurationMs;
    public final long videoMicroDurationMs;

    public RecordCompleteTask(CameraRecordListener owner, String jobId, long durationMs, long audioDurationMs, long videoMicroDurationMs) {
        this.owner = owner;
        this.jobId = jobId;
        this.durationMs = durationMs;
        this.audioDurationMs = audioDurationMs;
        this.videoMicroDurationMs = videoMicroDurationMs;
    }

    @Override
    public void run() {
        // The controller's callback must be a CameraFragmentCallback, or this cast throws.
        CameraFragmentCallback fragmentCallback = (CameraFragmentCallback) owner.controller.getCallback();
        CameraData current = fragmentCallback.fragment.cameraDataManager.getCurrent();
        if (current != null) {
            // Only the first completion of a non-stitch segment copies the measured values. An
            // already-completed or StitchCameraData segment keeps its own values.
            if (!current.isRecordCompleted() && !(current instanceof StitchCameraData)) {
                current.setDuration(durationMs);
                current.setAudioDuration(audioDurationMs);
                current.setVideoMicroDuration(videoMicroDurationMs);
                current.setMagicEntity(fragmentCallback.fragment.getCurrentMagic());
                SSZMediaToolPanel toolPanel = fragmentCallback.fragment.toolPanel;
                SSZPausePanelHelper timerPauseHelper;
                if (toolPanel != null) {
                    timerPauseHelper = toolPanel.getTimerPauseHelper();
                } else {
                    timerPauseHelper = null;
                }
                // The flag is true only when a pause helper exists and has music info. The value
                // is durationMs cast to int and floored at 0, used only when a pause point is
                // selected (selectedPauseMillis != -1). For example, durationMs 4200 with a
                // selected pause gives 4200; with no selection it gives 0.
                current.setTimerToPauseInfo(new TimerToPauseInfo(
                        timerPauseHelper != null && timerPauseHelper.musicInfo != null,
                        timerPauseHelper != null && timerPauseHelper.selectedPauseMillis != -1L
                                ? Math.max(0, (int) durationMs) : 0));
            }
            // Set outside the inner check, so stitched or repeated completions are also marked and
            // progress ticks stop touching them.
            current.setRecordCompleted(true);
        }
        if (fragmentCallback.fragment.toolPanel != null) {
            MediaUtils.logInfo("SSZMediaTakeFragment",
                    "Take fragment: recording time is too long and correct the view");
            SSZMediaTakeFragment takeFragment = fragmentCallback.fragment;
            SSZMediaToolPanel toolPanel = takeFragment.toolPanel;
            // Built from the data manager's preview decision and total duration after this
            // segment's values were written, so observers see the final total.
            CameraRecordFinishState finishState = new CameraRecordFinishState(
                    takeFragment.cameraDataManager.shouldPreviewVideo(),
                    fragmentCallback.fragment.cameraDataManager.getTotalDuration());
            for (ToolViewListener toolView : toolPanel.getPanelObservers()) {
                toolView.onIconSelected(finishState);
            }
            // For stitched data the next button is unchecked as well.
            if (current != null && current instanceof StitchCameraData) {
                fragmentCallback.fragment.toolPanel.getCameraBtnHelper().nextButton.setChecked(false);
            }
        }
        // Evaluated after the panel update. Preview jumps happen even when the tool panel is null.
        if (fragmentCallback.fragment.cameraDataManager.shouldPreviewVideo()) {
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: jump to preview");
            SSZMediaTakeFragment.jumpToPreview(fragmentCallback.fragment);
        }
        SSZMediaTakeFragment takeFragment = fragmentCallback.fragment;
        float[] speedUse = takeFragment.cameraDataManager.getSpeedUse();
        // Takes the last speedUse entry as the current speed; the array must be non-empty or
        // indexing throws.
        float curSpeed = speedUse[speedUse.length - 1];
        MediaUtils.logInfo("SSZMediaTakeFragment", " reportSpeedInfo curSpeed = " + curSpeed);
        // Zero-based index of the newest segment; for example, 3 segments gives index 2.
        int segmentIndex = takeFragment.cameraDataManager.getSize() - 1;
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        String businessId = takeFragment.globalConfig.getGeneralConfig().getBusinessId();
        String fromPage = TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
        String currentJobId = takeFragment.globalConfig.getJobId();
        String speedText = TrackPageUtils.formatRatio(curSpeed);
        SpeedInfoTask speedInfoTask = new SpeedInfoTask(reporter, businessId,
                "video_create_page", fromPage, currentJobId, speedText, segmentIndex, "edit");
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        // The speed report is sent only when the reporter's track type supports V2.
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            speedInfoTask.invoke();
        }
    }
}

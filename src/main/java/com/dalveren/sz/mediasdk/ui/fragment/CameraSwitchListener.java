/*
 * Reacts to camera switch results for SSZMediaTakeFragment. On success it stores the new facing in
 * the fragment's cameraStatus and posts a tool visibility update to the main thread. It then
 * reports a switch_camera click through the V1 tracker, the V2 reporter or both, depending on the
 * reporter's track type.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSwitchCallback;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.CameraButtonClickTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.Objects;

public class CameraSwitchListener implements CameraSwitchCallback {
    public final SSZMediaTakeFragment takeFragment;

    public CameraSwitchListener(SSZMediaTakeFragment takeFragment) {
        this.takeFragment = takeFragment;
    }

    /**
     * 摄像头切换完成
     * @param isFrontCamera 是否为前置摄像头
     */
    @Override
    public void onCameraSwitched(boolean isFrontCamera) {
        Log.i("SSZMediaTakeFragment", "Take fragment: on camera switch done: " + isFrontCamera);
        takeFragment.cameraStatus.setFrontCamera(isFrontCamera);
        takeFragment.runOnMainThread(new ToolVisibilityRunnable(this, isFrontCamera));

        // All event values are read from the fragment up front, so the V1 and V2 paths report the
        // same snapshot.
        String captureMode = takeFragment.getTrackMode();
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        int sourceType = TrackPageUtils.parseIntSafe(takeFragment.globalConfig.getGeneralConfig().getBusinessId());
        String pageSource = TrackPageUtils.getPrePageTag(takeFragment.globalConfig.getJobId(), takeFragment.preSubPageName);
        String cameraType = isFrontCamera ? "front_camera" : "rear_camera";
        String jobId = takeFragment.globalConfig.getJobId();
        String captureModeName = TrackPageUtils.getCaptureKind(captureMode);
        int segmentCount = takeFragment.getSegmentCount();
        boolean magicPanelVisible = takeFragment.toolPanel.isItemEnabled(1001);
        boolean beautyPanelVisible = takeFragment.toolPanel.isItemEnabled(1002);
        // V2 report, invoked only when the track type supports it
        MediaTrackReporter.TrackAction v2Task = new CameraButtonClickTask(reporter, sourceType,
                "video_create_page", pageSource, jobId, cameraType);
        // The two checks are independent: a track type that supports both versions sends both
        // events, and one that supports neither sends nothing.
        if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
            com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
            // A null tracker throws NullPointerException here before any V1 field is built.
            Objects.requireNonNull(tracker);
            JsonObject object = new JsonObject();
            tracker.putBusinessIdAndJobId(object, jobId);
            object.addProperty("mode", captureMode);
            object.addProperty("capture_mode", captureModeName);
            // num_segments is added only when the tracker's hasValue accepts the count; every
            // other field is always present in the V1 payload.
            if (tracker.hasValue(segmentCount)) {
                object.addProperty("num_segments", segmentCount);
            }
            object.addProperty("is_magic_panel_visible", magicPanelVisible);
            object.addProperty("is_beauty_panel_visible", beautyPanelVisible);
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_create");
            entity.setOperation("click");
            entity.setTarget_type("switch_camera");
            TrackHelper.send(object, entity);
        }
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            v2Task.invoke();
        }
    }

    @Override
    public void onCameraSwitchFailed(String type) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: on camera switch error");
    }

}

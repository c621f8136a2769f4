/*
 * Requests camera permission for a fragment, adding audio when the button type is "video". It
 * wires three callbacks, each given this helper; PermissionTrackCallback reads the helper's
 * tracker, fragment and jobId to report the outcome.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

public class CameraPermissionHelper {
    public final EventTracker trackRecorder;
    public final CameraPermissionTipsView tipsView;
    public PermissionTipsListener listener;
    public final Fragment fragment;
    public boolean isRecording;
    public boolean permissionGranted = false;
    public String jobId;

    public CameraPermissionHelper(Fragment fragment, CameraPermissionTipsView tipsView, String jobId) {
        this.fragment = fragment;
        this.trackRecorder = TrackHelper.tracker;
        this.tipsView = tipsView;
        this.jobId = jobId;
    }

    public void requestPermissions(String buttonType, boolean isRecording) {
        // A missing fragment, or a fragment with no activity, makes the call return silently
        // without requesting anything.
        if (fragment == null) {
            return;
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        String[] permissions = "video".equals(buttonType) ? PermissionHelper.cameraAudioPermissions : PermissionHelper.cameraPermissions;
        PermissionHelper.PermissionRequest request = PermissionHelper.create(activity);
        request.permissions = permissions;
        // The caller's isRecording argument goes into the request's requesting flag; the
        // isRecording field is not changed here.
        request.requesting = isRecording;
        request.deniedCallback = new CameraPermissionGrantedHandler(this);
        request.resultCallback = new CameraPermissionDeniedHandler(this);
        request.permissionListener = new PermissionTrackCallback(this);
        request.request();
    }

    public interface PermissionTipsListener {

    }
}

/*
 * Reports camera and microphone permission events for CameraPermissionHelper's fragment page to
 * that helper's tracker. onRequested sends an event with an empty value for each requested
 * permission and records the dialog time for the job. onResult sends a value chosen from the
 * result state and from whether each permission is in the list to check. Permissions other than
 * camera and record audio are ignored, and names are matched case-insensitively.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.autotracker.AutoTracker;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PermissionTrackCallback implements PermissionHelper.PermissionListener {
    public final CameraPermissionHelper permissionHelper;

    public PermissionTrackCallback(CameraPermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onRequested(LinkedHashMap<String, Boolean> result) {
        // A null or empty map reports nothing, not even the timing record.
        if (result == null || result.size() <= 0) {
            return;
        }

        Iterator<String> iterator = result.keySet().iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                permissionHelper.trackRecorder.reportStringTriple("camera", AutoTracker.getPageName(permissionHelper.fragment), "");
            } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                permissionHelper.trackRecorder.reportStringTriple("record_audio", AutoTracker.getPageName(permissionHelper.fragment), "");
            }
        }

        TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
        String jobId = permissionHelper.jobId;
        // An empty or null jobId is only logged; the dialog time is recorded only for a non-empty
        // one.
        if (TextUtils.isEmpty(jobId)) {
            Log.i("SSZMediaTimeStatisticsRecorder",
                    "onShowRequestPermissionDialog: empty jobId, jobId = " + jobId);
        } else {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder",
                    "onShowRequestPermissionDialog: jobId = " + jobId);
            recorder.recordPermissionDialogShown(jobId);
        }
    }

    @Override
    public void onResult(
            int state,
            LinkedHashMap<String, Boolean> result,
            List<String> permissionToCheck) {
        if (result == null || result.size() <= 0) {
            return;
        }

        // State 3 reports "2" for both permissions, whatever permissionToCheck holds.
        if (state == 3) {
            Iterator<String> iterator = result.keySet().iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    permissionHelper.trackRecorder.reportStringTriple("camera", AutoTracker.getPageName(permissionHelper.fragment), "2");
                } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                    permissionHelper.trackRecorder.reportStringTriple("record_audio", AutoTracker.getPageName(permissionHelper.fragment), "2");
                }
            }
        } else {
            // Other states report "10" for state 1 and "11" otherwise, but only for permissions
            // listed in permissionToCheck; the rest still report "2". For example, state 1 with
            // camera and audio in the map and only audio to check reports camera "2" and
            // record_audio "10".
            String forbidAction = "11";
            if (state == 1) {
                forbidAction = "10";
            }

            Iterator<String> iterator = result.keySet().iterator();
            while (iterator.hasNext()) {
                String permission = iterator.next();
                // A null permissionToCheck treats every permission as unlisted.
                if (permissionToCheck != null && permissionToCheck.contains(permission)) {
                    if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        permissionHelper.trackRecorder.reportStringTriple("camera", AutoTracker.getPageName(permissionHelper.fragment), forbidAction);
                    } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                        permissionHelper.trackRecorder.reportStringTriple("record_audio", AutoTracker.getPageName(permissionHelper.fragment), forbidAction);
                    }

                } else if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    permissionHelper.trackRecorder.reportStringTriple("camera", AutoTracker.getPageName(permissionHelper.fragment), "2");
                } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                    permissionHelper.trackRecorder.reportStringTriple("record_audio", AutoTracker.getPageName(permissionHelper.fragment), "2");
                }
            }
        }
    }
}

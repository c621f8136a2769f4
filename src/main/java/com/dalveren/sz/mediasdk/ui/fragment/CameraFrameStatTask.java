/*
 * Records the camera's first-frame time for the current job in the shared TimeStatisticsRecorder
 * and then decides whether to clear the recorder. The first if-chain stores timeMillis only when
 * the fragment's job id is non-empty, the recorder's current wrapper exists, the wrapper belongs
 * to that same job and no time is recorded yet; every other case only logs. The second chain sets
 * uploadAllData to false when the wrapper is missing, the job id is empty or the ids differ. In
 * the remaining cases, including the background case, it stays true and clearInternal(null) runs.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public class CameraFrameStatTask implements Runnable {
    /**
     * Source of globalConfig, which gives the job id, and of preSubPageName.
     */
    public final SSZMediaTakeFragment fragment;
    /**
     * First-frame time to record, supplied when the task is created.
     */
    public final long timeMillis;

    @Override
    public void run() {
        String jobId;
        SSZMediaGlobalConfig sSZMediaGlobalConfig = this.fragment.globalConfig;
        if (sSZMediaGlobalConfig == null) {
            // A null global config is treated as an empty job id, so the first chain only logs and
            // the second leaves uploadAllData false.
            jobId = "";
        } else {
            jobId = sSZMediaGlobalConfig.getJobId();
        }
        TimeStatisticsRecorder timeStatisticsRecorder = TimeStatisticsRecorder.Holder.INSTANCE;
        long timeMillis = this.timeMillis;
        boolean uploadAllData = true;
        if (TextUtils.isEmpty(jobId)) {
            Log.i("SSZMediaTimeStatisticsRecorder", "recordCameraFirstFrameTime: empty jobId, jobId = "
                    + jobId);
        } else if (timeStatisticsRecorder.currentTimeWrapper == null) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder",
                    "recordCameraFirstFrameTime: currentTimeStatisticsWrapper == null, jobId = "
                    + jobId + " timeMillis = " + timeMillis);
        } else if (!jobId.equals(timeStatisticsRecorder.currentTimeWrapper.name)) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder",
                    "recordCameraFirstFrameTime: already has TimeStatisticsWrapper, new jobId = "
                    + jobId + " old jobId = " + timeStatisticsRecorder.currentTimeWrapper.name + " timeMillis = " + timeMillis);
        } else if (timeStatisticsRecorder.currentTimeWrapper.elapsedTime > 0L) {
            Log.i("SSZMediaTimeStatisticsRecorder",
                    "recordCameraFirstFrameTime: already recorded, jobId = " + jobId
                    + " input timeMillis = " + timeMillis + " recorded timeMillis = "
                    + timeStatisticsRecorder.currentTimeWrapper.elapsedTime);
        } else {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder",
                    "recordCameraFirstFrameTime: jobId = " + jobId + " timeMillis = " + timeMillis);
            timeStatisticsRecorder.currentTimeWrapper.elapsedTime = timeMillis;
        }
        String subPageName = this.fragment.preSubPageName;
        if (timeStatisticsRecorder.currentTimeWrapper == null) {
            Log.i("SSZMediaTimeStatisticsRecorder",
                    "uploadStatistics: not upload data, can not find timeStatisticsWrapper for specified jobId, jobId = " + jobId);
            uploadAllData = false;
        } else if (TextUtils.isEmpty(jobId)) {
            Log.i("SSZMediaTimeStatisticsRecorder", "uploadStatistics: not upload data, jobId is empty, jobId = "
                    + jobId);
            uploadAllData = false;
        } else if (!jobId.equals(timeStatisticsRecorder.currentTimeWrapper.name)) {
            Log.i("SSZMediaTimeStatisticsRecorder", "uploadStatistics: not upload data, the jobId does not match, input jobId = "
                    + jobId + " original jobId = " + timeStatisticsRecorder.currentTimeWrapper.name);
            uploadAllData = false;
        } else if (timeStatisticsRecorder.wasInBackground) {
            Log.i("SSZMediaTimeStatisticsRecorder",
                    "uploadStatistics: not upload data, app change to background during recording, input jobId = " + jobId);
        } else {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "uploadStatistics: not upload data, the timeStatistics in the wrapper is null, input jobId = " + jobId);
        }
        // The recorder is cleared only on the paths where all three checks above passed.
        if (uploadAllData) {
            timeStatisticsRecorder.clearInternal(null);
        }
    }

    public CameraFrameStatTask(SSZMediaTakeFragment.Callback callback, SSZMediaTakeFragment fragment, long timeMillis) {
        this.fragment = fragment;
        this.timeMillis = timeMillis;
    }
}

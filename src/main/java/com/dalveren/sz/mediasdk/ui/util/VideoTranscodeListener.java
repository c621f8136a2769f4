/*
 * Receives the transcode engine's callbacks for one video compression and turns them into task
 * completion codes, cover files, job events and report entries. onTranscodeStart stores the report
 * entity and start time that later callbacks read. onTranscodeCompleted first checks the media at
 * sourcePath and turns a bad result into a failure. Otherwise it either queues background audio
 * processing or completes the task with 0 and reports. Failure completes the task with -1 and
 * cancellation with -2, while frame and progress callbacks go to the task's job.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTaskInfo;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTaskHolder;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.TranscodeListener;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

import java.io.File;
import java.util.UUID;

/**
 * Handles transcode engine callbacks for one compression. The cover and progress callbacks cast
 * compressTask to CompressVideoTask.Callback, so the holder must be of that type.
 */
public class VideoTranscodeListener implements TranscodeListener {
    /**
     * Set by onTranscodeStart and read only for the engine-time log at the end of
     * onTranscodeCompleted.
     */
    public long transcodeStartMillis;
    /**
     * Null until onTranscodeStart runs, which is why onTranscodeFailed checks it before writing
     * the error code.
     */
    public CompressResultEntity reportEntity;
    public final CompressVideoTaskHolder compressTask;
    /**
     * Supplied by the caller and used as the base for costMillis in both the completed and failed
     * paths.
     */
    public final long startTimeMillis;
    public final String sourcePath;
    public final MediaEditBottomBarEntity bottomBarEntity;

    public VideoTranscodeListener(
        CompressVideoTaskHolder compressTask,
        long startTimeMillis,
        String sourcePath,
        MediaEditBottomBarEntity bottomBarEntity) {
        this.compressTask = compressTask;
        this.startTimeMillis = startTimeMillis;
        this.sourcePath = sourcePath;
        this.bottomBarEntity = bottomBarEntity;
    }

    @Override
    public void onTranscodeStart(CompressResultEntity reportEntity) {
        this.reportEntity = reportEntity;
        transcodeStartMillis = System.currentTimeMillis();
    }

    @Override
    public void onTranscodeCompleted(long resultMillis) {
        // Measured from the caller's start time rather than transcodeStartMillis, so it includes
        // any time before the engine started.
        long costMillis = System.currentTimeMillis() - startTimeMillis;
        boolean mediaUnbroken = MediaHelper.isMediaUnbroken(MediaSDKSupportLibrary.get().getApplicationContext(), sourcePath);
        // A failed media check is rerouted through onTranscodeFailed with code 2015, and the early
        // return keeps the task from also being completed with 0 below.
        if (!mediaUnbroken) {
            onTranscodeFailed(
                SSZMediaLibException.createException(
                    null,
                    2018,
                    "mediaBroken"),
                2015);
            MediaUtils.logInfo("VIVIEN", "media Broken");
            return;
        }

        // Audio is processed separately when there is original audio or music and the job supports splitting it
        if (
            (!TextUtils.isEmpty(bottomBarEntity.getOriginalVideoAudioPath())
                || null != bottomBarEntity.getMusicInfo())
                && StickerUtils.getMusicConfig(bottomBarEntity.getJobId()).isSupportSpliteAudio()) {
            // In this branch this method does not call onProcessComplete; the task, report entity
            // and timings go to AudioTrackProcessTask, which bolts runs in the background.
            bolts.Task.callInBackground(new AudioTrackProcessTask(
                sourcePath,
                bottomBarEntity,
                startTimeMillis,
                costMillis,
                reportEntity,
                compressTask));
        } else {
            SSZMediaGeneralConfig cameraSettings = StickerUtils.getGeneralConfig(bottomBarEntity.getJobId());
            // 0 marks success, and the report that follows records hasAudio as false.
            compressTask.onProcessComplete(0);
            CompressTaskInfo compressTaskInfo = new CompressTaskInfo(costMillis, costMillis, 0L, startTimeMillis, "editpage", false);
            compressTaskInfo.hasAudio = false;
            StickerUtils.reportCompressDetail(
                bottomBarEntity.getJobId(),
                cameraSettings,
                bottomBarEntity,
                reportEntity,
                compressTaskInfo);
        }
        // Engine-only time. For example, a start callback at 1000 and completion at 4500 logs
        // 3500.
        long timeMillis = System.currentTimeMillis();
        MediaUtils.logInfo("VIVIEN", "VideoProcessor cost:" + (timeMillis - this.transcodeStartMillis));
    }

    @Override
    public void onFrameAvailable(Bitmap bitmap, long timestampNs) {
        // Throws ClassCastException if the holder is not a CompressVideoTask.Callback.
        CompressVideoTask.Callback callback = (CompressVideoTask.Callback) compressTask;
        MediaUtils.logInfo("GenerateCover",
            "compressVideoWithNewEngine - onTranscodeFirstFrame: bitmap = "
                + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight())
                + " timestampMillis = " + timestampNs);
        boolean isSuccess = false;
        try {
            String coverDir = MediaDirs.getJobDir(callback.getTask().videoCompressParams.jobId);
            // A random UUID with its dashes removed gives each call a new file name in the job
            // directory, so earlier covers are not overwritten.
            File coverFile = new File(coverDir, UUID.randomUUID().toString().replace("-", "") + "_cover.jpg");
            // The path is stored on the task before saving so that the generator writes there. On
            // failure it is reset below.
            callback.getTask().coverFilePath = coverFile.getPath();
            callback.getTask().coverTimestampMillis = timestampNs;
            isSuccess = VideoCoverGenerator.compressAndSaveCover(bitmap, callback.getTask().coverFilePath, callback.getTask().videoCompressParams.jobId);
            MediaUtils.logInfo("GenerateCover",
                "compressVideoWithNewEngine - onTranscodeFirstFrame Frame isSuccess = " + isSuccess + " coverFilePath = "
                    + callback.getTask().coverFilePath + " coverTimestampMillis = " + callback.getTask().coverTimestampMillis);
            if (!isSuccess) {
                // An empty path and -1 timestamp are the no-cover values that the job receives.
                callback.getTask().coverFilePath = "";
                callback.getTask().coverTimestampMillis = -1L;
            }
            MediaUtils.logInfo("CompressVideoTask",
                "coverFile.exists() : " + coverFile.exists() + " ,coverFile.length() : " + coverFile.length());
        } catch (Exception e) {
            // Any exception, including one from resolving the job directory, sets the same
            // no-cover values, so the job callback below still runs with isSuccess false.
            MediaUtils.logError("GenerateCover",
                "compressVideoWithNewEngine - onTranscodeFirstFrame: error: " + e.getMessage(), e);
            callback.getTask().coverFilePath = "";
            callback.getTask().coverTimestampMillis = -1L;
            e.printStackTrace();
        }
        // The job is notified whether or not the cover was saved, with the task id and the current
        // path and timestamp.
        SSZMediaJob job = callback.job;
        if (job != null) {
            job.mediaDidCompressFirstFrame(callback.getTask().videoCompressParams.taskId, isSuccess,
                callback.getTask().coverFilePath, callback.getTask().coverTimestampMillis);
        }
    }

    @Override
    public void onTranscodeFailed(SSZMediaLibException e, int videoErrorCodeK) {
        long costMillis = System.currentTimeMillis() - startTimeMillis;
        SSZMediaGeneralConfig cameraSettings = StickerUtils.getGeneralConfig(bottomBarEntity.getJobId());

        // -1 marks failure and is signalled before the report is built.
        compressTask.onProcessComplete(-1);
        // The error code is recorded only when onTranscodeStart has already supplied a report
        // entity.
        if (null != reportEntity) reportEntity.errorCode = videoErrorCodeK;
        CompressTaskInfo compressTaskInfo = new CompressTaskInfo(costMillis, costMillis, 0L, startTimeMillis, "editpage", false);
        compressTaskInfo.hasAudio = false;
        StickerUtils.reportCompressDetail(
            bottomBarEntity.getJobId(),
            cameraSettings,
            bottomBarEntity,
            reportEntity,
            compressTaskInfo);
        MediaUtils.logInfo(
            "VIVIEN",
            "onTranscodeFailed:" + (e == null ? "unknown" : e.getMessage()));
    }

    @Override
    public void onTranscodeProgress(int currentFrame) {
        MediaUtils.logInfo("VIVIEN", "onTranscodeProgress:" + currentFrame);
        // Same cast as in onFrameAvailable. The frame count is forwarded unchanged as the export
        // progress value.
        SSZMediaJob job = ((CompressVideoTask.Callback) compressTask).job;
        if (job != null) {
            job.mediaDidReceiveEvent("event_export_progress", currentFrame);
        }
    }

    @Override
    public void onTranscodeCanceled(int currentFrame) {
        // -2 marks cancellation. Unlike failure, no compress report is sent.
        compressTask.onProcessComplete(-2);
        MediaUtils.logInfo("VIVIEN", "onTranscodeCanceled");
    }
}

package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.BottomBarCompressAdapter;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CompressVideoTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCompressParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackInfo;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

/**
 * The edit page's export of a job's bottom bar media (the step ExportTaskFactory falls back to):
 * images are copied into the job directory, videos are compressed one task each, and every
 * finished media is handed to the job as a result file (error code 0 on success); once all are
 * finished, the job hears event_compress_completed with the result files by source index.
 */
public class CompressTask implements CompressStep {
    private static final String TAG = "SSZMediaCompressTask";

    public final String jobId;
    public final List<MediaEditBottomBarEntity> entities;
    /** The running video compressions; CancelCompressTask cancels them. */
    public final List<CancelableTask> cancelableTasks = new ArrayList<>();
    public TrackInfo tracker;
    /** The finished media's result files by source index, and how many media the export runs. */
    private final SparseArray<SSZMediaResultFile> results = new SparseArray<>();
    private int expected;

    public CompressTask(String jobId, List<MediaEditBottomBarEntity> entities) {
        this.jobId = jobId;
        this.entities = entities;
    }

    @Override
    public void attachTracker(TrackInfo tracker) {
        this.tracker = tracker;
    }

    @Override
    public void execute() {
        Context context = MediaSDKSupportLibrary.get().getApplicationContext();
        for (MediaEditBottomBarEntity entity : entities) {
            String type = entity == null ? null : entity.getPictureType();
            expected += type != null && (type.startsWith("image") || type.startsWith("video")) ? 1 : 0;
        }
        for (int i = 0; i < entities.size(); i++) {
            MediaEditBottomBarEntity entity = entities.get(i);
            if (entity == null || entity.getPictureType() == null) {
                continue;
            }
            long startMillis = System.currentTimeMillis();
            if (entity.getPictureType().startsWith("image")) {
                CompressCallback callback = (index, path, coverPath, coverTimestampMillis, resultCode) ->
                        onMediaFinished(entity, false, index, path, coverPath, coverTimestampMillis, resultCode, startMillis);
                Task.callInBackground(new ImageCopyTask(new BottomBarCompressAdapter(entity), context))
                        .continueWith(new ImageCopyContinuation(callback, i), Task.UI_THREAD_EXECUTOR, null);
            } else if (entity.getPictureType().startsWith("video")) {
                VideoCompressParams params = new VideoCompressParams(entity, jobId);
                params.taskId = i;
                CompressCallback callback = (index, path, coverPath, coverTimestampMillis, resultCode) ->
                        onMediaFinished(entity, true, index, path, coverPath, coverTimestampMillis, resultCode, startMillis);
                cancelableTasks.add(CompressVideoTask.executeCompressVideoTask(context, params, callback));
            } else {
                MediaUtils.logInfo(TAG, "unsupported media type: " + entity.getPath());
            }
        }
    }

    /**
     * A missing output path counts as a failure even when the step reported 0.
     */
    private void onMediaFinished(MediaEditBottomBarEntity entity, boolean isVideo, int index, String path,
            String coverPath, long coverTimestampMillis, int resultCode, long startMillis) {
        MediaUtils.logInfo(TAG, "media compressed: index = " + index + " path = " + path + " resultCode = " + resultCode);
        SSZMediaResultFile file = new SSZMediaResultFile();
        file.sourceIndex = index;
        file.isVideo = isVideo;
        file.originalUri = entity.getPath();
        file.hasEdit = entity.hasCompressEdit();
        file.compressConsuming = System.currentTimeMillis() - startMillis;
        int errorCode = resultCode == 0 && TextUtils.isEmpty(path) ? -1 : resultCode;
        if (errorCode == 0) {
            file.compressedUri = isVideo ? MediaUtils.toFileUri(path) : path;
            entity.setCompressPath(file.compressedUri);
            if (isVideo) {
                file.compressedVideoCoverUri = coverPath;
                file.videoCoverTimestampMillis = coverTimestampMillis;
                entity.setCompressCoverPath(coverPath);
            }
        }
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
            job.mediaDidCompleteCompress(file, errorCode);
        }
        synchronized (results) {
            results.put(index, file);
            if (job != null && results.size() == expected) {
                job.mediaDidReceiveEvent("event_compress_completed", results);
            }
        }
    }
}

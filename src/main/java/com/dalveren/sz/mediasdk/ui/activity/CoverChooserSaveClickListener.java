/*
 * Handles the save button on the cover chooser screen. It first logs the current cover state. When
 * a cover bitmap exists, the time is not negative, a callback is set and the isPlaybackPaused flag
 * is still false, it reports the save, notifies the callback and may start a cover compression in
 * the background. Whatever the outcome, it sets that flag, stops the page-duration timer and
 * finishes the activity.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import bolts.Task;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class CoverChooserSaveClickListener implements View.OnClickListener {

    public final SSZMediaChooseCoverActivity activity;

    @Override
    public final void onClick(View v) {
        SSZMediaChooseCoverActivity activity = this.activity;
        StringBuilder b2 = new StringBuilder("click save: currentChosenCover != null? ");
        b2.append(activity.coverBitmap != null);
        b2.append(" coverWidth = ");
        Bitmap bitmap = activity.coverBitmap;
        Object NULL = "null";
        // The width and height are logged as "null" when there is no bitmap, so the log line is
        // built without a null dereference.
        Object v1 = bitmap != null ? bitmap.getWidth() : NULL;
        b2.append(v1);
        b2.append(" coverHeight = ");
        Bitmap bitmap2 = activity.coverBitmap;
        Object v2 = bitmap2 != null ? bitmap2.getHeight() : NULL;
        b2.append(v2);
        b2.append(" isRecycled = ");
        Bitmap bitmap3 = activity.coverBitmap;
        b2.append(bitmap3 != null && bitmap3.isRecycled()).append(" currentTimeMillis = ").append(activity.currentTimeMillis).append(" callback != null? ").append(activity.coverCallback != null).append(" hasSavedCover = ")
            .append(activity.isPlaybackPaused);
        Log.i("CoverChooser", b2.toString());
        // isPlaybackPaused works as a once-only gate here: it must be false to save and is set
        // true afterwards, so a second click cannot report or notify again.
        if (activity.coverBitmap != null && activity.currentTimeMillis >= 0 && activity.coverCallback != null && !activity.isPlaybackPaused) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportSelectCoverClick(activity.getBusinessId(), "add_caption_preview_page", activity.prePage, activity.jobId, "save", activity.currentTimeMillis);
            Log.i("CoverChooser", "before call mediaDidChooseCover, currentTimeMillis = " + activity.currentTimeMillis);
            activity.coverCallback.mediaDidChooseCover();
            // Compression needs a target path; with an empty path the callback has still been
            // notified but no file is written.
            if (!TextUtils.isEmpty(activity.compressedCoverLocalPath)) {
                StringBuilder b4 = new StringBuilder("before start compress cover task, jobId = ");
                b4.append(activity.jobId);
                b4.append(" originalCoverPath = ");
                b4.append(activity.coverPathCopy);
                b4.append(" targetCompressPath = ");
                b4.append(activity.compressedCoverLocalPath);
                MediaUtils.logInfo("CoverChooser", b4.toString());
                // Bundles the application context, bitmap, paths, job id and callback that the
                // background task and its continuation receive.
                SSZMediaChooseCoverActivity.CoverArgs coverArgs = new SSZMediaChooseCoverActivity.CoverArgs(activity.getApplicationContext(), activity.coverBitmap, activity.coverPathCopy, activity.compressedCoverLocalPath, activity.jobId, activity.coverCallback);
                // The compression runs on a bolts background thread, and the save continuation
                // runs afterwards on the UI thread executor.
                Task.callInBackground(new CoverCompressTask(coverArgs)).continueWith(new CoverSaveContinuation(coverArgs), Task.UI_THREAD_EXECUTOR, null);
            } else {
                Log.i("CoverChooser", "cannot compress cover, compressedCoverLocalPath = " + activity.compressedCoverLocalPath);
            }
        }
        // These three steps also run when the gate failed, so every click closes the screen and
        // stops its timer.
        activity.isPlaybackPaused = true;
        TimeStatisticsRecorder.Holder.INSTANCE.stopAndUploadFullUseDuration(activity.jobId, "add_caption_preview_page", activity.prePage);
        activity.finish();
    }

    public CoverChooserSaveClickListener(SSZMediaChooseCoverActivity activity) {
        this.activity = activity;
    }
}

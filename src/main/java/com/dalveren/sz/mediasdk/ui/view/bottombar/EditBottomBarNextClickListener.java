/*
 * Handles the next button on the media edit page. Once the page-open guard passes, it checks the
 * picked files, saves and compresses the edit state, sends tracking reports, and then posts a
 * back-pressed event. The bar's menu click listener is cast to the edit view's bottom bar click
 * listener; its edit view and presenter supply the data list, the loading flag and the job config.
 * The check sets over-long, untrimmed videos to run from zero to their max duration and stops the
 * flow behind a confirm dialog, and it stops the flow outright when a file is gone from disk.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonIOException;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.OpenPageState;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.DialogCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EditBottomBarNextClickListener implements View.OnClickListener {

    public final MediaPickEditBottomBarView mBottomBarView;

    public EditBottomBarNextClickListener(final MediaPickEditBottomBarView bottomBarView) {
        mBottomBarView = bottomBarView;
    }

    @Override
    public void onClick(View v) {
        // When the guard refuses, nothing runs, not even the back-pressed event.
        if (!OpenPageState.canOpen()) {
            return;
        }
        final MediaPickEditBottomBarView.MenuClickListener listener = mBottomBarView.menuClickListener;
        if (listener != null) {
            // The cast only succeeds when the bar's listener is the edit view's
            // BottomBarClickListener.
            onNextClick((MediaPickMediaEditView.BottomBarClickListener) listener);
        }

        // Posted even when onNextClick returned early, for example with an empty list or while a
        // trim dialog is showing.
        EventBus.getDefault().post(new BackPressedEvent());
    }

    private void onNextClick(MediaPickMediaEditView.BottomBarClickListener listener) {
        // With no media there is nothing to pass on, so no tracking report is sent either.
        if (listener.editView.editPresenter.getCount() == 0) {
            MediaUtils.logInfo("MediaPickMediaEditView", "onNextClick: dataSize == 0");
            return;
        }
        MediaUtils.logInfo("MediaPickMediaEditView", "onNextClick: posting: " + listener.editView.isLoading);
        MediaPickMediaEditView editView = listener.editView;
        // While posting, the checks, save and compress are skipped and only the next-click
        // report below runs.
        if (!editView.isLoading) {
            // True means a file was missing or videos were trimmed, so the user must act before
            // the flow goes on.
            boolean intercepted = checkMediaDurationLimitAndDeleted(editView.editPresenter);
            MediaUtils.logInfo("MediaPickMediaEditView",
                    "onNextClick: check media duration limit and deleted = " + intercepted);
            if (intercepted) {
                return;
            }
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(listener.config.getJobId());
            MediaUtils.logInfo("MediaPickMediaEditView", "onNextClick: media job != null? " + (job != null));
            // With no job for this id, neither loading nor pause is set, but save, compress and
            // the reports still run.
            if (job != null) {
                // If the job does not intercept this operation, the view enters its loading state;
                // if it does, the presenter is paused instead.
                if (!job.shouldInterceptMediaOperation(listener.editView.getContext(), 2002, null)) {
                    MediaUtils.logInfo("MediaPickMediaEditView", "onNextClick: should load ");
                    listener.editView.setLoading(true);
                } else {
                    MediaUtils.logInfo("MediaPickMediaEditView", "onNextClick: handle pause");
                    listener.editView.editPresenter.handlePause();
                }
            }
            MediaUtils.logInfo("mediaSdkCoreLog", "mediaSDKLog editpage next click");
            // On each click that gets past the checks, save, compress, the upload-click report and
            // the compress-duration upload run in this order.
            listener.editView.editPresenter.saveEditState();
            listener.editView.editPresenter.compressFileList();
            reportVideoUploadClick(listener.editView.editPresenter);
            TimeStatisticsRecorder.Holder.INSTANCE.stopAndUploadResourceCompressDuration(listener.config.getJobId(), "video_edit_page",
                    TrackPageUtils.getPrePageTag(listener.config.getJobId(), listener.config.getRouteSubPageName()));
            // Returning here also skips the next-click report below.
            if (listener.editView.editPresenter.getCurrentEntity() == null) {
                MediaUtils.logInfo("MediaPickMediaEditView",
                        "onNextClick: after compressFileList, current entity is null");
                return;
            }
            MediaUtils.logInfo("MediaPickMediaEditView",
                    "onNextClick: after compressFileList, current entity is not null");
        }
        // Reached on a click made while loading, or after a full pass whose current entity is
        // non-null.
        MediaTrackReporter.SingletonHolder.INSTANCE.trackRawEvent(StickerUtils.getBusinessId(listener.config.getJobId()),
                "video_edit_page",
                TrackPageUtils.getPrePageTag(listener.config.getJobId(), listener.config.getRouteSubPageName()),
                listener.config.getJobId());
        // This check only logs; nothing after it depends on the result.
        if (listener.editView.editPresenter.getCurrentEntity() == null) {
            MediaUtils.logInfo("MediaPickMediaEditView", "onNextClick: after SSZTrackWrapper, currentEntity == null");
        }
    }

    /**
     * Trims over-long videos to their max duration and asks for confirmation.
     * Returns true when the next step must not go on (a file was deleted or videos were trimmed).
     */
    private boolean checkMediaDurationLimitAndDeleted(MediaPickEditViewManager manager) {
        List entities = manager.pagerAdapter.dataList;
        int size = entities.size();
        MediaUtils.logInfo("MediaPickEditViewManager", "checkMediaDurationLimitAndDeleted: fileCount: " + size);
        int autoTrimCount = 0;
        // A missing file ends the scan at once with true, so later videos are not trimmed and no
        // dialog shows.
        for (int i = 0; i < size; i++) {
            MediaEditBottomBarEntity entity = (MediaEditBottomBarEntity) entities.get(i);
            // Null entries are skipped, not treated as missing files.
            if (entity == null) {
                MediaUtils.logInfo("MediaPickEditViewManager",
                        "checkMediaDurationLimitAndDeleted: index-" + i + ": entity is null");
                continue;
            }
            if (!MediaUtils.isFileExists(entity.getPath())) {
                MediaUtils.logInfo("MediaPickEditViewManager", "checkMediaDurationLimitAndDeleted: index-" + i
                        + ": file is deleted, path: " + entity.getPath());
                return true;
            }
            MediaUtils.logInfo("MediaPickEditViewManager", "checkMediaDurationLimitAndDeleted: index-" + i
                    + ": trimmer entity is null? " + (entity.getTrimmerEntity() == null)
                    + " picture type: " + entity.getPictureType()
                    + " max duration: " + entity.getVideoMaxDuration()
                    + " path: " + entity.getPath());
            // Only videos with no trim parameters yet are auto-trimmed; the type is matched on its
            // "video" prefix, as in "video/mp4".
            if ((entity.getTrimmerEntity() == null || entity.getTrimmerEntity().getTrimVideoParams() == null)
                    && entity.getPictureType().startsWith("video")) {
                // A zero or negative duration is read from the file before the comparison.
                if (entity.getDuration() <= 0L) {
                    entity.setDuration(MediaSdkConfig.getVideoDuration(entity.getPath()));
                }
                // Example: a duration of 90000 with a max of 60000 becomes the range 0 to 60000
                // and adds one to autoTrimCount; a video exactly at the max is left alone.
                if (entity.getDuration() > entity.getVideoMaxDuration()) {
                    entity.setDefaultStartTime(0L);
                    entity.setDefaultEndTime(entity.getVideoMaxDuration());
                    autoTrimCount++;
                }
            }
        }
        MediaUtils.logInfo("MediaPickEditViewManager", "checkMediaDurationLimitAndDeleted: autoTrim: " + autoTrimCount);
        // With no trims the flow may go on, and no dialog is shown.
        if (autoTrimCount <= 0) {
            return false;
        }
        DialogHelper dialogHelper = new DialogHelper();
        DialogHelper.DialogConfig params = new DialogHelper.DialogConfig();
        // The album config max is divided by 1000 for the message, so 60000 shows as 60; integer
        // division drops any remainder.
        params.content = AppKitTools.getFormattedString(R.string.media_sdk_trim_multivideo_automatic_toast,
                StickerUtils.getAlbumConfig(manager.jobId).getMaxDuration() / 1000);
        params.confirmText = AppKitTools.getString(R.string.media_sdk_btn_confirm);
        params.cancelText = AppKitTools.getString(R.string.media_sdk_btn_cancel);
        // The dialog callback receives the manager and the number of trimmed videos.
        params.callback = new DialogCallback(manager, autoTrimCount);
        dialogHelper.showDialog(manager.context, params);
        // The position is reported 1-based, so the first page is sent as 1.
        manager.tracker.reportIntOnlyJ(manager.jobId, manager.getCurrentPosition() + 1);
        // The default start and end times were already written to the entities before the dialog
        // is shown.
        return true;
    }

    /**
     * Sends one upload_click report for each video in the list, with its kept range, where its
     * voiceovers fall, and its sound setting; entries that are not videos send nothing.
     */
    private void reportVideoUploadClick(MediaPickEditViewManager manager) {
        List entities = manager.pagerAdapter.dataList;
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            MediaEditBottomBarEntity entity = (MediaEditBottomBarEntity) entities.get(i);
            if (entity.getPictureType().startsWith("video")) {
                JsonArray voiceoverArray = new JsonArray();
                try {
                    long videoStartTime;
                    long videoEndTime;
                    // The kept range is chosen in this order: the trimmer's range capped at a
                    // known duration; else, for over-long videos, 0 to the auto-trim default end;
                    // else 0 to 0.
                    if (entity.getTrimmerEntity() != null) {
                        videoStartTime = entity.getTrimmerEntity().getVideoStartTime();
                        videoEndTime = entity.getTrimmerEntity().getVideoEndTime();
                        // Example: a trimmer end of 65000 on a 60000 video is capped to 60000; an
                        // unknown duration of 0 leaves the end as it is.
                        if (entity.getDuration() > 0L && videoEndTime > entity.getDuration()) {
                            videoEndTime = entity.getDuration();
                        }
                    } else if (entity.getDuration() > entity.getVideoMaxDuration()) {
                        if (entity.getDefaultEndTime() > 0L) {
                            videoEndTime = entity.getDefaultEndTime();
                            videoStartTime = 0L;
                        } else {
                            videoStartTime = 0L;
                            // A 0 to 0 range makes in_video false for any voiceover whose start is
                            // not negative.
                            videoEndTime = 0L;
                        }
                    } else {
                        videoStartTime = 0L;
                        videoEndTime = 0L;
                    }
                    for (SSZMediaVoiceoverData data : entity.getVoiceoverList()) {
                        JsonObject object = new JsonObject();
                        // Times are made relative to the left edge first chosen on the video; for
                        // example, a start of 5000 with an edge of 2000 is sent as 3000.
                        object.addProperty("start_time",
                                data.getStartMillTime() - entity.getVideoInitChooseLeftTime());
                        object.addProperty("end_time",
                                data.getEndMillTime() - entity.getVideoInitChooseLeftTime());
                        // whether the voiceover overlaps the kept part of the video
                        object.addProperty("in_video",
                                data.getEndMillTime() > videoStartTime && data.getStartMillTime() < videoEndTime);
                        voiceoverArray.add(object);
                    }
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
                // The reported duration is the smaller of the current and initial durations, cast
                // to int, and the position is 1-based.
                manager.tracker.reportRangeEntity(entity.getJobId(), "upload_click",
                        (int) Math.min(entity.getDuration(), entity.getVideoInitDuration()),
                        entity.getPosition() + 1, voiceoverArray, entity.isKeepVideoSound());
            }
        }
    }
}

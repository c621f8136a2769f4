/*
 * Preview screen for album media, backed by two static lists: allMediaSources feeds the pager and
 * selectedMediaList holds the picks, and both are shared across instances. Tapping select
 * validates the current media against album limits and appends it, while deselecting removes it by
 * path. The confirm path, onMediaLongClick, picks the current media if nothing is picked yet,
 * sends tracking, checks the total duration in multi-video mode and tallies the picks that need
 * compression. It then runs a LowResolutionHelper, whose completion opens either the multi-edit
 * screen or the single edit screen.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;
import com.dalveren.sz.mediasdk.export.VideoExporter;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.util.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.util.MediaProcessHelper;
import com.dalveren.sz.mediasdk.ui.util.MultipleVideoDurationCallback;
import com.dalveren.sz.mediasdk.ui.util.MultipleVideoLimitCallback;
import com.dalveren.sz.mediasdk.ui.util.VideoInfoReportTask;
import com.dalveren.sz.mediasdk.ui.view.preview.PreviewFragment;
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaPreviewPageViewTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class SSZNewMediaPreviewActivity extends MediaPreviewBaseActivity {

    /**
     * Static, so the list outlives this activity and is shared by every instance; getSelectedMedia
     * returns it as the pager's source.
     */
    public static final ArrayList<SSZLocalMedia> allMediaSources = new ArrayList<>();
    /**
     * Static as well; it keeps the picks in selection order, and its size drives the check badge,
     * tracking indexes and the maxCount limit.
     */
    public static final ArrayList<SSZLocalMedia> selectedMediaList = new ArrayList<>();

    /**
     * After the base reporting, this sends a back-button click event under the business id parsed
     * from the job id.
     */
    @Override
    public void trackPreview() {
        super.trackPreview();
        String jobId = config.getJobId();
        MediaTrackReporter processor = MediaTrackReporter.SingletonHolder.INSTANCE;

        int source = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId));
        String preSessionId = TrackPageUtils.getPrePageTag(jobId, subPageName);
        processor.reportBackButtonClick(source, "media_preview_page", preSessionId, jobId);
    }
    /**
     * Drops picks whose files no longer exist and returns true if at least one was removed, so
     * false means the list is unchanged. The iterator is used so entries can be removed during the
     * loop.
     */
    @Override
    public boolean isMediaLoaded() {
        boolean mediaAdjust = false;
        Iterator<SSZLocalMedia> iterator = selectedMediaList.iterator();
        while (iterator.hasNext()) {
            SSZLocalMedia media = iterator.next();
            File file = new File(media.getPath());
            if (!file.exists()) {
                iterator.remove();
                mediaAdjust = true;
            }
        }
        return mediaAdjust;
    }

    /**
     * Returns the full source list shown in the pager, not the picks; those come from
     * getMediaList.
     */
    @Override
    public List<SSZLocalMedia> getSelectedMedia() {
        return allMediaSources;
    }

    @Override
    public int getSelectedCount() {
        return selectedMediaList.size();
    }

    @Override
    public List<SSZLocalMedia> getMediaList() {
        return selectedMediaList;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData() {

    }

    /**
     * After base setup, this builds a page-view event with the entry media's duration (0 when
     * localMedia is null) and type, and sends it only when the reporter's track type supports V2.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jobId = config.getJobId();
        MediaTrackReporter processor = MediaTrackReporter.SingletonHolder.INSTANCE;
        MediaPreviewPageViewTrack pageViewTrack = new MediaPreviewPageViewTrack(processor,
                TrackPageUtils.getBusinessId(jobId),
                "media_preview_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                localMedia == null ? 0 : (int) localMedia.getDuration(),
                localMedia != null && localMedia.isVideo() ? "video" : "photo");
        SSZTrackTypeUtils.isSupportV1(processor.trackType);
        if (SSZTrackTypeUtils.isSupportV2(processor.trackType)) {
            pageViewTrack.invoke();
        }
    }

    /**
     * Validates currentMedia but appends the media argument; SelectMediaClickListener passes the
     * same object. The pick is reported with index size minus one, so the first pick reports 0,
     * and a refused pick is reported as exceed_selection.
     */
    @Override
    public void onMediaClick(View view, SSZLocalMedia media) {
        // canSelectMedia applies the maxCount limit, or marks the count as limited in multi-video
        // mode, only when this index is -1.
        final int position = indexOfPath(media.getPath());
        if (canSelectMedia(currentMedia, position)) {
            List<SSZLocalMedia> medias = selectedMediaList;
            medias.add(media);
            showCheckNumber(String.valueOf(medias.size()));
            updateNextButton();
            showLowResolutionTip(media);
            String jobId = config.getJobId();
            tracker.reportQuadTextB(jobId, getMediaTypeName(media), "true", "");
            MediaTrackReporter.SingletonHolder.INSTANCE.reportSelectMediaClick(
                    TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
                    "media_preview_page",
                    TrackPageUtils.getPrePageTag(jobId, subPageName),
                    jobId,
                    (int) (currentMedia.getDuration()),
                    "graph_click",
                    medias.size() - 1,
                    currentMedia.isImage() ? "photo" : "video"
            );
        } else {
            tracker.reportQuadTextB(config.getJobId(), getMediaTypeName(media), "exceed_selection", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getTrackingId() {
        return "media_preview_page";
    }

    /**
     * Returns false when no pick can be made or the total duration fails. Otherwise it starts the
     * low-resolution helper and returns true before any compression finishes, so the edit screen
     * opens later from onComplete.
     */
    @Override
    public boolean onMediaLongClick(View view) {
        String jobId = config.getJobId();
        long minDuration = MediaProcessHelper.getAlbumMinDuration(config);
        // Local alias of the static list, so additions here change the shared picks.
        List<SSZLocalMedia> selectedMediaList = SSZNewMediaPreviewActivity.selectedMediaList;
        // With nothing picked, the current media is picked implicitly so confirm works from a
        // single preview; that pick reports index 0.
        if (selectedMediaList.isEmpty()) {
            if (currentMedia == null) {
                return false;
            }
            if (canSelectMedia(currentMedia, indexOfPath(currentMedia.getPath()))) {
                MediaTrackReporter.SingletonHolder.INSTANCE.reportSelectMediaClick(
                        TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
                        "media_preview_page",
                        TrackPageUtils.getPrePageTag(jobId, subPageName),
                        jobId,
                        (int) (currentMedia.getDuration()),
                        "graph_click",
                        0,
                        currentMedia.isImage() ? "photo" : "video"
                );
                selectedMediaList.add(currentMedia);
                showCheckNumber(String.valueOf(selectedMediaList.size()));
                showLowResolutionTip(currentMedia);
            } else return false;
        }
        // 确定按钮埋点
        tracker.reportEntryInt(jobId, selectedMediaList.size(), buildMediaJsonArray(), "");
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerNextClick(
                TrackPageUtils.getBusinessId(jobId),
                "media_preview_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                (int) MediaProcessHelper.calculateTotalDuration(selectedMediaList, minDuration),
                selectedMediaList.size()
        );
        // In multi-video mode the helper checks the summed duration against the album minimum and
        // shows its own toast on failure.
        if (BusinessFeaturesUtils.isMultipleVideoEnabled(jobId)) {
            boolean isTotalDurationValid = MediaProcessHelper.isTotalDurationValid(
                    selectedMediaList, new MultipleVideoDurationCallback() {
                        @Override
                        public void showToast(String message) {
                            SSZNewMediaPreviewActivity.this.showToast(message);
                        }

                        @Override
                        public long getMinDuration() {
                            return minDuration;
                        }
                    });
            if (!isTotalDurationValid) {
                return false;
            }
        }

        // One pass builds two results: lowResCount, the number of picks needing compression, and
        // effectMediaList, the large images. For example, a low-res video plus a large photo gives
        // a count of 1 and a one-item list.
        ArrayList<SSZLocalMedia> effectMediaList = new ArrayList<>();
        int lowResCount = 0;
        if (selectedMediaList.size() > 0) {
            for (int i = 0; i < selectedMediaList.size(); i++) {
                if (StickerUtils.needsLowResCompress(selectedMediaList.get(i), false)) {
                    lowResCount++;
                }
                if (StickerUtils.isLargeImage(jobId, selectedMediaList.get(i))) {
                    effectMediaList.add(selectedMediaList.get(i));
                }
            }
        }

        LowResolutionHelper lowResolutionHelper = new LowResolutionHelper(this, lowResCount, jobId, true);
        LowResolutionHelper finalLowResolutionHelper = lowResolutionHelper;
        lowResolutionHelper.callback = new LowResolutionHelper.Page1() {

            @Override
            public void onProcess(Queue<VideoExporter> videoExporters, Queue<String> exportPaths) {
                // An exporter and its path are queued together for each pick that
                // prepareCompressExport accepts, so the two queues stay aligned.
                if (selectedMediaList != null) {
                    if (selectedMediaList.size() > 0) {
                        for (int i = 0; i < selectedMediaList.size(); i++) {
                            VideoExporter videoEngine = StickerUtils.prepareCompressExport(selectedMediaList.get(i), false, finalLowResolutionHelper);
                            if (videoEngine != null) {
                                MediaUtils.logInfo("LowResolutionHelper", "Path Queue insert success: " + exportPaths.offer(selectedMediaList.get(i).getPath()));
                                MediaUtils.logInfo("LowResolutionHelper", "Engine Queue insert success: " + videoExporters.offer(videoEngine));
                            }
                        }
                    }
                }

                // When any target exists, the visible page's player is stopped via the main
                // handler, so the player is touched on the UI thread.
                if (finalLowResolutionHelper.targetCount > 0) {

                    AppThreads.getInstance().mainHandler.post(()-> {
                        // position is read when the posted block runs, not when it is queued.
                        PreviewFragment fragment = adapter.getFragment(position);
                        if (fragment != null) {
                            if (fragment.player != null) {
                                fragment.player.stopPlayback();
                            }
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // Both screens receive the shared pick list, the config and the music info; only
                // the multi-video flag decides which screen opens.
                if (BusinessFeaturesUtils.isMultipleVideoEnabled(jobId)) {
                    MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "jump2EditPage: SSZMultipleEditActivity");
                    SSZMultipleEditActivity.Companion.startFromAlbum(
                            SSZNewMediaPreviewActivity.this,
                            SSZNewMediaPreviewActivity.selectedMediaList,
                            config,
                            musicInfo,
                            "");
                } else {
                    MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "jump2EditPage: SSZMediaEditActivity");
                    SSZMediaEditActivity.startEditWithMedia(
                            SSZNewMediaPreviewActivity.this,
                            SSZNewMediaPreviewActivity.selectedMediaList,
                            config,
                            null,
                            musicInfo,
                            "");
                }
            }
        };
        // Only large images go into mediaList, while the compression queues in onProcess are built
        // from all picks.
        lowResolutionHelper.mediaList = effectMediaList;
        lowResolutionHelper.start();
        return true;
    }

    /**
     * Refreshes the check badge for the page now shown.
     */
    @Override
    public void onPageChanged(int position) {
        updateCheckNumber(position);
    }

    /**
     * The cancel is reported first, using the pick's index found by path before removal. Only the
     * first pick with an equal path is then removed, and the badge is hidden.
     */
    @Override
    public void onMediaCheckChanged(View view, SSZLocalMedia media) {
        String jobId = config.getJobId();
        MediaTrackReporter.SingletonHolder.INSTANCE.reportCancelSelectMedia(
                TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
                "media_preview_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                (int) (currentMedia.getDuration()),
                "choose_icon_click",
                MediaProcessHelper.indexOfMediaByPath(selectedMediaList, media.getPath()),
                currentMedia.isImage() ? "photo" : "video"
        );
        // Matching is by path string, not by object, so a media rebuilt from the cursor still
        // matches its earlier pick.
        Iterator<SSZLocalMedia> iterator = selectedMediaList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPath().equals(media.getPath())) {
                iterator.remove();
                break;
            }
        }
        hideCheckNumber();
        updateNextButton();
        tracker.reportQuadTextB(config.getJobId(), getMediaTypeName(media), "cancel_selection", "");
    }

    /**
     * Returns true only when every rule passes. In multi-video mode the decision goes to
     * MediaProcessHelper.isMediaSelectable, with callbacks for toasts, the count limit, aspect
     * ratio and max size; otherwise each refusal shows its own toast here, except when the media
     * is null.
     */
    public boolean canSelectMedia(SSZLocalMedia media, int position) {
        if (BusinessFeaturesUtils.isMultipleVideoEnabled(config.getJobId())) {
            return MediaProcessHelper.isMediaSelectable(
                    getSelectedCount(),
                    media,
                    new MultipleVideoLimitCallback() {
                        @Override
                        public void showToast(String message) {
                            SSZNewMediaPreviewActivity.this.showToast(message);
                        }

                        @Override
                        public boolean isMediaCountUnlimited() {
                            // Any position other than -1 lifts the count limit, mirroring the
                            // maxCount check in the other branch.
                            return position != -1;
                        }

                        @Override
                        public boolean isAbnormalRatioBlocked() {
                            return StickerUtils.isAspectRatioOutOfRange(
                                    media,
                                    SSZNewMediaPreviewActivity.this.getPageName()
                            );
                        }

                        @Override
                        public int getMaxVideoSize() {
                            // Without an album config, 0 is returned as the size limit.
                            if (config != null && config.getAlbumConfig() != null) {
                                return SSZNewMediaPreviewActivity.this.config.getAlbumConfig().getVideoMaxSize();
                            }
                            return 0;
                        }
                    }
            );
        } else {
            // A null media falls through to false without any toast.
            if (media != null) {
                File file = new File(media.getPath());
                if (!file.exists()) {
                    SSZNewMediaPreviewActivity.this.showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
                    return false;
                }
                long minDuration = config.getAlbumConfig().getMinDuration();
                long maxDuration = config.getAlbumConfig().getMaxDuration();
                int videoMaxSize = config.getAlbumConfig().getVideoMaxSize() ;
                int maxCount = config.getAlbumConfig().getMaxCount();
                String path = media.getPath();
                int width = media.getWidth();
                int height = media.getHeight();
                // Video info is reported on a background task for every existing candidate, before
                // any limit is checked.
                bolts.Task.callInBackground(new VideoInfoReportTask(path, width, height));
                int pictureType = MediaSdkConfig.getMediaType(media.getPictureType());
                // The mapped picture type 2 marks a video; any other type skips every video rule
                // below.
                boolean isVideo = pictureType == 2;
                // The count limit applies only to a new pick (position -1): with maxCount 9 and 9
                // picks, the limit toast shows and false is returned.
                if (position == -1 && getSelectedCount() >= maxCount) {
                    showMediaLimitToast(maxCount);
                } else {
                    if (isVideo) {
                        int videoCodecState = StickerUtils.detectMediaType(media.getPath());
                        // Any codec state other than 1 is refused with a format error.
                        if (videoCodecState != 1) {
                            showFormatError(videoCodecState);
                            return false;
                        }
                    }
                    if (BusinessFeaturesUtils.isMultipleVideoEnabled(config.getJobId())) {
                        // 将最大视频时间限制为600秒
                        maxDuration = 600000L;
                    }
                    // The bounds are inclusive, so a duration equal to either one passes; bounds
                    // of 3000 and 60000 refuse a clip of 2500.
                    if (isVideo && (media.getDuration() < minDuration || media.getDuration() > maxDuration)) {
                        showDurationLimitToast(minDuration, maxDuration);
                    } else if (isVideo && videoMaxSize > 0 && MediaUtils.getFileSizeMb(media.getPath()) > videoMaxSize) {
                        // A videoMaxSize of zero or less skips this check. Otherwise the file size
                        // in MB is compared, so a limit of 100 refuses a 120 MB file.
                        String string = AppKitTools.getFormattedString(R.string.media_sdk_toast_video_maxsize, videoMaxSize);
                        showToast(string);
                    } else if (isVideo && StickerUtils.isAspectRatioOutOfRange(media, getPageName())) {
                        // 异常视频比例处理
                        String string = AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_ratio);
                        showToast(string);
                    } else {
                        // Only a media that clears every check above reaches true.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows a toast only for videos, only when the album config enables the tip, and only when
     * PlayerUtils judges the video low resolution.
     */
    public final void showLowResolutionTip(SSZLocalMedia media) {
        if (!media.isVideo()) {
            return;
        }
        if (!config.getAlbumConfig().isShowLowResolutionTip()) {
            return;
        }
        MediaUtils.logInfo("SSZNewMediaPreviewActivity", "handleSelectMediaLowResolutionTip, path: " + media.getPath() +
                ", width: " + media.getWidth() + ", height: " + media.getHeight());
        if (PlayerUtils.isLowResolution(media)) {
            ToastUtils.showToast(this, R.string.media_sdk_toast_library_low_resolution);
        }
    }

}

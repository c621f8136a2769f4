/*
 * Lets the user pick one frame of a local video as its cover, showing the chosen frame on a
 * surface view above a horizontal strip of keyframe thumbnails. onCreate first requires at least
 * one media job. initData then resolves the cover config by job id and reads the video's duration,
 * size and rotation. initViews uses those values to size the strip, start the frame provider, show
 * the frame at the current time and queue the keyframe loads. Dragging the overlay turns a
 * percentage into a time and asks the provider for that frame. currentTimeMillis is the shared
 * selection that the drag handler, saved state and click reporting all read.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.cover.ChooseCoverDataProvider;
import com.dalveren.sz.mediasdk.cover.CoverCallback;
import com.dalveren.sz.mediasdk.cover.DefaultCoverChooser;
import com.dalveren.sz.mediasdk.cover.MultiFrameLoadListener;
import com.dalveren.sz.mediasdk.cover.OverlayThumbnailPreviewView;
import com.dalveren.sz.mediasdk.cover.SSZMECustomVideoCoverConfig;
import com.dalveren.sz.mediasdk.cover.SingleFrameLoadListener;
import com.dalveren.sz.mediasdk.cover.ThumbnailAdapter;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;
import com.dalveren.sz.videoengine.director.PlaybackDirector;
import com.dalveren.sz.videoengine.view.SSZStaticSurfaceView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SSZMediaChooseCoverActivity extends BaseActivity implements NotchListener {
    public FrameLayout topBarLayout;
    public TextView cancelButton;
    public TextView saveButton;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Receives frames extracted by coverDataProvider for the selected time; the provider is built
     * on this view in initViews.
     */
    public SSZStaticSurfaceView coverSurfaceView; /* The surface view to display chosen cover */
    /**
     * Shows the compressed cover image from compressedCoverLocalPath, loaded by a background task
     * only when that file exists.
     */
    public ImageView initialFrameView; /* Initial cover frame view */
    public RecyclerView thumbnailList;
    public OverlayThumbnailPreviewView overlayThumbnailView; // The overlay view for dragging thumbnail

    public ThumbnailAdapter thumbnailAdapter;
    public ChooseCoverDataProvider coverDataProvider;
    public SSZMECustomVideoCoverConfig coverConfig;
    public ChooserCallback chooserCallback;

    public String videoPath = "", jobId = "", prePage = "", coverPathCopy = "",
            compressedCoverLocalPath = "";
    /**
     * Number of thumbnail slots in the strip; set to 11 in initData and forced back to 11 in
     * initViews if it is not positive, because it is used as a divisor.
     */
    public int frameCount;
    public int videoWidth, videoHeight;
    /**
     * adjustedDurationMillis is the largest selectable time: the duration minus 40 ms when the
     * duration exceeds 40 ms, otherwise the duration itself.
     */
    public long currentTimeMillis = 0, videoDurationMillis = 0, adjustedDurationMillis = 0;
    public int thumbnailBitmapWidth, thumbnailBitmapHeight;
    /**
     * Time of the last frame request sent to the provider; -1 means none yet. The drag handler
     * compares against it to skip requests for the same millisecond.
     */
    public long lastDispatchedMillis = -1;
    /**
     * backPressTracked makes the cancel report in onBackPressed fire at most once per activity
     * instance.
     */
    public boolean isPlaybackPaused = false, isSaving = false, backPressTracked = false;

    public CoverCallback coverCallback;
    public Bitmap coverBitmap;

    /**
     * Returns the business id for jobId as an int, or 0 when StickerUtils gives an empty string or
     * the text does not parse, for example "abc"; the parse failure is logged, not thrown.
     */
    public final int getBusinessId() {
        int bizID = 0;
        try {
            String businessIdText = StickerUtils.getBusinessId(jobId);
            if (!TextUtils.isEmpty(businessIdText)) {
                bizID = Integer.parseInt(businessIdText);
            }
        } catch (Exception e) {
            MediaUtils.logError(TAG, "fail to parse business id", e);
        }
        return bizID;
    }

    private static final String TAG = "CoverChooser";

    /**
     * Resolves every input the screen needs and returns false after calling finish() when any
     * required piece is missing, so onCreate must stop on false. The steps are: intent extras,
     * then the cover config looked up by job id, then the video file check, then duration from the
     * track format or the metadata retriever, then rotated dimensions, then a clamped current
     * time.
     */
    private boolean initData(Bundle savedInstanceState) {
        boolean initSuccess = true;
        Intent intent = getIntent();
        if (intent != null) {
            jobId = intent.getStringExtra("choose_cover_job_id");
            prePage = intent.getStringExtra("pre_page");
            MediaUtils.logInfo(TAG, "initData: parameters from intent, jobId = " + jobId + " prePage = " + prePage);
        } else {
            MediaUtils.logInfo(TAG, "initData: intent is null");
        }
        // A missing extra or a null intent leaves jobId null, so it becomes "" before being used
        // as the config map key.
        if (jobId == null) {
            MediaUtils.logInfo(TAG, "initData: jobId is null");
            jobId = "";
        }

        // The cast assumes the manager's cover chooser is a DefaultCoverChooser; the config is
        // whatever was stored under this job id, and null when nothing was registered.
        coverConfig = ((DefaultCoverChooser) SSZMediaManager.getInstance().getCoverChooser()).configMap.get(jobId);
        MediaUtils.logDebug("SSZMediaManager", "getChooserCoverConfig : jobId = " + jobId + " ; result = " + coverConfig);
        if (coverConfig == null) {
            MediaUtils.logInfo(TAG, "initData: choose cover config is null");
            initSuccess = false;
        } else {
            TimeStatisticsRecorder.Holder.INSTANCE.startFullUseDuration(jobId, "selectcover");
            if (TextUtils.isEmpty(prePage)) {
                MediaUtils.logInfo(TAG, "initData: no pre_page in intent");
                prePage = "add_caption_page";
            }
            videoPath = coverConfig.getVideoPath();
            // A restored instance uses the time saved in onSaveInstanceState, so rotation or
            // process recreation keeps the user's pick instead of reverting to the config's
            // starting time.
            currentTimeMillis = savedInstanceState != null ? savedInstanceState.getLong("save_state_current_time", 0) : coverConfig.getCurrentTimeMillis();
            // jobId is replaced with the config's own job id, which later feeds reporting and
            // getPageName.
            jobId = coverConfig.getJobId();
            compressedCoverLocalPath = coverConfig.getCompressedCoverLocalPath();
            coverCallback = coverConfig.getCallback();

            frameCount = 11;
            MediaUtils.logInfo(TAG, "initData: videoPath = " + videoPath + " frameCount = " + frameCount + " currentTimeMillis = " + currentTimeMillis + " jobId = " + jobId + " compressedCoverLocalPath = " + compressedCoverLocalPath + " mCallback != null? " + (coverCallback != null) + " savedInstanceState != null? " + (savedInstanceState != null));
            videoPath = normalizeFilePath(videoPath); /* Remove 'file://' if exists */
            coverPathCopy = compressedCoverLocalPath;
            compressedCoverLocalPath = normalizeFilePath(compressedCoverLocalPath);
        }

        if (!initSuccess) {
            MediaUtils.logInfo(TAG, "Fail to initData, cannot find the choose cover config");
            finish();
            return false;
        }

        // Duration probing and the provider both open videoPath, so a missing file ends the screen
        // here rather than failing later.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            MediaUtils.logInfo(TAG, "onCreate: video path is empty or video file cannot be found, videoPath = " + videoPath);
            finish();
            return false;
        }

        /* try using MediaExtractor to get video duration first, than use mediaMetadataRetriever */
        boolean getVideoDurationSuccessfully = false;
        MediaExtractorWrapper extractor = null;
        try {
            extractor = new MediaExtractorWrapper(XiaomiOppoOnePlusBlacklist.isBlacklisted());
            // The track format's KEY_DURATION is in microseconds, so dividing by 1000 gives
            // milliseconds, e.g. 5000000 becomes 5000.
            extractor.setDataSource2(videoPath);
            int index = MediaUtils.selectVideoTrackWrapped(extractor);
            MediaUtils.logInfo(TAG, "initVideoData: trackIndex = " + index);
            if (index >= 0) {
                MediaFormat mediaFormat = extractor.getTrackFormat(index);
                MediaUtils.logInfo(TAG, "initVideoData: mediaFormat != null? " + (mediaFormat != null));
                if (mediaFormat != null && mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    videoDurationMillis = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                    getVideoDurationSuccessfully = true;
                    MediaUtils.logInfo(TAG, "initVideoData: from extractor, videoDurationMillis = " + videoDurationMillis);
                } else if (mediaFormat != null) {
                    MediaUtils.logInfo(TAG, "initVideoData: from extractor, not contain duration key");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MediaUtils.logInfo(TAG, "initVideoData: fail to use extractor, error = " + e.getMessage());
        } finally {
            // The extractor is released in finally so it is freed whether or not a duration was
            // found.
            if (extractor != null) {
                extractor.release();
            }
        }
        // The retriever is still needed after a successful extractor read, because width, height
        // and rotation come only from its metadata.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
        } catch (Exception e) {
            MediaUtils.logInfo(TAG, "initVideoData: fail to set retriever data source, error = " + e.getMessage());
            // If the retriever cannot open the file the screen finishes, even when the extractor
            // already produced a duration.
            releaseRetriever(mediaMetadataRetriever);
            finish();
            return false;
        }
        String widthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int rotationDegree = 0;
        try {
            long originalVideoDuration = videoDurationMillis;
            // The retriever's duration is used when the extractor failed or reported zero or less.
            if (videoDurationMillis <= 0 || !getVideoDurationSuccessfully) {
                /* Get video duration from retriever */
                String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                videoDurationMillis = MediaUtils.parseIntSafe(durationStr);
                MediaUtils.logInfo(TAG, "initVideoData: from retriever, videoDurationMillis = " + videoDurationMillis + " originalVideoDuration = " + originalVideoDuration + " getVideoDurationSuccessfully = " + getVideoDurationSuccessfully);
            }
            // Example: a 5000 ms video gives adjustedDurationMillis 4960, while a 30 ms video
            // keeps 30. This value later bounds the selectable time, scales drag percentages and
            // spaces the keyframes.
            adjustedDurationMillis = videoDurationMillis > 40 ? videoDurationMillis - 40 : videoDurationMillis;
            String rotationDegreeStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing or unparsable rotation throws here and is caught, leaving rotationDegree
            // at 0 while the durations already computed above stay set.
            rotationDegree = Integer.parseInt(rotationDegreeStr);
        } catch (Exception e) {
            e.printStackTrace();
            MediaUtils.logInfo(TAG, "initVideoData: error = " + e.getMessage());
        }
        releaseRetriever(mediaMetadataRetriever);

        if (!TextUtils.isEmpty(heightStr) && !TextUtils.isEmpty(widthStr)) {
            // For 90 or 270 degrees the stored size is swapped so width and height match the
            // displayed orientation; metadata of 1920x1080 with rotation 90 gives videoWidth 1080
            // and videoHeight 1920.
            if (rotationDegree == 90 || rotationDegree == 270) {
                videoWidth = MediaUtils.parseIntOrDefault(heightStr, 100);
                videoHeight = MediaUtils.parseIntOrDefault(widthStr, 100);
            } else {
                videoWidth = MediaUtils.parseIntOrDefault(widthStr, 100);
                videoHeight = MediaUtils.parseIntOrDefault(heightStr, 100);
            }
        }
        // Both sides fall back to 100 when metadata is absent or not positive. This keeps the
        // aspect-ratio division in initViews from dividing by zero.
        if (videoWidth <= 0) {
            videoWidth = 100;
        }
        if (videoHeight <= 0) {
            videoHeight = 100;
        }

        /* Fix time, avoid that current time is smaller than 0 or larger than max duration */
        currentTimeMillis = Math.max(0, Math.min(currentTimeMillis, adjustedDurationMillis));
        MediaUtils.logInfo(TAG, "initVideoData: videoWidth = " + videoWidth + " videoHeight = " + videoHeight + " rotation = " + rotationDegree + " videoDurationMillis = " + videoDurationMillis + " adjustedVideoDurationMillis = " + adjustedDurationMillis + " currentTimeMillis = " + currentTimeMillis);
        return true;
    }

    /**
     * Release failures are logged and swallowed, so every caller can go on to finish() or return
     * normally.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            MediaUtils.logInfo(TAG, "releaseRetriever: error = " + e.getMessage());
        }
    }

    public final String normalizeFilePath(String filePath) {
        if (filePath != null && filePath.startsWith("file://")) {
            filePath = filePath.substring(7); /* 'file://' length is 7 */
            if (!filePath.startsWith(File.separator)) {
                filePath = File.separator + filePath;
            }
        }
        return filePath;
    }

    /**
     * Binds the layout, starts the optional initial-cover load, sizes the thumbnail strip, creates
     * the frame provider and shows the frame at currentTimeMillis. It then queues one thumbnail
     * load per slot. It relies on initData having set videoWidth, videoHeight, both durations and
     * frameCount.
     */
    private void initViews() {
        topBarLayout = findViewById(R.id.fl_top_bar);
        cancelButton = findViewById(R.id.tv_cancel);
        saveButton = findViewById(R.id.tv_save);
        titleView = findViewById(R.id.tv_choose_cover_title);
        descriptionView = findViewById(R.id.tv_choose_cover_description);
        coverSurfaceView = findViewById(R.id.sv_chosen_cover);
        initialFrameView = findViewById(R.id.iv_initial_frame);
        thumbnailList = findViewById(R.id.rv_frame_thumbnails);
        overlayThumbnailView = findViewById(R.id.overlay_thumbnail_view);

        cancelButton.setText(AppKitTools.getString(R.string.media_sdk_btn_cover_cancel));
        saveButton.setText(AppKitTools.getString(R.string.media_sdk_btn_cover_save));
        titleView.setText(AppKitTools.getString(R.string.media_sdk_cover_title));
        descriptionView.setText(AppKitTools.getString(R.string.media_sdk_cover_desc));

        cancelButton.setOnClickListener(new CoverChooserCancelClickListener(this));
        saveButton.setOnClickListener(new CoverChooserSaveClickListener(this));

        if (frameCount <= 0) {
            frameCount = 11;
        }
        if (!TextUtils.isEmpty(compressedCoverLocalPath)) {
            /* Show initial cover frame from local compressed cover */
            boolean coverExists = new File(compressedCoverLocalPath).exists();
            MediaUtils.logInfo(TAG, "input compressedCoverLocalPath is not empty, try to load initial frame if cover exists, isCoverExisted = " + coverExists);
            if (coverExists) {
                InitialFrameTask task = new InitialFrameTask(this, compressedCoverLocalPath);
                // The cover bitmap is decoded off the main thread, and the continuation runs on
                // the UI thread executor so the result can touch views.
                bolts.Task.callInBackground(new InitialFrameLoadTask(task)).continueWith(new CoverFrameLoadContinuation(task), bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        } else {
            MediaUtils.logInfo(TAG, "input compressedCoverLocalPath is empty, compressedCoverLocalPath = " + compressedCoverLocalPath);
        }

        // With a 1080 px screen at density 3, the container is 1080 - 2*78 = 924 px and each of 11
        // slots is 924 / 11 = 84 px wide.
        int thumbnailContainerWidth = MediaUtils.getScreenWidth(this) - MediaUtils.dpToPx(this, 26) * 2;
        int thumbnailVisibleWidth = thumbnailContainerWidth / frameCount;
        int thumbnailVisibleHeight = MediaUtils.dpToPx(this, 43);
        thumbnailBitmapHeight = MediaUtils.dpToPx(this, 38);
        /* Keep the thumbnail aspect ratio the same as the origin video */
        thumbnailBitmapWidth = thumbnailBitmapHeight * videoWidth / videoHeight;
        float defaultDragPercentage = 0;
        if (adjustedDurationMillis > 0) {
            // The handle starts at the current time's share of the selectable range, e.g. 2480 /
            // 4960 = 0.5, clamped to 0..1.
            defaultDragPercentage = 1.0f * currentTimeMillis / adjustedDurationMillis;
            defaultDragPercentage = Math.max(0, Math.min(defaultDragPercentage, 1));
        }
        MediaUtils.logInfo(TAG, "initViews: thumbnailViewWidth = " + thumbnailVisibleWidth + " thumbnailViewHeight = " + thumbnailVisibleHeight + " thumbnailBitmapWidth = " + thumbnailBitmapWidth + " thumbnailBitmapHeight = " + thumbnailBitmapHeight + " frameCount = " + frameCount + " defaultDragPercentage = " + defaultDragPercentage);
        /* intialize the overlay view */
        thumbnailAdapter = new ThumbnailAdapter(this, frameCount, thumbnailVisibleWidth);

        thumbnailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);
        overlayThumbnailView.setThumbnailWidth(thumbnailVisibleWidth);
        overlayThumbnailView.setThumbnailHeight(thumbnailVisibleHeight);
        overlayThumbnailView.setThumbnailCount(frameCount);
        overlayThumbnailView.setDefaultDragPercentage(defaultDragPercentage);
        overlayThumbnailView.setOnDragListener(dragListener);
        chooserCallback = new ChooserCallback(this);

        coverDataProvider = new ChooseCoverDataProvider(videoPath, videoDurationMillis, adjustedDurationMillis, coverSurfaceView);
        // The director is started only once per provider, and the flag records that it already
        // runs.
        if (!coverDataProvider.playerStarted) {
            coverDataProvider.director.startAll();
            coverDataProvider.playerStarted = true;
        }
        // Recording the time first means a drag that lands on this same millisecond does not
        // request the frame again.
        lastDispatchedMillis = currentTimeMillis;
        coverDataProvider.extractFrame(currentTimeMillis, videoWidth, videoHeight, chooserCallback);

        /* Load evenly spaced keyframes; the last one is taken at the end of the video */
        ThumbnailListener thumbnailListener = new ThumbnailListener(this);
        if (frameCount <= 0) {
            throw new IllegalArgumentException("frameCount must be > 0, but now frameCount = " + frameCount);
        }
        long frameIntervalMillis = 0;
        if (frameCount != 1) {
            // Slots 0 to frameCount-2 are spaced evenly across the adjusted duration: 4960 ms over
            // 11 slots gives a 496 ms step and requests at 0, 496, up to 4464 ms.
            frameIntervalMillis = coverDataProvider.adjustedVideoDurationMillis / (frameCount - 1);
        }
        // With a single slot, only one load at time 0 is queued and no final load follows.
        int loadCount = frameCount == 1 ? 1 : frameCount - 1;
        MediaUtils.logInfo("ChooseCoverDataProvider", "loadKeyframes: frameCount = " + frameCount + " frameWidth = " + thumbnailBitmapWidth + " frameHeight = " + thumbnailBitmapHeight + " listener != null? " + (thumbnailListener != null) + " frameIntervalMillis = " + frameIntervalMillis + " videoDurationMillis = " + coverDataProvider.videoDurationMillis + " adjustedVideoDurationMillis = " + coverDataProvider.adjustedVideoDurationMillis);
        coverDataProvider.isLoadingKeyframes = true;
        try {
            for (int index = 0; index < loadCount; index++) {
                long targetFrameTimeMillis = coverDataProvider.getTargetFrameTimeMillis(index * frameIntervalMillis);
                MediaUtils.logInfo("ChooseCoverDataProvider", "loadKeyframes: ready to load, index = " + index + " targetFrameTimeMillis = " + targetFrameTimeMillis);
                coverDataProvider.frameLoader.loadFrame(TimeUnit.MILLISECONDS.toMicros(targetFrameTimeMillis), thumbnailBitmapWidth, thumbnailBitmapHeight,
                        new SingleFrameLoadListener(coverDataProvider, index, targetFrameTimeMillis, thumbnailListener, frameCount), false, coverDataProvider.isLoadingKeyframes);
            }
            // The last slot, index frameCount-1, is requested at the full video duration through
            // the time adjustment in getTargetFrameTimeMillis, with a listener that receives
            // frameCount rather than an index.
            if (frameCount > 1) {
                long targetFrameTimeMillis = coverDataProvider.getTargetFrameTimeMillis(coverDataProvider.videoDurationMillis);
                MediaUtils.logInfo("ChooseCoverDataProvider", "loadKeyframes: (frameCount > 1)ready to load, index = " + (frameCount - 1) + " targetFrameTimeMillis = " + targetFrameTimeMillis);
                coverDataProvider.frameLoader.loadFrame(TimeUnit.MILLISECONDS.toMicros(targetFrameTimeMillis), thumbnailBitmapWidth, thumbnailBitmapHeight,
                        new MultiFrameLoadListener(coverDataProvider, frameCount, targetFrameTimeMillis, thumbnailListener), false, coverDataProvider.isLoadingKeyframes);
            }
        } catch (Throwable t) {
            MediaUtils.logError("ChooseCoverDataProvider", "fail to load frame", t);
            // Any failure while queueing clears the loading flag, so the provider is not left
            // marked as still loading keyframes.
            coverDataProvider.isLoadingKeyframes = false;
            MediaUtils.logInfo(TAG, "OnThumbnailLoadListener: onError: " + t);
        }
    }

    /**
     * Maps the overlay handle's fraction to a time in the adjusted range, truncating toward zero:
     * 0.5 of 4960 ms gives 2480. It updates the selection and asks for that frame only when the
     * millisecond differs from the last request, so small moves inside one millisecond cost
     * nothing.
     */
    public final OverlayThumbnailPreviewView.OnDragListener dragListener = new OverlayThumbnailPreviewView.OnDragListener() {

        @Override
        public void onDrag(float percentage) {
            if (coverDataProvider != null) {
                long playTime = (long) (percentage * adjustedDurationMillis);
                if (playTime == lastDispatchedMillis) {
                    return;
                }
                lastDispatchedMillis = playTime;
                currentTimeMillis = playTime;
                coverDataProvider.extractFrame(playTime, videoWidth, videoHeight, chooserCallback);
            }
        }
    };

    /**
     * Receives the keyframes loaded for the thumbnail strip (see SingleFrameLoadListener and
     * MultiFrameLoadListener).
     */
    public interface OnThumbnailLoadListener {
        void onKeyframeLoaded(Bitmap bitmap, int index, long keyframeTimeMillis);
    }

    /**
     * Routes loaded keyframes into the adapter. The activity is held weakly so pending loads do
     * not keep a finished screen reachable, and callbacks after it is gone are dropped.
     */
    public static class ThumbnailListener implements ChooseCoverDataProvider.ProviderCallback, OnThumbnailLoadListener {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;

        public ThumbnailListener(SSZMediaChooseCoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onKeyframeLoaded(Bitmap bitmap, int index, long keyframeTimeMillis) {
            SSZMediaChooseCoverActivity activity = activityRef.get();
            MediaUtils.logInfo(TAG, "OnThumbnailLoadListener: onKeyframeLoad: bitmap = " + (bitmap == null ? "null" : (bitmap.getWidth() + "x" + bitmap.getHeight())) + " index = " + index + " keyframeTimeMillis = " + keyframeTimeMillis + " activity != null? " + (activity != null) + " adapter != null? " + (activity != null && activity.thumbnailAdapter != null));
            if (activity == null) {
                return;
            }
            if (activity.overlayThumbnailView == null || activity.thumbnailAdapter == null) {
                return;
            }
            ThumbnailAdapter adapter = activity.thumbnailAdapter;
            // The first keyframe makes the overlay visible and fills every slot with the same
            // bitmap, so the strip looks complete before the other frames arrive.
            if (index == 0) {
                activity.overlayThumbnailView.setVisibility(View.VISIBLE);
                /* Fill every slot with the first keyframe until the others are loaded */
                MediaUtils.logInfo("CoverThumbnailAdapter", "setDefaultThumbnail: bitmap != null? " + (bitmap != null) + " thumbnailCount = " + adapter.thumbnailCount);
                for (int i = 0; i < adapter.thumbnailCount; i++) {
                    adapter.thumbnails.add(bitmap);
                }
                adapter.notifyDataSetChanged();
            } else {
                int size = adapter.thumbnails.size();
                MediaUtils.logInfo("CoverThumbnailAdapter", "setThumbnail: position = " + index + " size = " + size + " bitmap != null? " + (bitmap != null) + " thumbnailCount = " + adapter.thumbnailCount);
                // Later frames replace their slot in place and refresh only that item; any index
                // outside the current list size is ignored.
                if (index >= 0 && index < size) {
                    try {
                        adapter.thumbnails.set(index, bitmap);
                        adapter.notifyItemChanged(index);
                    } catch (Exception e) {
                        MediaUtils.logError("CoverThumbnailAdapter", e.getMessage() == null ? "fail to add bitmap" : e.getMessage(), e);
                    }
                }
            }
        }
    }

    @Override
    public void onNotchRegionChanged(NotchInfo notchProperty) {
        boolean hasNotch = notchProperty != null;
        MediaUtils.logInfo(TAG, "onNotchPropertyCallback: notchProperty != null? " + hasNotch);
        if (notchProperty != null) {
            MediaUtils.setTopMargin(PlayerUtils.computeAdaptRegion(this, MediaUtils.dpToPx(this, 78), notchProperty, true).getMarginTop(), topBarLayout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that initData reads back from savedInstanceState.
        outState.putLong("save_state_current_time", currentTimeMillis);
    }

    @Override
    public String getPageName() {
        return jobId;
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }

    @Override
    public boolean tryRelease(boolean isExceptional) {
        if (coverDataProvider != null) {
            PlaybackDirector director = coverDataProvider.director;
            if (director != null) {
                director.release();
            }
            coverDataProvider.released = true;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_choose_cover);
        // Without any media job there is nothing to pick a cover for, so the screen closes before
        // reading the intent.
        boolean isJobExisted = SSZMediaManager.getInstance().getMediaJobCount() > 0;
        if (!isJobExisted) {
            MediaUtils.logInfo(TAG, "No media job, finish");
            finish();
            return;
        }
        /* Get data from intent */
        if (!initData(savedInstanceState)) {
            return;
        }
        /* Setup top and bottom bar */
        initViews();
        // Registered after initViews because the notch callback moves topBarLayout, which must
        // already be bound.
        NotchManager.getInstance().register(this, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MediaUtils.logInfo(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        if (hasFocus) {
            // Registration is repeated on every focus gain, so notch information is requested
            // again each time the window returns to the foreground.
            NotchManager.getInstance().register(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel click is reported with the current selection time only on the first back
        // press; the flag is set afterwards either way.
        if (!backPressTracked) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportSelectCoverClick(getBusinessId(), "add_caption_preview_page", prePage, jobId, "cancel", currentTimeMillis);
        }
        backPressTracked = true;
    }

    /**
     * Passed to every extractFrame call as the receiver of extracted frames, holding the activity
     * weakly like the other callbacks.
     */
    public static final class ChooserCallback implements ChooseCoverDataProvider.FrameCallback {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;

        public ChooserCallback(SSZMediaChooseCoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Carries the compressed cover path to the background load in initViews, along with a weak
     * link back to the screen whose initial frame view shows the result.
     */
    public static final class InitialFrameTask {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;
        public final String framePath;

        public InitialFrameTask(SSZMediaChooseCoverActivity activity, String framePath) {
            this.activityRef = new WeakReference<>(activity);
            this.framePath = framePath;
        }
    }

    /**
     * Groups the context, bitmap, video path, compressed cover path, job id and callback into one
     * immutable value, so they travel together as a single argument.
     */
    public static final class CoverArgs {
        public final Context context;
        public final Bitmap bitmap;
        public final String videoPath;
        public final String compressedCoverPath;
        public final String jobId;
        public final CoverCallback callback;

        public CoverArgs(Context context, Bitmap bitmap, String videoPath, String compressedCoverPath, String jobId, CoverCallback callback) {
            this.context = context;
            this.bitmap = bitmap;
            this.videoPath = videoPath;
            this.compressedCoverPath = compressedCoverPath;
            this.jobId = jobId;
            this.callback = callback;
        }
    }
}

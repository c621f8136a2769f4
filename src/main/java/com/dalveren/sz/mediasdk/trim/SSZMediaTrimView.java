/*
 * Hosts the trimming screen: it inflates a crop layout, a top bar and a thumbnail frame strip, and
 * wires their listeners back to itself. applyTrimParams configures the frame strip, top bar, crop
 * overlay, loop limit, player and snapshot helper from one TrimVideoParams. It then either shows
 * the stitch guide once per business id before playing, or starts playback directly.
 * getTrimVideoEditParam reads the selection back, clamped to the clip range and the minimum and
 * maximum trim lengths. The player listeners share repeatMode, loopCount and maxLoopCount with
 * this view to map looped playback onto the strip.
 */
package com.dalveren.sz.mediasdk.trim;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder;
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.SerializableRect;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.trimframeview.ThumbnailFrameLoader;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.trim.view.TrimVideoViewCropLayout;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity.MediaTrimmerActivityCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.GuideDialog;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.StitchGuideImpressionTracker;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.component.PlayIconView;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import kotlin.collections.CollectionsKt;

public class SSZMediaTrimView extends LinearLayout {

    public MediaTrimTopView topView;
    public boolean mEnabled = true;
    public MediaTrimFrameView frameView;
    public TrimVideoViewCropLayout cropLayout;
    /**
     * Holds the last params given to applyTrimParams. setupTrimFrameView reads this field rather
     * than its argument, so it must be assigned first.
     */
    public TrimVideoParams trimParams;

    public MediaTrimViewAction trimViewAction;
    public MediaTrimViewListener mediaTrimViewListener;
    /**
     * Set by setRepeatMode, and cleared in setupTrimFrameView when the clip already fills the
     * maximum trim time.
     */
    public boolean repeatMode;

    /**
     * Number of finished passes in the current loop. TrimPlayerEventListener advances it and wraps
     * it, and TrimBusinessPlayerListener resets it, adding loopCount times the duration to the
     * reported progress.
     */
    public int loopCount = 0;
    /**
     * Only recomputed in applyTrimParams while repeatMode is on.
     */
    public int maxLoopCount = 0;

    /**
     * applyTrimParams dereferences this without a null check, so it must be set before that call.
     */
    public SSZBusinessVideoPlayer player;
    public boolean wasPlaying;
    public SnapshotComponent snapshotHelper;
    public CoverImageView coverComponent;
    public PlayIconView playerComponent;
    public MediaSegment mediaBean;
    public PlayerContainer playerController;

    public interface MediaTrimViewAction {
        void onVideoChange(int progress, int time, int videoDuration);
    }

    public interface MediaTrimViewListener {
    }

    /**
     * Inflation happens in the constructor, so the child views exist as soon as the view is built.
     */
    public SSZMediaTrimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this LinearLayout and can
        // be found through the returned root.
        View mView = mInflater.inflate(R.layout.media_sdk_view_trimer, this, true);

        cropLayout = mView.findViewById(R.id.visual_crop_view);
        topView = mView.findViewById(R.id.trim_top_view);
        frameView = mView.findViewById(R.id.trim_frame_view);

        topView.setMediaTopViewCallback(new TrimTopViewListener(this));

        frameView.setMediaFrameViewListener(new TrimFrameListener(this));
    }

    public void setOnMediaTrimViewListener(MediaTrimViewListener listener) {
        this.mediaTrimViewListener = listener;
    }

    public void setMediaTrimViewAction(MediaTrimViewAction action) {
        this.trimViewAction = action;
    }

    public void setRepeatMode(boolean mode) {
        MediaUtils.logInfo("SSZMediaTrimView", "repeate Mode = " + mode);
        this.repeatMode = mode;
    }

    /**
     * Assumes this.trimParams is already set, since the repeat check and the scroll check read it.
     */
    private void setupTrimFrameView(TrimVideoParams params) {
        // Looping is kept only when the clip is shorter than the maximum trim time. For example,
        // rightRange 15000 with max 60000 keeps it, while rightRange 60000 clears it.
        this.repeatMode = this.repeatMode && (this.trimParams.getRightRange() < this.trimParams.getTrimMaxTime());
        frameView.setRepeatMode(this.repeatMode);

        frameView.setVideoParams(params);
        frameView.post(new ThumbnailFrameLoader(frameView));
        frameView.loadThumbnails(params.getVideoPath(), params.getWidth(), params.getHeight(), params.getLeftRange(), params.getRightRange());

        boolean scrollChanged = this.trimParams.getScrollPosition() != 0 || this.trimParams.getOffset() != 0;
        // A restore is queued only when a saved scroll exists. Posting it runs it after the
        // current message, once the strip setup below has been done.
        if (scrollChanged) {
            post(new ScrollPositionTask(this, params));
        }

        // In repeat mode the strip spans up to trimMaxTime, because the clip repeats. For example,
        // left 0, right 15000 and max 60000 gives 0..60000.
        frameView.setProgressRange(params.getLeftRange(), repeatMode ? params.getTrimMaxTime() : params.getRightRange());
        frameView.initRangeSeekBar(params);
        frameView.restoreRangeSelection(params, true);
        // The playhead starts at the left selection edge.
        frameView.setCurrentProgress(frameView.getCurLeftPos());
    }

    public MediaTrimTopView getMediaTrimTopView() {
        return topView;
    }

    public View getThumbView() {
        return frameView.getThumbView();
    }

    public void setTrimVideoParams(TrimVideoParams params) {
        applyTrimParams(params, -28.0F);
    }

    /**
     * Copies the stored params into a new object, then, when the seek bar exists, replaces the
     * normalized values and selection times with live values from the frame strip.
     */
    public TrimVideoParams getTrimVideoEditParam() {
        TrimVideoParams param = new TrimVideoParams();
        if (trimParams != null) {
            param.setVideoPath(trimParams.getVideoPath());
            param.setTrimMinTime(trimParams.getTrimMinTime());
            param.setTrimMaxTime(trimParams.getTrimMaxTime());
            param.setLeftRange(trimParams.getLeftRange());
            param.setRightRange(trimParams.getRightRange());
            param.setWidth(trimParams.getWidth());
            param.setHeight(trimParams.getHeight());
            param.setMute(trimParams.isMute());
        }

        if (frameView != null && frameView.getRangeSeekBarView() != null) {
            RangeSeekBarView rangeSeekBarView = frameView.getRangeSeekBarView();
            if (rangeSeekBarView != null) {
                param.setNormalizedMinValue(rangeSeekBarView.getNormalizedMinValue());
                param.setNormalizedMaxValue(rangeSeekBarView.getNormalizedMaxValue());
            } else {
                param.setNormalizedMinValue(trimParams.getNormalizedMinValue());
                param.setNormalizedMaxValue(trimParams.getNormalizedMaxValue());
            }


            long chooseLeft = frameView.getChooseLeftTime();
            long chooseRight = frameView.getChooseRightTime();

            long rightRangeTime = trimParams.getRightRange();
            long leftRange = trimParams.getLeftRange();
            // This is how far the selection end runs past the clip's right range. The window is
            // shifted left by that much, but not below leftRange.
            long moveMaxRange = chooseRight - rightRangeTime;
            if (moveMaxRange > 0L) {
                // For example, chooseLeft 3000, chooseRight 12000 and rightRange 10000 give an
                // overshoot of 2000, so the selection becomes 1000..10000.
                chooseLeft = Math.max(leftRange, chooseLeft - moveMaxRange);
                chooseRight = rightRangeTime;
            }

            // 真实左右只是选择值，因为当选择只剩下一个进度范围的时候做一下处理
            if ((chooseRight - chooseLeft) < param.getTrimMinTime()) {
                // For example, with a minimum of 3000, a selection of 1000..2000 becomes
                // 1000..4000.
                chooseRight = chooseLeft + param.getTrimMinTime();
            }

            long dlt = chooseRight - chooseLeft;

            // A trimMaxTime of 0 or less means there is no upper cap. For example, with
            // 1000..10000 and a max of 5000, dlt is 9000, so the right edge drops by 4000 to 6000.
            if (param.getTrimMaxTime() > 0L &&
                    dlt > param.getTrimMaxTime()) {
                chooseRight -= dlt - param.getTrimMaxTime();
            }

            param.setChooseLeftTime(chooseLeft);
            param.setChooseRightTime(chooseRight);

            // The scroll state is saved so that a later applyTrimParams can restore it through
            // ScrollPositionTask.
            param.setScrollX(frameView.getScrollPos());
            param.setScrollPosition(frameView.getScrollPosition());
            param.setOffset(frameView.getScrollOffset());
        }
        // Without a frame strip, only the copied fields are filled and the selection times keep
        // their defaults.
        return param;

    }

    /**
     * Returns 0 when the frame strip or seek bar is absent, or the right selection time is not
     * positive.
     */
    public long getChooseTime() {
        if (frameView != null
                && frameView.getRangeSeekBarView() != null
                && frameView.getChooseRightTime() > 0L) {
            return (frameView.getChooseRightTime() - frameView.getChooseLeftTime());
        }
        return 0L;
    }

    /**
     * A left time of exactly 0 takes the fallback path, which also returns 0.
     */
    public long getChooseLeftTime() {
        if (frameView != null
                && frameView.getRangeSeekBarView() != null
                && frameView.getChooseLeftTime() > 0L) {

            return frameView.getChooseLeftTime();
        }
        return 0L;
    }

    public String getSnapshotPath() {
        // Returns an empty string when there is no snapshot helper.
        return snapshotHelper != null ? snapshotHelper.getSnapshotPath() : "";
    }

    public void setEffect(SSZRenderAbleInfo renderAbleInfo) {
        if (player != null) {
            player.setEffectInfo(renderAbleInfo);
        }
    }

    /**
     * Loads the cover, keys the snapshot cache by the entity's file paths, and pushes the entity's
     * render tree to the player.
     */
    public void setEntity(MediaEditBottomBarEntity entity) {
        if (coverComponent != null) {
            coverComponent.loadCoverFile(entity.getCoverPath());
        }

        if (snapshotHelper != null) {
            EditPageDataSource dataSource = null;
            if (entity != null) {
                // An entity that already implements EditPageDataSource is used directly. Any other
                // entity is wrapped in BottomBarEntityAdapter.
                if (entity instanceof EditPageDataSource) {
                    dataSource = (EditPageDataSource) entity;
                } else {
                    dataSource = new BottomBarEntityAdapter(entity);
                }
            }

            String md5 = null;
            if (dataSource != null) {
                // The paths are joined with "-", with no prefix or suffix and a limit of -1, so
                // the list is not truncated. For example, a.mp4 and b.mp4 hash "a.mp4-b.mp4", and
                // the same file list always gives the same key.
                md5 = CacheIoUtils.toMd5Key(CollectionsKt.joinToString(dataSource.getFilePaths(), "-", "", "", -1, "...", null));
            }
            // A null entity leaves the key null.
            snapshotHelper.setSnapshotKey(md5);
        }
        if (player != null) {
            SSZRenderAbleInfo info = StickerUtils.buildRenderableTree(entity, true, false);
            player.setEffectInfo(info);
        }
    }

    public SSZBusinessVideoPlayer getPlayer() {
        return player;
    }

    /**
     * The steps run in order: store the params, set up the strip and top bar, apply the crop,
     * compute the loop limit, configure the player, then show the guide or play.
     */
    public void applyTrimParams(TrimVideoParams trimParams, float volume) {
        this.trimParams = trimParams;
        setupTrimFrameView(trimParams);
        topView.initParams(trimParams);

        SerializableRect visualCropRect = trimParams.getVisualCropRect();
        // The crop is applied only with a rect and positive dimensions. Otherwise the crop layout
        // keeps its earlier values.
        if (visualCropRect != null && trimParams.getWidth() > 0 && trimParams.getHeight() > 0) {
            cropLayout.hasVisualCrop = true;
            cropLayout.visualCropRect = visualCropRect;
            cropLayout.videoHeight = trimParams.getHeight();
            cropLayout.videoWidth = trimParams.getWidth();
        }

        if (repeatMode) {
            // Gives the number of extra repeats needed to fill the maximum. For example, a max of
            // 60000 over 15000 gives ceil(4.0)-1 = 3, and 50000 over 15000 gives ceil(3.33)-1 = 3.
            maxLoopCount = (int) Math.ceil(trimParams.getTrimMaxTime() * 1.0f / trimParams.getRightRange()) - 1;
        }

        // Playback begins at the saved left edge of the selection.
        player.config.startPosition = trimParams.getChooseLeftTime();

        // Index 0 of the render size is the width and index 1 is the height.
        int[] videoSize = EditPageDataHolder.getInstance().getRenderSize(trimParams.getJobId());
        player.setDimensions(videoSize[0], videoSize[1]);
        mediaBean = new MediaSegment(trimParams.getVideoPath(), volume);
        if (snapshotHelper != null) {
            snapshotHelper.setTargetPosition(trimParams.getChooseLeftTime());
        }

        boolean showTip = trimParams.getStitchId() != null &&
                !MediaUtils.getSharedBoolean(getContext(), StickerUtils.getBusinessId(trimParams.getJobId()) + "stitch_state", Boolean.FALSE);
        if (showTip) {
            GuideDialog mGuideDialog = new GuideDialog(getContext());
            // The animation path is built from the SDK environment name. The bundled drawable
            // serves as the placeholder and as the failure image.
            String animUrl = String.format("http://static.example/media/mediasdk-live-%s/pub/lottie/", MediaSdkConfig.getEnvName()) + "data_stitch_guide.json";
            mGuideDialog.loadAnimation(animUrl, R.drawable.media_sdk_stitch_default_guide);
            mGuideDialog.setFailImage(R.drawable.media_sdk_stitch_default_guide);
            mGuideDialog.setConfirmText(AppKitTools.getString(R.string.media_sdk_stitch_guide_try));

            String content = AppKitTools.getString(R.string.media_sdk_make_stitch);
            MediaUtils.logInfo("SSZMediaGuideDialog", "content = " + content);
            mGuideDialog.titleView.setText(content);
            mGuideDialog.titleView.setVisibility(View.VISIBLE);
            mGuideDialog.setContentText(AppKitTools.getString(R.string.media_sdk_stitch_guide));
            mGuideDialog.listener = new TrimDialogListener(this, mGuideDialog);
            Dialog dialog = mGuideDialog.dialog;
            if (dialog != null) {
                // A failure to show the dialog is only logged, so playback below still starts.
                try {
                    dialog.show();
                } catch (Exception e) {
                    MediaUtils.logException(e, "show guideDialog error");
                }
            }

            if (trimViewAction != null) {
                // stitch 打点
                MediaTrimmerActivityCallback callback = (MediaTrimmerActivityCallback) trimViewAction;
                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                SSZMediaTrimmerActivity activity = callback.this$0;
                int businessId = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(activity.jobId));
                String previousPage = TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName);
                String jobId = activity.jobId;
                StitchGuideImpressionTracker tracker = new StitchGuideImpressionTracker(reporter, businessId, "trimmer_edit_page", previousPage, jobId);
                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                // The impression is reported only when the reporter's track type supports V2.
                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                    tracker.invoke();
                }
            }
            // The guide path starts playback with setMediaItem and play, and then syncs the
            // strip's play icon.
            player.setMediaItem(mediaBean);
            player.play();
            this.frameView.refreshPlayState();
            MediaUtils.putSharedBoolean(getContext(), StickerUtils.getBusinessId(trimParams.getJobId()) + "stitch_state", Boolean.TRUE);
        } else {
            player.playMedia(mediaBean);
        }
    }

    /**
     * Disables or re-enables the top bar's buttons while another operation is in progress.
     */
    public void setTemporaryStopInteraction(boolean isTemporaryStop) {
        MediaUtils.logInfo("SSZMediaTrimView", "temporary Stop User Interaction = " + isTemporaryStop);
        if (isTemporaryStop) {
            topView.disableButtonClick();
        } else {
            topView.enableButtonClick();
        }
    }

}

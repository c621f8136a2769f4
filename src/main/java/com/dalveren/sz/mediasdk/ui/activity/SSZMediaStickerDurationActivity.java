/*
 * Runs the screen where the user sets when each sticker or text overlay shows on an edited video
 * or photo, working through an SSZStickerDurationView that holds the range strip, the player and
 * the top bar. onCreate reads the selected video range, the overlay list and the focused overlay
 * from the intent extras. It then fills or clips each overlay's own TrimVideoParams against that
 * range, hands the results to the view, and builds the player and the strip in a fixed order. A
 * string duration per overlay is kept in stickerDurations for a background task. Leaving through
 * saveStickers, or through back with no edits, sends one interaction summary and one report per
 * overlay, each based on how the overlay's range overlaps the trimmed video range.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationPlayerClickListener;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.PlaybackProgressListener;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.PlayerStateListener;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZStickerDurationView;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerLayoutRunnable;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerRangeInitRunnable;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.component.ViewPlayerComponent;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as a NotchListener so the top bar's top margin follows the display cutout.
 */
public class SSZMediaStickerDurationActivity extends BaseActivity implements NotchListener {

    private static final String TAG = "SSZMediaStickerDurationActivity";
    /**
     * Key for the edit job: returned as the page name, sent with every report and used to look up
     * the render size. It is empty until the "jobid" extra is read.
     */
    public String jobId = "";
    /**
     * Range of the whole video selected on the edit page, read from the "trim" extra. Its chosen
     * left and right times bound every overlay's range in onCreate.
     */
    public TrimVideoParams trimVideoParams;
    /**
     * Params of the overlay that has focus when the page opens. They start as a clone of
     * trimVideoParams and are replaced by that overlay's own params when a matching list entry is
     * found.
     */
    public TrimVideoParams stickerTrimVideoParams;
    public StickerVm currentStickerVm;
    /**
     * Every overlay passed in. onCreate writes into each entry's params in place, so later reports
     * read the filled or clipped values.
     */
    public List<SSZMediaStickerTrimParam> stickerTrimParams;
    public String identifyId;
    public SSZStickerDurationView stickerDurationView;
    public String videoPath = null;
    /**
     * Overlay id mapped to its duration as a string. When trimVideoParams is missing, an entry
     * with no params maps to an empty string.
     */
    public Map<String, String> stickerDurations;

    /**
     * Media item being edited, taken from the "source" extra. While it is null, the report code
     * that needs it is skipped, and player setup in onCreate is skipped through the view's copy of
     * it.
     */
    public MediaEditBottomBarEntity bottomBarEntity;

    public static final int INITIAL_VALUE = 0;


    /**
     * Interaction flags that reportTrimDuration sends. This class only reads them, so they stay
     * false unless code outside it sets them.
     */
    public boolean stoppedVideo;
    public boolean playedVideo;
    public boolean adjustedTrimmer;
    public boolean movedFocusFrame;
    public boolean movedSlider;
    public EventTracker trackReporter;

    /**
     * Action callback given to the duration view in onCreate. It receives this activity so it can
     * reach the fields above.
     */
    public SSZStickerDurationView.DurationListener mediaTrimViewAction = new StickerDurationActionCallback(this);

    @Override
    public String getPageName() {
        return jobId;
    }

    /**
     * Gives a one-based index: 1 plus the bottom bar entity's position, so position 2 gives 3.
     * Without an entity it returns 1.
     */
    public final int getIndexNumber() {
        int indexNumber = 1;
        if (bottomBarEntity != null) {
            indexNumber += bottomBarEntity.getPosition();
        }
        MediaUtils.logInfo(TAG, "indexNumber = " + indexNumber);
        return indexNumber;
    }

    /**
     * Packs the five interaction flags into one JSON object and sends it with the jobId and index
     * number.
     */
    public final void reportTrimDuration() {
        JsonObject trimVideoInfo = new JsonObject();
        trimVideoInfo.addProperty("stopped_video", stoppedVideo);
        trimVideoInfo.addProperty("played_video", playedVideo);
        trimVideoInfo.addProperty("adjusted_trimmer", adjustedTrimmer);
        trimVideoInfo.addProperty("moved_focus_frame", movedFocusFrame);
        trimVideoInfo.addProperty("moved_slider", movedSlider);

        trackReporter.reportJsonIndex(jobId, trimVideoInfo, getIndexNumber());
    }

    /**
     * For each overlay, tests whether its range overlaps the trimmed video range and measures the
     * overlap, then sends one report. Text overlays fill textInfo and the rest fill stickerInfo,
     * so the other object goes out empty. After the loop it starts the background duration task,
     * but only if both the map and the list exist.
     */
    public final void reportStickerDurations() {
        if (bottomBarEntity != null) {
            String type = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
            if (stickerTrimParams != null) {
                for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
                    StickerVm stickerVm = stickerTrimParam.getStickerVm();
                    JsonObject textInfo = new JsonObject();
                    JsonObject stickerInfo = new JsonObject();

                    // a sticker is in the video when its time range overlaps the trimmed video range
                    long stickerEndTime = bottomBarEntity.getDuration();
                    // A missing range falls back to 0 for the start and to the media duration for
                    // the end.
                    long videoEndTime = bottomBarEntity.getDuration();
                    long stickerStartTime;
                    if (stickerTrimParam.getTrimVideoParams() != null) {
                        TrimVideoParams stickerParams = stickerTrimParam.getTrimVideoParams();
                        stickerStartTime = stickerParams.getChooseLeftTime();
                        stickerEndTime = stickerParams.getChooseRightTime();
                    } else {
                        stickerStartTime = 0L;
                    }
                    long videoStartTime;
                    if (bottomBarEntity.getTrimmerEntity() != null
                            && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                        videoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
                        videoEndTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
                    } else {
                        videoStartTime = 0L;
                    }
                    // Strict overlap test. A video range of 2000–8000 and an overlay range of
                    // 8000–9000 share only an endpoint, so the overlay counts as not in the video.
                    boolean stickerIsInVideo = videoStartTime < stickerEndTime && videoEndTime > stickerStartTime;
                    MediaUtils.logInfo(TAG, "sticker in video = " + stickerIsInVideo);
                    long duration = 0;
                    if (stickerIsInVideo) {
                        // The overlap length is worked out from the same sources and defaults as
                        // the test above.
                        long overlapStickerEndTime = bottomBarEntity.getDuration();
                        long overlapVideoEndTime = bottomBarEntity.getDuration();
                        long overlapStickerStartTime;
                        if (stickerTrimParam.getTrimVideoParams() != null) {
                            TrimVideoParams stickerParams = stickerTrimParam.getTrimVideoParams();
                            overlapStickerStartTime = stickerParams.getChooseLeftTime();
                            overlapStickerEndTime = stickerParams.getChooseRightTime();
                        } else {
                            overlapStickerStartTime = 0L;
                        }
                        long overlapVideoStartTime;
                        long videoDuration;
                        if (bottomBarEntity.getTrimmerEntity() != null
                                && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                            overlapVideoStartTime = bottomBarEntity.getTrimmerEntity().getVideoStartTime();
                            overlapVideoEndTime = bottomBarEntity.getTrimmerEntity().getVideoEndTime();
                            videoDuration = overlapVideoEndTime - overlapVideoStartTime;
                        } else {
                            // With no trimmer range the video starts at 0, and videoDuration is
                            // used only in the log below.
                            videoDuration = 0L;
                            overlapVideoStartTime = 0L;
                        }
                        MediaUtils.logInfo(TAG, "getStickerIsInVideo: videoStartTime = " + overlapVideoStartTime);
                        MediaUtils.logInfo(TAG, "getStickerIsInVideo: videoEndTime = " + overlapVideoEndTime);
                        MediaUtils.logInfo(TAG, "getStickerIsInVideo: stickerStartTime = " + overlapStickerStartTime);
                        MediaUtils.logInfo(TAG, "getStickerIsInVideo: stickerEndTime = " + overlapStickerEndTime);
                        MediaUtils.logInfo(TAG, "getStickerIsInVideo: duration = " + videoDuration);
                        // The overlap is the earlier end minus the later start. An overlay at
                        // 1000–5000 against a video at 2000–8000 gives 5000 − 2000 = 3000 ms.
                        if (overlapVideoStartTime < overlapStickerEndTime && overlapVideoEndTime > overlapStickerStartTime) {
                            long overlapStart = Math.max(overlapStickerStartTime, overlapVideoStartTime);
                            duration = Math.min(overlapStickerEndTime, overlapVideoEndTime) - overlapStart;
                        } else {
                            MediaUtils.logInfo(TAG, "getStickerIsInVideo: sticker or text has abnormal time ");
                            duration = 0L;
                        }
                        MediaUtils.logInfo(TAG, "duration = " + duration);
                    }
                    // Both the type code and the instanceof check must pass. A text-coded overlay
                    // that is not a TextEditInfo is reported as a plain sticker by its id.
                    if (stickerVm.getType() == StickerType.Text.code && stickerVm instanceof TextEditInfo) {
                        TextEditInfo textEditInfo = (TextEditInfo) stickerVm;
                        textInfo.addProperty("text_content", textEditInfo.getText());
                        textInfo.addProperty("move_time", textEditInfo.moveTime);
                        textInfo.addProperty("rotate_time", textEditInfo.rotateTime);
                        textInfo.addProperty("resize_time", textEditInfo.resizeTime);
                        textInfo.addProperty("duration", duration);
                        textInfo.addProperty("text_accumulate", textEditInfo.accumulate);
                        textInfo.addProperty("in_video", stickerIsInVideo);
                    } else {
                        stickerInfo.addProperty("sticker_id", stickerVm.id);
                        stickerInfo.addProperty("move_time", stickerVm.moveTime);
                        stickerInfo.addProperty("rotate_time", stickerVm.rotateTime);
                        stickerInfo.addProperty("resize_time", stickerVm.resizeTime);
                        stickerInfo.addProperty("duration", duration);
                        stickerInfo.addProperty("sticker_accumulate", stickerVm.accumulate);
                        stickerInfo.addProperty("in_video", stickerIsInVideo);
                    }

                    // Each overlay gets one call that carries both objects, the media type
                    // ("photo" when the picture type starts with "image") and the index.
                    trackReporter.reportObjectPair(jobId, textInfo, type, getIndexNumber(), stickerInfo);
                }
            }
        }
        // stickerDurations exists only when onCreate found extras, and the list only when the
        // extra held one. Without both there is nothing for the background task.
        if (stickerDurations == null || stickerTrimParams == null) {
            return;
        }

        StickerTrimRunnable stickerTrimRunnable = new StickerTrimRunnable(this);
        // Runs StickerTrimRunnable on a background thread through Bolts' Task.callInBackground,
        // wrapped in a SafeRunnableTask that also gets this activity.
        bolts.Task.callInBackground(new SafeRunnableTask(this, stickerTrimRunnable));
    }

    /**
     * Commits the focused sticker's range from the strip into its params (the list the result
     * carries), then sends the page's trim and per-sticker duration reports.
     */
    public final void saveStickers() {
        SSZStickerDurationView durationView = stickerDurationView;
        durationView.stickerTrimController.updateDuration(durationView.selectedStickerVm,
                durationView.trimFrameView.getChooseLeftTime(), durationView.trimFrameView.getChooseRightTime(), false);
        // Reports run after the update, so the per-overlay durations they read include the focused
        // overlay's current strip range.
        reportTrimDuration();
        reportStickerDurations();
    }

    /**
     * Reports one edited overlay with its chosen range in milliseconds cast to int. Text overlays
     * also send the text size, the color as hex, the text itself and the font name.
     */
    public static void reportStickerEdit(SSZMediaStickerDurationActivity activity, StickerVm stickerVm, TrimVideoParams trimVideoParams) {
        if (stickerVm.type == StickerType.Text.code) {
            // Precondition: an overlay with the Text type code must be a TextEditInfo here, or the
            // cast throws ClassCastException.
            TextEditInfo info = (TextEditInfo) stickerVm;
            String textColor = MediaUtils.toHexColor(info.getFontColorId());
            FontPickerHelper fontPickerHelper = FontPickerHelper.INSTANCE;
            MediaUtils.logInfo(TAG, "Report font style: " + fontPickerHelper.getFontName(info.getFontId()));
            MediaTrackReporter.SingletonHolder.INSTANCE.reportTextInfo(StickerUtils.getBusinessId(activity.jobId),
                    "duration_edit_page", TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName), activity.jobId,
                    stickerVm.accumulate, info.getTextSize(), textColor, info.getText(), 1, (int) trimVideoParams.getChooseLeftTime(),
                    (int) trimVideoParams.getChooseRightTime(), "edit", fontPickerHelper.getFontName(info.getFontId()));
        } else {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportStickerInfo(StickerUtils.getBusinessId(activity.jobId),
                    "duration_edit_page", TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName), activity.jobId,
                    1, stickerVm.id, (int) trimVideoParams.getChooseLeftTime(), (int) trimVideoParams.getChooseRightTime(), "edit");
        }
    }

    @Override
    public void onNotchRegionChanged(NotchInfo notchInfo) {
        // Computes the area left free by the notch for a 78 dp reserved region. Only its top
        // margin is used, to push the top bar below the cutout.
        AdaptRegion adaptRegion = PlayerUtils.computeAdaptRegion(this, MediaUtils.dpToPx(this, 78), notchInfo, true);
        SSZStickerDurationView durationView = stickerDurationView;
        int marginTop = adaptRegion.getMarginTop();
        // The top bar's parent must be a LinearLayout, or this cast of its layout params fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) durationView.topBarView.getLayoutParams();
        layoutParams.topMargin = marginTop;
        durationView.topBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MediaUtils.logInfo(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_sticker_duration);
        // Setting the navigation bar color needs API 21 (Lollipop) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));
        }
        trackReporter = TrackHelper.tracker;
        stickerDurationView = findViewById(R.id.media_sticker_duration_view);
        // From here the view sends its actions to mediaTrimViewAction.
        stickerDurationView.setMediaTrimViewAction(mediaTrimViewAction);
        // Registers for cutout changes. onWindowFocusChanged registers again each time focus comes
        // back.
        NotchManager.getInstance().register(this, this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras the activity finishes in the else branch below.
        if (extras != null) {
            trimVideoParams = (TrimVideoParams) extras.getSerializable("trim");

            //这里对标题进行设置
            MediaTrimTopView mediaTrimTopView = stickerDurationView.topBarView;
            if (mediaTrimTopView != null) {
                mediaTrimTopView.getIvDone().setVisibility(View.VISIBLE);
                if (trimVideoParams != null && !TextUtils.isEmpty(trimVideoParams.getTitle())) {
                    mediaTrimTopView.getTvTitle().setText(trimVideoParams.getTitle());
                    mediaTrimTopView.getTvTitle().setVisibility(View.VISIBLE);
                }
                mediaTrimTopView.getTvNext().setVisibility(View.GONE);
            } else {
                MediaUtils.logInfo(TAG, "mediaTrimTopView = null");
            }

            jobId = extras.getString("jobid");
            identifyId = extras.getString("identifyId", "");
            currentStickerVm = (StickerVm) extras.getSerializable("current_stickerVm");
            // Unchecked cast of the serialized list. It may be null if the extra is absent.
            stickerTrimParams = (List<SSZMediaStickerTrimParam>) extras.getSerializable("list_stickerVms");

            // bottomBarEntity stays null unless "source" holds a MediaEditBottomBarEntity.
            if (extras.containsKey("source")) {
                Parcelable source = extras.getParcelable("source");
                if (source instanceof MediaEditBottomBarEntity) {
                    bottomBarEntity = (MediaEditBottomBarEntity) source;
                }
            }

            // obtain the map(stickerId,duration) from stickerParams list
            stickerDurations = new HashMap<>();

            if (trimVideoParams != null) {
                videoPath = trimVideoParams.getVideoPath();
                // fillTrimParams runs before any clone is made, so the focus copy and the
                // per-overlay copies include whatever it fills in.
                StickerUtils.fillTrimParams(trimVideoParams);
                try {
                    MediaUtils.logInfo("StickerDurationView", "== mTrimVideoParams : " + trimVideoParams.toString());
                    // Fallback focus params, used when no overlay in the list matches
                    // currentStickerVm.
                    TrimVideoParams trimVideoParamsCopy = trimVideoParams.clone();
                    if (currentStickerVm != null && stickerTrimParams != null) {

                        // Length of the video selection. For 2000–12000 it is 10000 ms. It is the
                        // maximum trim time of every overlay and the time scale for strip
                        // positions.
                        long selectDuration = trimVideoParams.getChooseRightTime() - trimVideoParams.getChooseLeftTime();
                        for (int i = 0, size = stickerTrimParams.size(); i < size; i++) {
                            SSZMediaStickerTrimParam stickerTrimParam = stickerTrimParams.get(i);
                            TrimVideoParams stickerTrimParamVideo;
                            // An overlay with no range yet gets a copy of the selection covering
                            // the whole strip: normalized 0 to 1, line at 0, minimum 1000 ms.
                            if (stickerTrimParam.getTrimVideoParams() == null) {
                                stickerTrimParamVideo = trimVideoParams.clone();
                                stickerTrimParamVideo.setNormalizedMaxValue(1.0);
                                stickerTrimParamVideo.setNormalizedMinValue(0.0);
                                stickerTrimParamVideo.setNormalizedLineValue(0.0);
                                stickerTrimParamVideo.setLeftRange(0L);
                                stickerTrimParamVideo.setRightRange(trimVideoParams.getRightRange());
                                stickerTrimParamVideo.setTrimMinTime(1000L);
                                stickerTrimParamVideo.setTrimMaxTime(selectDuration);
                                stickerTrimParam.setTrimVideoParams(stickerTrimParamVideo);
                                stickerDurations.put(stickerTrimParam.getStickerVm().id, String.valueOf(stickerTrimParamVideo.getDuration()));
                            } else {
                                stickerTrimParamVideo = stickerTrimParam.getTrimVideoParams();
                                MediaUtils.logInfo("StickerDurationView", "== stickerTrimParam : " + stickerTrimParamVideo.toString());
                                // An overlay that ends at or before the selection start, or starts
                                // at or after its end, keeps its params unchanged. The continue
                                // also skips the focus match below, so such an overlay never
                                // becomes the focus.
                                if (stickerTrimParamVideo.getChooseRightTime() <= trimVideoParams.getChooseLeftTime()
                                        || stickerTrimParamVideo.getChooseLeftTime() >= trimVideoParams.getChooseRightTime()) {
                                    MediaUtils.logInfo("StickerDurationView", "== stickerTrimParam 不在有效范围");
                                    stickerDurations.put(stickerTrimParam.getStickerVm().id, String.valueOf(stickerTrimParamVideo.getDuration()));
                                    continue;
                                }

                                // Strip geometry: the view is the screen width minus 20.5 dp on
                                // each side, and the usable content excludes another 11 dp on each
                                // side.
                                int contentPadding = MediaUtils.dpToPx(this, 11);
                                float parentViewPadding = MediaUtils.dpToPxFloat(this, 20.5f);
                                int viewWidth = (int) (MediaUtils.getScreenWidth(this) - parentViewPadding * 2);
                                // pixels per millisecond of the selected video range
                                double density = (viewWidth - contentPadding * 2) / (double) selectDuration;
                                // Clips the overlay's range to the selection.
                                long calculateChooseLeftTime = Math.max(trimVideoParams.getChooseLeftTime(), stickerTrimParamVideo.getChooseLeftTime());
                                long calculateChooseRightTime = Math.min(trimVideoParams.getChooseRightTime(), stickerTrimParamVideo.getChooseRightTime());
                                // Example: a 10000 ms selection over 800 usable px gives 0.08 px
                                // per ms. An overlay at 4000–7000 in a 2000–12000 selection starts
                                // at 2000 × 0.08 = 160 px. Its right edge adds 3000 × 0.08 = 240
                                // px, both side paddings and 4 dp.
                                double relativeLeftWidth = (calculateChooseLeftTime - trimVideoParams.getChooseLeftTime()) * density;
                                double relativeRightWidth = relativeLeftWidth + (calculateChooseRightTime - calculateChooseLeftTime) * density + contentPadding * 2 + MediaUtils.dpToPx(this, 4);
                                // Both edges are normalized by the full view width, not by the
                                // usable width.
                                double relativeMinValue = relativeLeftWidth / viewWidth;
                                double relativeMaxValue = relativeRightWidth / viewWidth;
                                // If the right edge passes 1, it is clamped to 1 and the left edge
                                // moves left by the same excess, but not below 0. A left edge
                                // already at 0 stays there.
                                if (relativeMaxValue > 1) {
                                    if (relativeMinValue > 0) {
                                        relativeMinValue = Math.max(0, relativeMinValue - (relativeMaxValue - 1));
                                    }
                                    relativeMaxValue = 1;
                                }
                                stickerTrimParamVideo.setNormalizedMaxValue(relativeMaxValue);
                                stickerTrimParamVideo.setNormalizedMinValue(relativeMinValue);
                                stickerTrimParamVideo.setNormalizedLineValue(relativeMinValue);
                                stickerTrimParamVideo.setTrimMinTime(1000L);
                                stickerTrimParamVideo.setTrimMaxTime(selectDuration);
                                // The clipped times are written back, so after this loop no
                                // overlay's chosen range reaches outside the selection.
                                stickerTrimParamVideo.setChooseLeftTime(calculateChooseLeftTime);
                                stickerTrimParamVideo.setChooseRightTime(calculateChooseRightTime);
                                stickerDurations.put(stickerTrimParam.getStickerVm().id, String.valueOf(stickerTrimParamVideo.getDuration()));
                            }

                            // Matching uses StickerVm.equals. The matched overlay's params become
                            // the focus params, so the strip opens on that overlay's range.
                            if (currentStickerVm.equals(stickerTrimParam.getStickerVm())) {
                                // Keeps the list's own instance, which the view and the reports
                                // share, in place of the separately deserialized one that only
                                // compared equal.
                                currentStickerVm = stickerTrimParam.getStickerVm();
                                trimVideoParamsCopy = stickerTrimParamVideo;
                            }
                        }
                    }
                    // When either extra was missing or no overlay matched, this is still the clone
                    // of the whole selection.
                    stickerTrimVideoParams = trimVideoParamsCopy;
                    MediaUtils.logInfo("StickerDurationView", "== mStickerTrimVideoParams : " + stickerTrimVideoParams.toString());
                    // The view gets both ranges, the focus overlay, the full list and the media
                    // item. The player and strip setup below read them back from the view.
                    stickerDurationView.setTrimParams(trimVideoParams, stickerTrimVideoParams);
                    stickerDurationView.setCurrentStickerVm(currentStickerVm);
                    stickerDurationView.setSSZMediaStickerTrimParams(stickerTrimParams);
                    stickerDurationView.setMediaEditBottomBarEntity(bottomBarEntity);
                } catch (CloneNotSupportedException e) {
                    MediaUtils.logInfo(TAG, " initData CloneNotSupportedException :" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // Without selection params, only durations are recorded. Overlays keep their
                // params as passed and the view gets none.
                MediaUtils.logInfo(TAG, "mTrimVideoParams = null ");
                for (int i = 0; i < stickerTrimParams.size(); i++) {
                    TrimVideoParams paramsVideos = stickerTrimParams.get(i).getTrimVideoParams();
                    stickerDurations.put(stickerTrimParams.get(i).getStickerVm().id, paramsVideos == null ? "" : String.valueOf(paramsVideos.getDuration()));
                }
            }

            // 这里添加数据回调
            stickerDurationView.setOnMediaTrimViewListener(new StickerDurationListener(this));
        } else {
            MediaUtils.logInfo(TAG, "finish : bundle = null");
            finish();
        }
        stickerDurationView.setJobId(jobId);

        SSZStickerDurationView durationView = stickerDurationView;
        String playerTag = PlayerUtils.getPlayerTagFromIntent(getIntent());
        MediaUtils.logInfo("StickerDurationView", "attach SSZBusinessVideoPlayer  " + playerTag);
        // Creates the player from the tag carried in the intent and ties it to this activity's
        // lifecycle.
        SSZBusinessVideoPlayer player = durationView.player = new SSZBusinessVideoPlayer(this, playerTag);
        getLifecycle().addObserver(player);
        // The player gets a container, media, controller and listeners only when the view holds a
        // media item. Otherwise it is created but left bare.
        if (durationView.mediaEditBottomBarEntity == null) {
            MediaUtils.logInfo("StickerDurationView", "initPlayer fail : mMediaEditBottomBarEntity = null");
        } else {
            durationView.player.setContainer((FrameLayout) durationView.findViewById(R.id.video_container));
            durationView.player.setLooping(false);
            durationView.player.config.autoPlay = false;
            // Render size for the job as [width, height], used as the player's dimensions.
            int[] videoSize = EditPageDataHolder.getInstance().getRenderSize(durationView.jobId);
            durationView.player.setDimensions(videoSize[0], videoSize[1]);
            durationView.player.setMediaItem(StickerUtils.buildCameraAudioSegment(durationView.mediaEditBottomBarEntity));
            // Audio settings come from the same media item as the media source above.
            StickerUtils.applyAudioToPlayer(durationView.player, durationView.mediaEditBottomBarEntity);
            PlayerContainer playerContainer = new PlayerContainer(durationView.getContext());
            // Wraps the strip's play menu view as a player component. Its control events go to
            // DurationPlayerClickListener.
            ViewPlayerComponent menuComponent = new ViewPlayerComponent(durationView.trimFrameView.getLytBrMenu());
            menuComponent.controlEventListener = new DurationPlayerClickListener(durationView);
            playerContainer.addComponent(menuComponent);
            // A cover image loaded from the media item's cover path is added to the same
            // controller.
            CoverImageView coverImageView = new CoverImageView(durationView.getContext());
            coverImageView.loadCoverFile(durationView.mediaEditBottomBarEntity.getCoverPath());
            playerContainer.addComponent(coverImageView);
            durationView.player.setController(playerContainer);
            BaseBusinessVideoPlayer businessPlayer = durationView.player;
            // Progress and state events from the player are fed back into the duration view.
            businessPlayer.businessListener = new PlaybackProgressListener(durationView);
            businessPlayer.eventListener = new PlayerStateListener(durationView);
            TrimVideoParams startParams = durationView.stickerTrimVideoParams;
            // Playback starts at the focused overlay's left time, or at 0 when there are no focus
            // params.
            long startPosition = startParams != null ? startParams.getChooseLeftTime() : 0L;
            businessPlayer.config.startPosition = startPosition;
            // The business player has no load-only call, so play() loads the clip and also starts
            // it: autoPlay = false above does not hold it back.
            durationView.player.play();
        }
        // The player holder gets the player even when it was left unconfigured above.
        durationView.playerHolder.player = durationView.player;

        // The render effect is built from the media item. The false argument is passed through to
        // buildRenderable.
        stickerDurationView.setEffect(StickerUtils.buildRenderable(bottomBarEntity, false));

        MediaUtils.logInfo("StickerDurationView", "update UI for the first time ");
        if (durationView.mediaEditBottomBarEntity != null) {
            // Posted to the view's message queue, so the layout work runs after onCreate returns.
            durationView.post(new StickerLayoutRunnable(durationView));
        } else {
            MediaUtils.logInfo("StickerDurationView", "mMediaEditBottomBarEntity = null");
        }
        // Precondition: these steps read the view's trimVideoParams and stickerTrimVideoParams,
        // which only setTrimParams assigns.
        durationView.topBarView.initParams(durationView.trimVideoParams);
        // The progress range spans the whole selection, while the seek bar and its restored
        // selection use the focus overlay's range.
        durationView.trimFrameView.setProgressRange(durationView.trimVideoParams.getLeftRange(), durationView.trimVideoParams.getRightRange());
        durationView.trimFrameView.initRangeSeekBar(durationView.stickerTrimVideoParams);
        RangeSeekBarView rangeSeekBarView = durationView.trimFrameView.getRangeSeekBarView();
        if (rangeSeekBarView != null) {
            rangeSeekBarView.setNeedForegroundColor(true);
        }
        durationView.trimFrameView.setNeedBackgroundColor(false);
        durationView.trimFrameView.setAllowLineOutSide(true);
        durationView.trimFrameView.restoreRangeSelection(durationView.stickerTrimVideoParams, false);
        // The range init is posted after the synchronous strip setup, so it runs once that setup
        // has finished.
        durationView.post(new StickerRangeInitRunnable(durationView));
        durationView.trimFrameView.refreshPlayState();
        MediaTrimFrameView trimFrameView = durationView.trimFrameView;
        TrimVideoParams focusParams = durationView.stickerTrimVideoParams;
        // The playhead starts at the same point as the player's start position: the focus left
        // time, or 0.
        trimFrameView.updateProgress(focusParams != null ? focusParams.getChooseLeftTime() : 0L, true);

        // Entry report. Overlay ids and texts are gathered into separate JSON arrays using the
        // same text test as reportStickerDurations.
        if (bottomBarEntity != null) {
            String type = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
            MediaUtils.logInfo(TAG, "mediaType = " + type);
            JsonArray stickerIds = new JsonArray();
            JsonArray stickerTexts = new JsonArray();
            if (stickerTrimParams != null) {
                for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
                    StickerVm stickerVm = stickerTrimParam.getStickerVm();
                    if (stickerVm.getType() == StickerType.Text.code && stickerVm instanceof TextEditInfo) {
                        stickerTexts.add(((TextEditInfo) stickerVm).getText());
                    } else {
                        stickerIds.add(stickerVm.id);
                    }
                }
            }
            trackReporter.reportDurationEditView(jobId, type, getIndexNumber(), stickerIds, stickerTexts, true);
        } else {
            MediaUtils.logInfo(TAG, "mMediaEditBottomBarEntity = null");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MediaUtils.logInfo(TAG, "onPause");
        SSZStickerDurationView durationView = stickerDurationView;
        MediaUtils.logInfo("StickerDurationView", "onPause");
        // Records whether the player was playing before pausing, so that onResume restarts
        // playback only in that case.
        boolean playing = durationView.wasPlaying = durationView.player.isPlaying();
        MediaTrimFrameView trimFrameView = durationView.trimFrameView;
        if (trimFrameView != null && playing) {
            trimFrameView.pausePlay();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaUtils.logInfo(TAG, "onResume");
        // The resume logic runs only when a video path was read. If the file no longer exists, a
        // file-deleted dialog is shown.
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                SSZStickerDurationView durationView = stickerDurationView;
                MediaUtils.logInfo("StickerDurationView", "onResume");
                MediaTrimFrameView trimFrameView = durationView.trimFrameView;
                // Playback resumes only if it was playing at pause time and the player's
                // handlePauseState flag is not set.
                if (trimFrameView != null && durationView.wasPlaying && !durationView.player.handlePauseState) {
                    trimFrameView.resumePlay();
                }
            } else {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showFileDeleted(context, new FileDeletedDialogListener(this));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Registers for notch changes again each time the window regains focus.
        if (hasFocus) {
            NotchManager.getInstance().register(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean tryRelease(boolean restart) {
        SSZStickerDurationView durationView = stickerDurationView;
        MediaUtils.logInfo("StickerDurationView", "onDestroy");
        durationView.destroyed = true;
        MediaTrimFrameView trimFrameView = durationView.trimFrameView;
        if (trimFrameView != null) {
            trimFrameView.release();
        }
        EventBus.getDefault().unregister(this);
        MediaUtils.logInfo(TAG, "release resource");
        return true;
    }

    @Override
    public boolean onBackPressedHandled() {
        MediaUtils.logInfo(TAG, "backKey Pressed ");
        if (stickerDurationView.edited) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showBackConfirm(context, new DiscardDialogListener(this));

            if (bottomBarEntity != null) {
                String type = bottomBarEntity.getPictureType().startsWith("image") ? "photo" : "video";
                trackReporter.reportNamedIntF(jobId, type, getIndexNumber());
            }
        } else {
            setResult(RESULT_CANCELED, null);
            finish();
            reportTrimDuration();
            reportStickerDurations();
        }
        return true;
    }

    @Override
    public boolean isActivityReady() {
        return true;
    }
}

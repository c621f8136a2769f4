/*
 * Hosts a video trimming screen. onCreate builds a business video player inside the trim view and
 * wires its playback components and listeners. It then reads the trim parameters, source type, job
 * id and an optional bottom-bar entity from the intent extras. When that entity carries music, it
 * clones or builds audio trim parameters whose selection start follows the video trim position
 * through the action callback. Back-key handling, the discard dialog and the result callbacks send
 * tracking events and finish the page, and finish clears job data only for stitch jobs while
 * shouldClearJob is still true.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaJobManager;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MediaActivityFinishEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.OpenPageState;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;
import com.dalveren.sz.mediasdk.trim.TrimBusinessPlayerListener;
import com.dalveren.sz.mediasdk.trim.TrimPlayControlListener;
import com.dalveren.sz.mediasdk.trim.TrimPlayerEventListener;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerHelper;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.player.business.ResumeStrategy;
import com.dalveren.sz.player.component.CoverImageView;
import com.dalveren.sz.player.component.PlayIconView;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as its own NotchListener in onCreate and again on each window focus gain.
 * Fields are public; the nested action callback reads musicInfo and trimAudioParams straight from
 * this instance.
 */
public class SSZMediaTrimmerActivity extends BaseActivity implements NotchListener {
    public static final String TAG = SSZMediaTrimmerActivity.class.getSimpleName();
    /**
     * Starts empty and is overwritten from the "jobid" extra in onCreate, so it is null when a
     * bundle exists without that key; it keys manager lookups, every tracking call and the
     * finish-event match.
     */
    public String jobId = "";
    /**
     * Read from "track_from_source" and only passed on to the trimmer page-view report.
     */
    public int trackSourceType = 0;
    /**
     * Passed unchanged to reportStatusPayload; no code in this class assigns it after
     * initialization.
     */
    public int reportMode = 1;
    public SSZMediaTrimView trimView;
    /**
     * Set to true by any onActivityResult call, after which reportMediaEditExit labels its source
     * "media_edit_back" instead of the library or edit label.
     */
    public boolean backPressed;
    /**
     * Deserialized from the "trim" extra and may be null; getVideoDuration and the request-105
     * branch of onActivityResult read it directly, so they assume the extra was supplied.
     */
    public TrimVideoParams trimParams;
    public int sourceType; // 从何处而来的页面
    /**
     * Assigned only when trimParams exists and the manager holds at least one job; onResume checks
     * the file only when this is non-null.
     */
    public String videoPath = null;
    public EventTracker trackReporter;
    /**
     * Registered at the end of onCreate because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    public MusicInfo musicInfo;
    /**
     * Either the clone of the music's saved params or a freshly built instance; onVideoChange
     * moves its selection start and onCreate stores it in the trimmer entity.
     */
    public TrimAudioParams trimAudioParams;
    /**
     * Set only when the "source" extra is a MediaEditBottomBarEntity, so paths that read it
     * null-check it first.
     */
    public MediaEditBottomBarEntity bottomBarEntity;
    /**
     * Only the result-launcher callback sets this to false, which keeps the job data when a
     * launched page returns RESULT_OK with data.
     */
    public boolean shouldClearJob = true; // finish 时是否清除任务数据
    /**
     * A non-empty value turns on the trim view's repeat mode and is passed to the template
     * tracking reports.
     */
    public String templateId;
    /**
     * When true, confirming the discard dialog sets result code 101 before the page finishes.
     */
    public boolean keyReseek;

    @Override
    public String getPageName() {
        return jobId;
    }

    @Override
    public String getTrackingId() {
        return "trimmer_edit_page";
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }

    @Override
    public boolean tryRelease(boolean b) {
        MediaTrimFrameView frameView = trimView.frameView;
        if (frameView != null) {
            frameView.release();
        }
        MediaUtils.logInfo(TAG, "release resource：audioPlayer & videoPlayer & MediaTrimView");
        return true;
    }

    @Override
    public boolean onBackPressedHandled() {
        MediaUtils.logInfo(TAG, " onBackKeyPressed  trim page");
        reportTrimmerBack();
        OpenPageState.canOpen = true;
        return false;
    }

    public final void reportTrimmerBack() {
        // The previous-page tag comes from jobId plus the inherited subPageName, and parseIntSafe
        // turns the sticker business id into the int the reporter expects.
        String prePageTag = TrackPageUtils.getPrePageTag(jobId, subPageName);
        MediaTrackReporter.SingletonHolder.INSTANCE
                .reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)),
                        "trimmer_edit_page", prePageTag, jobId);
    }

    /**
     * Interaction flags copied into the exit and edit-state JSON payloads; a request-105 result
     * clears all five together.
     */
    public boolean stoppedVideo, playedVideo, movedSlider, adjustedTrimmer, movedFocusFrame;

    /**
     * Built during field initialization, so it already exists when onCreate hands it to the trim
     * view before the player is created.
     */
    public final SSZMediaTrimView.MediaTrimViewAction mediaTrimViewAction = new MediaTrimmerActivityCallback(this);

    /** The trim view's action callback; the trim listeners reach this page through this$0. */
    public static final class MediaTrimmerActivityCallback implements SSZMediaTrimView.MediaTrimViewAction {
        /**
         * The page whose music fields are read on each video change; kept under this name as it
         * stands.
         */
        public final SSZMediaTrimmerActivity this$0;

        public MediaTrimmerActivityCallback(SSZMediaTrimmerActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onVideoChange(int progress, int time, int videoDuration) {
            MusicInfo musicInfo = this$0.musicInfo;
            TrimAudioParams trimAudioParams = this$0.trimAudioParams;
            try {
                if (musicInfo != null && trimAudioParams != null) {
                    // Shifts the video progress back by the music's play offset. For example,
                    // progress 3000 with offset 1200 gives a selection start of 1800, while
                    // progress 500 with offset 1200 gives -700, which is clamped to 0.
                    long musicLongTime = progress - trimAudioParams.getMusicPlayTimeOffsetVideo();
                    if (musicLongTime <= 0) {
                        musicLongTime = 0;
                    }
                    trimAudioParams.setSelectionStartByTrimmerOffsetTime(musicLongTime);
                }
            } catch (Exception e) {
                MediaUtils.logInfo(TAG, "onVideoChange():" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    // 对比当前选择区间与之前的裁剪区间，判断是否做过裁剪
    public static boolean checkHasTrim(SSZMediaTrimmerActivity activity, boolean needCheck, TrimVideoParams params) {
        boolean hasTrim = true;
        if (needCheck) {
            MediaEditBottomBarEntity entity = activity.bottomBarEntity;
            if (entity != null) {
                if (entity.getTrimmerEntity() != null
                        && activity.bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                    TrimVideoParams lastParams = activity.bottomBarEntity.getTrimmerEntity().getTrimVideoParams();
                    // When a saved trim exists, both edges must match it exactly for the page to
                    // count as untrimmed.
                    if (params.getChooseLeftTime() == lastParams.getChooseLeftTime()
                            && params.getChooseRightTime() == lastParams.getChooseRightTime()) {
                        hasTrim = false;
                    }
                } else {
                    // Without saved trim params, the baseline is the whole clip, from 0 to the
                    // entity's duration.
                    boolean leftChanged = params.getChooseLeftTime() != 0L;
                    boolean rightChanged = params.getChooseRightTime() != activity.bottomBarEntity.getDuration();
                    if (!leftChanged && !rightChanged) {
                        hasTrim = false;
                    }
                }
            } else if (activity.trimParams != null) {
                boolean leftChanged = params.getChooseLeftTime() != activity.trimParams.getChooseLeftTime();
                boolean rightChanged = params.getChooseRightTime() != activity.trimParams.getChooseRightTime();
                if (!leftChanged && !rightChanged) {
                    hasTrim = false;
                }
            } else {
                hasTrim = false;
            }
        } else {
            hasTrim = false;
        }
        MediaUtils.logInfo(TAG, "checkHasTrim = " + hasTrim);
        return hasTrim;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.logInfo(TAG, " onCreate");
        // Create listeners registered under this page's "from_source" value run before
        // setContentView, so at that point the trim view has not been inflated.
        TrimmerHelper trimmerHelper = TrimmerHelper.getInstance();
        Integer source = getIntent().getIntExtra("from_source", 0);
        if (trimmerHelper.listenerMap.containsKey(source)) {
            List<TrimmerHelper.OnTrimmerCreateListener> listeners = trimmerHelper.listenerMap.get(source);
            if (listeners != null) {
                for (TrimmerHelper.OnTrimmerCreateListener listener : listeners) {
                    listener.onTrimmerCreate(this);
                }
            }
        }
        setContentView(R.layout.media_sdk_activity_trimmer);
        // setNavigationBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.media_sdk_black));
        }
        trimView = findViewById(R.id.media_trim_view);
        trimView.setMediaTrimViewAction(this.mediaTrimViewAction);
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            bundle.getString("jobid", "");
        }
        SSZMediaTrimView mediaTrimView = this.trimView;
        String playerTag = PlayerUtils.getPlayerTagFromIntent(this.getIntent());
        // The player takes its tag from the intent and is added as a lifecycle observer, so it
        // receives this activity's lifecycle events.
        SSZBusinessVideoPlayer player = mediaTrimView.player = new SSZBusinessVideoPlayer(this, playerTag);
        getLifecycle().addObserver(player);
        Context viewContext = mediaTrimView.getContext();
        FrameLayout videoContainer = mediaTrimView.findViewById(R.id.video_container);
        BaseBusinessVideoPlayer basePlayer = mediaTrimView.player;
        // Playback is set to the reload resume strategy, with no looping, no autoplay and full
        // volume on the video track.
        basePlayer.strategy = ResumeStrategy.reload;
        mediaTrimView.player.setContainer(videoContainer);
        SSZBusinessVideoPlayer videoPlayer = mediaTrimView.player;
        videoPlayer.config.looping = false;
        videoPlayer.config.autoPlay = false;
        mediaTrimView.player.setVolume("TRACK_VIDEO", 1.0F);
        // The controller is created only when the trim view has none; the snapshot, cover and
        // play-icon components are then added in that order.
        if (mediaTrimView.playerController == null) {
            mediaTrimView.playerController = new PlayerContainer(viewContext);
        }
        SnapshotComponent snapshotComponent = mediaTrimView.snapshotHelper = new SnapshotComponent("SSZMediaTrimView");
        mediaTrimView.playerController.addComponent(snapshotComponent);
        CoverImageView coverView = mediaTrimView.coverComponent = new CoverImageView(viewContext);
        mediaTrimView.playerController.addComponent(coverView);
        (mediaTrimView.playerComponent = new PlayIconView(viewContext))
                .setControlEventListener(new TrimPlayControlListener(mediaTrimView));
        mediaTrimView.playerController.addComponent(mediaTrimView.playerComponent);
        // The controller is attached to the player only after all three components are in it.
        mediaTrimView.player.setController(mediaTrimView.playerController);
        BaseBusinessVideoPlayer listenerPlayer = mediaTrimView.player;
        // Player event and business callbacks both go to listeners bound to the trim view, not to
        // this activity.
        listenerPlayer.eventListener = new TrimPlayerEventListener(mediaTrimView);
        listenerPlayer.businessListener = new TrimBusinessPlayerListener(mediaTrimView);
        MediaUtils.postViewState(this.trimView.getThumbView(), false);

        // The tracker is taken from TrackHelper's static field, and every later report goes
        // through it.
        trackReporter = TrackHelper.tracker;
        // Notch changes arrive in onNotchRegionChanged, which moves the top bar.
        NotchManager.getInstance().register(this, this);
        // Trim-view events reach this page through a listener that holds the activity.
        this.trimView.setOnMediaTrimViewListener(new TrimViewListener(this));

        // The extras are read again here. A missing bundle calls finish, but onCreate does not
        // return, so the rest still runs with null trimParams and bottomBarEntity.
        Bundle trimBundle = getIntent().getExtras();
        if (trimBundle != null) {
            trimParams = (TrimVideoParams) trimBundle.getSerializable("trim");
            MediaUtils.logInfo(TAG, " trim video params is null ? = " + String.valueOf(trimParams == null));
            sourceType = trimBundle.getInt("from_source", 0);
            // getInt without a default returns 0 when "track_from_source" is absent.
            trackSourceType = trimBundle.getInt("track_from_source");
            templateId = trimBundle.getString("template_id");
            keyReseek = trimBundle.getBoolean("key_reseek");

            MediaUtils.logInfo(TAG, "resource from " + sourceType);
            // Sources 0 and 2 show the done icon, hide the next button, and show the title only
            // when trimParams has a non-empty one.
            if (sourceType == 0 || sourceType == 2) {
                MediaTrimTopView topView = trimView.getMediaTrimTopView();
                if (topView != null) {
                    topView.getIvDone().setVisibility(View.VISIBLE);
                    if(this.trimParams != null && !TextUtils.isEmpty(this.trimParams.getTitle())){
                        topView.getTvTitle().setText(this.trimParams.getTitle());
                        topView.getTvTitle().setVisibility(View.VISIBLE);
                    }

                    topView.getTvNext().setVisibility(View.GONE);
                }
            }

            jobId = trimBundle.getString("jobid");
            if (trimBundle.containsKey("source")) {
                Parcelable parcelable = trimBundle.getParcelable("source");
                // Stores the raw parcelable whatever its type; only the template report later
                // casts it back.
                sourceParcelable = parcelable;
                if (parcelable instanceof MediaEditBottomBarEntity) {
                    bottomBarEntity = (MediaEditBottomBarEntity) parcelable;
                    musicInfo = bottomBarEntity.getMusicInfo();
                    if (musicInfo != null) {
                        // The music duration is refreshed from the file only when the file exists,
                        // keeping the stored value otherwise.
                        if (musicInfo.isMusicFileExists()) {
                            musicInfo.durationMs = (int) MediaUtils.getAudioDuration(musicInfo.musicPath);
                        }
                        if (musicInfo.trimAudioParams != null) {
                            try {
                                // trimAudioParams becomes the clone(), not musicInfo's own
                                // instance. A saved offset of -1 is replaced by the video's left
                                // choose time, or by 0 without trim params.
                                trimAudioParams = (TrimAudioParams) musicInfo.trimAudioParams.clone();
                                if (trimAudioParams.getMusicPlayTimeOffsetVideo() == -1) {
                                    trimAudioParams.setMusicPlayTimeOffsetVideo(
                                        trimParams == null ? 0 : trimParams.getChooseLeftTime());
                                }
                            } catch (CloneNotSupportedException e) {
                                MediaUtils.logInfo(TAG, "initData(): clone music trimAudioParams  CloneNotSupportedException " + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            // With no saved audio params, a fresh set is built. The hash key is
                            // the file name for local music and the music id otherwise.
                            String musicName;
                            if (musicInfo.isLocalMusic) {
                                musicName = MediaUtils.getFileName(musicInfo.musicPath);
                            } else {
                                musicName = musicInfo.musicId;
                            }
                            long musicDuration = MediaUtils.getAudioDuration(musicInfo.musicPath);
                            // The minimum trim length is the job's camera minimum duration, or 0
                            // when the manager has no job for this id.
                            int durationLimit = 0;
                            TrimAudioParams.Builder trimBuilder = new TrimAudioParams.Builder();
                            trimBuilder.filePath = musicInfo.musicPath;
                            trimBuilder.musicId = musicInfo.musicId;
                            trimBuilder.hashKey = musicName;
                            trimBuilder.invokePlayFile = true;
                            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                            if (job != null) {
                                durationLimit = job.getGlobalConfig().getCameraConfig().getMinDuration();
                                MediaUtils.logInfo(TAG, "trim min duration = " + durationLimit);
                            }
                            trimBuilder.minTrimLengthInMilliseconds = durationLimit;
                            trimBuilder.audioProgress = 0L;
                            trimBuilder.trimDuration = musicDuration;
                            trimBuilder.selectionStart = 0L;
                            trimBuilder.whiteSegmentLengthInMilliseconds = 0L;
                            trimBuilder.whiteSegmentIsDetermined = true;
                            // The selection start, progress and white segment all begin at zero,
                            // and the trimmer-offset start begins at -1.
                            trimBuilder.selectionStartByTrimmerOffsetTime = -1L;
                            trimBuilder.audioDuration = MediaUtils.getAudioDuration(musicInfo.musicPath);

                            TrimAudioParams params = new TrimAudioParams(trimBuilder);
                            MediaUtils.logInfo(TAG, "trimAudioParams:" + params.toString());
                            trimAudioParams = params;
                            // Aligns the music offset with the video's left edge. For example,
                            // left 2000 means a later onVideoChange at progress 5000 selects from
                            // 3000.
                            if (trimParams != null) {
                                params.setMusicPlayTimeOffsetVideo(trimParams.getChooseLeftTime());
                            }
                        }
                    }
                    // Template sources report the trim view using the entity's own position.
                    if (2 == sourceType) {
                        trackReporter.reportTemplateTrimView(jobId, templateId, ((MediaEditBottomBarEntity) sourceParcelable).getPosition(), true);
                    }

                    trimView.setEntity(bottomBarEntity);
                }
            }
            // The video trim is applied only with trim params and at least one job. Example: left
            // range 0 and right range 15000 report a duration of 15000.
            if (trimParams != null && SSZMediaManager.getInstance().getMediaJobCount() > 0) {
                videoPath = trimParams.getVideoPath();
                // fillTrimParams runs before applyTrimParams so the trim view receives the
                // filled-in params.
                StickerUtils.fillTrimParams(trimParams);
                trimView.setRepeatMode(!TextUtils.isEmpty(templateId));
                trimView.applyTrimParams(trimParams, StickerUtils.getCameraAudioLoudness(bottomBarEntity));
                String sourceTag = sourceType == 1 ? "media_library" : "media_edit";
                int videoDuration = (int) (trimParams.getRightRange() - trimParams.getLeftRange());
                trackReporter.reportStateTag(jobId, videoDuration, sourceTag, true, getCurrentPosition());
            }
            // A stitch job takes the job lock and starts the "stitch" usage timer; finish later
            // decides whether to clear this job's data.
            if (trimParams != null && !TextUtils.isEmpty(trimParams.getStitchId())) {
                SSZMediaJobManager.getSharedInstance().requireJobLock(jobId);
                TimeStatisticsRecorder.Holder.INSTANCE.startFullUseDuration(jobId, "stitch");
            }
        } else {
            MediaUtils.logInfo(TAG, "bundle = null; trimActivity finish");
            finish();
        }
        // Runs on every path, including when bottomBarEntity is null.
        StickerUtils.applyAudioToPlayer(trimView.getPlayer(), bottomBarEntity);
        MediaUtils.logInfo(TAG, "initAudioPlayer");
        reportTopBarImpression();
        // Full screen is requested only for sources 0 and 2, which also get the done-icon layout
        // above.
        if (sourceType == 0 || sourceType == 2) {
            // 隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // With no jobs the page finishes. As above, the remaining setup still runs.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            MediaUtils.logInfo(TAG, "MediaJobCount <= 0 finish");
            finish();
        }

        // The stitch id is sent as null when there are no trim params.
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerPageView(TrackPageUtils.getBusinessId(jobId), "trimmer_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId, trackSourceType, trimParams == null ? null : trimParams.getStitchId());

        // Makes sure the entity's trimmer entity exists and carries the current audio params,
        // which can be null.
        if (bottomBarEntity != null) {
            SSZTrimmerEntity trimmerEntity = bottomBarEntity.getTrimmerEntity();
            if (trimmerEntity == null) {
                trimmerEntity = new SSZTrimmerEntity();
            }
            trimmerEntity.setTrimAudioParams(trimAudioParams);
            bottomBarEntity.setTrimmerEntity(trimmerEntity);
        }

        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Both non-null data and RESULT_OK are required before job data is kept and the
                // page closes.
                if (result.getData() != null) {
                    if (result.getResultCode() == RESULT_OK) {
                        shouldClearJob = false;
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        MediaUtils.logInfo(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        // Registration is repeated on every focus gain so notch changes keep moving the top bar.
        if (hasFocus) {
            NotchManager.getInstance().register(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Converts the entity's zero-based position to one-based: position 0 gives 1, and no entity
     * also gives 1. Template reports subtract 1 again.
     */
    public final int getCurrentPosition() {
        if (bottomBarEntity != null) {
            return bottomBarEntity.getPosition() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Sends one report for each visible top-bar control. The close icon uses a different event for
     * source 0 than for every other source.
     */
    public final void reportTopBarImpression() {
        MediaTrimTopView topView = trimView.getMediaTrimTopView();
        if (topView != null) {
            if (topView.getIvClose().getVisibility() == View.VISIBLE) {
                if (sourceType == 0) {
                    trackReporter.reportIndexedEvent(jobId, getCurrentPosition());
                } else {
                    trackReporter.reportIntOnlyI(jobId, getCurrentPosition());
                }
            }
            if (topView.getIvDone().getVisibility() == View.VISIBLE) {
                trackReporter.reportIntOnlyB(jobId, getCurrentPosition());
            }
            if (topView.getTvNext().getVisibility() == View.VISIBLE) {
                trackReporter.reportIndexEvent(jobId, getCurrentPosition());
            }
        }
    }

    /**
     * Runs only for template source 2 and sends the zero-based position.
     */
    public final void reportEditState() {
        if (2 == sourceType) {
            JsonObject json = new JsonObject();
            json.addProperty("stopped_video", stoppedVideo);
            json.addProperty("played_video", playedVideo);
            json.addProperty("moved_slider", movedSlider);
            json.addProperty("moved_focus_frame", movedFocusFrame);
            trackReporter.reportJsonStatus(jobId, json, templateId, getCurrentPosition() - 1);
        }
    }

    /**
     * The source label is "media_library" for source 1 and "media_edit" otherwise. For example,
     * source 1 before any activity result gives "media_library", and any source after one gives
     * "media_edit_back".
     */
    public final void reportMediaEditExit() {
        JsonObject json = new JsonObject();
        json.addProperty("stopped_video", stoppedVideo);
        json.addProperty("played_video", playedVideo);
        json.addProperty("adjusted_trimmer", adjustedTrimmer);
        json.addProperty("moved_focus_frame", movedFocusFrame);
        json.addProperty("moved_slider", movedSlider);
        String source = sourceType == 1 ? "media_library" : "media_edit";
        if (backPressed) {
            source = "media_edit_back";
        }
        trackReporter.reportStatusPayload(jobId, reportMode, json, source, getCurrentPosition());
    }

    @Override
    public void onPause() {
        MediaUtils.logInfo(TAG, "onPause");
        SSZMediaTrimView mediaTrimView = this.trimView;
        // Records whether the player was playing before pausing, so onResume resumes the frame
        // view only in that case.
        boolean isPlaying = mediaTrimView.wasPlaying = mediaTrimView.player.isPlaying();
        MediaTrimFrameView frameView = mediaTrimView.frameView;
        if (frameView != null && isPlaying) {
            frameView.pausePlay();
        }
        OpenPageState.canOpen = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaUtils.logInfo(TAG, "onResume");
        // Top-bar buttons are re-enabled each time the page returns to the foreground.
        trimView.getMediaTrimTopView().enableButtonClick();
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                SSZMediaTrimView mediaTrimView = this.trimView;
                MediaTrimFrameView frameView = mediaTrimView.frameView;
                if (frameView != null && mediaTrimView.wasPlaying) {
                    frameView.resumePlay();
                }
            } else {
                // A video file deleted while the page was away brings up the file-deleted dialog
                // instead of resuming.
                new DialogHelper().showFileDeleted(context, new VideoNotFoundDialogListener(this));
            }
        }

    }

    /**
     * Holds the raw "source" parcelable; it is null when the extra is absent.
     */
    public Object sourceParcelable;

    @Override
    public void onDestroy() {
        MediaUtils.logInfo(TAG, "onDestroy");
        super.onDestroy();
    }

    public void showDiscardDialog() {
        // Discard finishes the page and then reports; cancel only reports and leaves the page
        // open.
        new DialogHelper().showBackConfirm(this, new CommonDialog.CommonDialogCallback() {
            @Override
            public void onDiscard(Dialog dialog) {
                MediaUtils.logInfo(TAG, "Close page:Confirm to discard changes");
                // Result code 101 is set only when keyReseek is true.
                if (keyReseek) {
                    setResult(101);
                }
                String prePageTag = TrackPageUtils.getPrePageTag(jobId, subPageName);
                SSZMediaTrimmerActivity.this.finish();
                // Template pages report the flag text and edit state, and every other source
                // reports the exit payload.
                if (sourceType == 2) {
                    trackReporter.reportFlagText(jobId, templateId, false);
                    reportEditState();
                } else {
                    reportMediaEditExit();
                }
                MediaTrackReporter.SingletonHolder.INSTANCE.trackVideoTrimAbandon(StickerUtils.getBusinessId(jobId),
                        "trimmer_edit_page",
                        prePageTag,
                        jobId,
                        getVideoDuration(),
                        sourceType == 2 ? getCurrentPosition() - 1 : getCurrentPosition(),
                        sourceType);
                // Music-change tracking is skipped for source 4 and whenever there is no
                // bottom-bar entity.
                if (sourceType != 4 && bottomBarEntity != null) {
                    StickerUtils.trackMusicChangedWithParams(trackReporter, jobId, bottomBarEntity, "video_trim_cancel",
                            bottomBarEntity.getPosition() + 1, trimAudioParams, trimView.getTrimVideoEditParam(), bottomBarEntity.getMusicTrimmed());
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                MediaUtils.logInfo(TAG, "Close page:Cancel to discard changes");
                // The template source sends the zero-based position and the others send the
                // one-based one, matching the discard branch.
                if (sourceType == 2) {
                    trackReporter.reportIntPair(jobId, getVideoDuration(),
                            getCurrentPosition() - 1);
                } else {
                    trackReporter.reportIntPairB(jobId, getVideoDuration(),
                            getCurrentPosition());
                }
            }
        });
    }

    @Override
    public void finish() {
        MediaUtils.logInfo(TAG, " finish trim page");
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        SSZMediaGlobalConfig config = null;
        if (job != null) {
            config = job.getGlobalConfig();
        }
        if (!isFinishing() && this.trimParams != null && this.trimParams.getStitchId() != null && config != null && shouldClearJob) {
            SSZMediaJobManager.getSharedInstance().clearJobData(config.getJobId());
        }
        super.finish();
    }

    public int getVideoDuration() {
        // Prefers the trim view's chosen time and falls back to right minus left. Example: chosen
        // 0, left 1000, right 4000 gives 3000, while left 1000, right 500 gives -500, which is
        // clamped to 0.
        int cutDuration = (int) this.trimView.getChooseTime();
        if (cutDuration <= 0 && this.trimParams.getChooseRightTime() > 0) {
            cutDuration = (int) (this.trimParams.getChooseRightTime() - this.trimParams.getChooseLeftTime());
        }
        if (cutDuration <= 0) {
            cutDuration = (int)0L;
        }
        MediaUtils.logInfo(TAG, "current video left time = "
                + this.trimParams.getChooseLeftTime()
                + " | right time = "
                + this.trimParams.getChooseRightTime()
                + " | duration = "
                + cutDuration);
        return cutDuration;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on sources 0, 2 and 4 opens the discard dialog, reports and consumes the key by
        // returning true. Other sources report the exit and edit state, then let the default
        // handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sourceType == 0
                    || sourceType == 2
                    || sourceType == 4) {
                trackReporter.reportIntOnly(jobId, getCurrentPosition());
                showDiscardDialog();
                if (sourceType == 2) {
                    trackReporter.reportPairCounts(jobId, getVideoDuration(),
                            getCurrentPosition() - 1);
                } else {
                    trackReporter.reportRangeEvent(jobId, getVideoDuration(),
                            getCurrentPosition());
                }
                return true;
            } else {
                reportMediaEditExit();
                reportEditState();
                trackReporter.reportDurationEvent(jobId, getCurrentPosition());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // backPressed is set for every request code, so later exit reports carry the back label.
        backPressed = true;
        // For request 105, RESULT_OK forwards the data and finishes. Any other result reports a
        // back state tag and repeats the top-bar impressions, and either way the interaction flags
        // are reset.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                int videoDuration = (int) (trimParams.getRightRange() - trimParams.getLeftRange());
                trackReporter.reportStateTag(jobId, videoDuration, "media_edit_back", false, getCurrentPosition());
                reportTopBarImpression();
            }
            MediaUtils.logInfo(TAG, "reset report state");
            playedVideo = false;
            stoppedVideo = false;
            movedSlider = false;
            adjustedTrimmer = false;
            movedFocusFrame = false;
        }

        MediaUtils.logInfo(TAG , "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMediaActivityFinishMsg(MediaActivityFinishEvent event) {
        if (event != null && !TextUtils.isEmpty(event.jobId)) {
            if (event.jobId.equals(jobId)) {
                MediaUtils.logInfo(TAG, "MediaActivity finish lead to trimActivity finish");
                finish();
            }
        }
    }

    @Override
    public void onNotchRegionChanged(NotchInfo notchInfo) {
        // The adapt region is computed from a 78dp base, and its top margin moves the top view.
        // That view's layout params must be LinearLayout params for the cast to succeed.
        AdaptRegion adaptRegion = PlayerUtils.computeAdaptRegion(this,
                MediaUtils.dpToPx(this, 78), notchInfo, true);
        SSZMediaTrimView mediaTrimView = this.trimView;
        int marginTop = adaptRegion.getMarginTop();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaTrimView.topView.getLayoutParams();
        layoutParams.topMargin = marginTop;
        mediaTrimView.topView.setLayoutParams(layoutParams);
    }
}

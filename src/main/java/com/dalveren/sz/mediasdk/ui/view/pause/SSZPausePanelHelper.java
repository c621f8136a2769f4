/*
 * Drives the timer-pause panel. It builds a PausePanelView at the bottom of the given container
 * and slides it in or out with 300 ms translationY animations. When the panel opens, it packs the
 * recording limits, the recorded length, the cached pause choice and any chosen music into
 * SSZSetPauseParams for the view. Picks made in the panel come back through
 * HelperPausePanelListener into updatePauseSelection, which caches the value, toggles the tool
 * icon and refreshes the primary view's magic effect. EventBus events reset the choice or set
 * timerHit, and a background-music player keyed "PausePanelHelper" is sought by BgmPauseCallback
 * and paused on hide.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.util.BgmPlayerManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimerPausePanelImpressionTrack;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSZPausePanelHelper extends AbstractToolView implements
        ToolViewListener {
    /**
     * When null, the panel treats the recording as having no music: useMusic is false and the
     * maximum duration comes only from cameraConfig.
     */
    public MusicInfo musicInfo;
    /**
     * Kept at zero or above by setRecordedDuration. It is copied into the pause params each time
     * the panel opens.
     */
    public long recordedDurationMillis = 0;
    /**
     * Must be set before showContent runs, because the show animation's start callback reads its
     * min and max durations without a null check.
     */
    public SSZMediaCameraConfig cameraConfig;
    public PausePanelView pauseView;
    public final FrameLayout container;
    /**
     * The most recently started show or hide animator. Each new animation cancels it first, so two
     * slides never run against each other.
     */
    public ObjectAnimator panelAnimator;
    /**
     * 缓存上一次用户定时暂停拖动的结果，在 ms 单位
     */
    public long selectedPauseMillis = -1;
    //compute when timer pause panel is shown
    public boolean timerHit = false;

    /**
     * Player fetched from BgmPlayerManager under the same key used to create it. It is sought
     * while the user picks a point and paused when the panel hides.
     */
    public BgmPlayer2 bgmController;
    /**
     * Passed into the pause params only when music is chosen, so seeks reach the music player only
     * in that case.
     */
    public final PauseCallback audioSeekListener = new BgmPauseCallback();
    /**
     * Receives pause picks from PausePanelView and forwards positive ones to updatePauseSelection.
     */
    public class HelperPausePanelListener implements PauseCallback, PausePanelView.PausePanelListener {
        public final SSZPausePanelHelper helper = SSZPausePanelHelper.this;

        @Override
        public void onAudioSought(long audioOffsetInMilliseconds, boolean isUserAction) {
            // Zero and negative values are dropped here, so a cleared choice never arrives through
            // this path; clearing goes through the reset event instead.
            if (audioOffsetInMilliseconds <= 0) {
                return;
            }

            // Narrowed to int to match updatePauseSelection, which stores it back into the long
            // cache.
            int newPauseMillis = (int) audioOffsetInMilliseconds;

            // isUserAction is ignored and true is always passed. useMusic reflects whether music
            // is chosen right now.
            updatePauseSelection(newPauseMillis, musicInfo != null, true);
        }

    }

    public void updateRecordedDuration(int timeInMilliseconds) {
        setRecordedDuration(timeInMilliseconds);
    }

    /**
     * Negative input is clamped, for example -5 is stored as 0.
     */
    public void setRecordedDuration(int timeInMilliseconds) {
        recordedDurationMillis = Math.max(0, timeInMilliseconds);
    }

    @Override
    public void onPlayStart() {
        // 清空已录制时间
        setRecordedDuration(0);
    }

    @Override
    public void onPause() {
    }

    /**
     * A null finish state leaves the recorded duration unchanged. Otherwise the total of all
     * recorded segments becomes the base that the panel shows as already recorded.
     */
    @Override
    public void onIconSelected(CameraRecordFinishState finishState) {
        if (finishState != null) {
            final int recordedDurationMs = finishState.totalDuration;
            MediaUtils.logDebug("TimerPause", "onCameraRecordFinished: totalDuration = " + recordedDurationMs);
            // 录制完成时，获取当前总录制时长，以该结果作为 recordedDurationMillis
            setRecordedDuration(recordedDurationMs);
        }
    }

    /**
     * Delivered on the main thread because the constructor registered this helper on the default
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetTimerPauseIconEvent(SSZResetTimerPauseEvent event) {
        if (toolWrapper != null) {
            // Deselects the tool icon that getIcon returns for this media type and key 8, without
            // waiting for a callback.
            LinearLayout icon = toolWrapper.getIcon(resolveTypeCode(toolWrapper.getMediaType()), 8);
            if (icon != null && icon.isSelected()) {
                icon.setSelected(false);
            }
        }

        // -1 means no pause point is chosen. The timeline then falls back to the full maximum
        // duration.
        selectedPauseMillis = -1;
        if (event.isTriggerCallback()) {
            // Because the cache was already set to -1 above, updatePauseSelection sees no change
            // here and passes settingChanged false, with isUserAction false.
            updatePauseSelection((int) selectedPauseMillis, musicInfo != null, false);
        }
    }

    /**
     * The container must be non-null; the panel view, click handling and EventBus registration are
     * all set up right away.
     */
    public SSZPausePanelHelper(FrameLayout container) {
        this.container = container;
        initPausePanel();
    }

    private void initPausePanel() {
        MediaUtils.logDebug("PausePanelHelper", "initPausePanel");
        Context context = container.getContext();
        BgmPlayerManager playerManager = BgmPlayerManager.SingletonHolder.INSTANCE;
        // Creating the player and then looking it up by the same key gives this helper its own
        // player instance.
        playerManager.generatePlayer(context.getApplicationContext(), "PausePanelHelper");
        bgmController = playerManager.players.get("PausePanelHelper");
        pauseView = new PausePanelView(context);
        // Full width, wrap-content height and bottom gravity. This lets the slide animations move
        // the panel by exactly its own height.
        container.addView(pauseView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Clicks that reach the container itself, rather than being handled by the panel, close
        // the panel.
        container.setOnClickListener(new PausePanelClickListener(this));
        pauseView.setPausePanelListener(new HelperPausePanelListener());

        // Needed for the two @Subscribe handlers below to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setToolWrapper(ToolDelegate wrapper) {
        this.toolWrapper = wrapper;
    }

    @Override
    public void hideContent() {
        // Cancelling a running show also fires its end callbacks before the new slide starts.
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        // Slides from its resting place down by its own height, so it ends just below the
        // container's bottom edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(pauseView, "translationY",
                0F, pauseView.getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hands playback control back from the timeline first, then pauses the music, so
                // nothing restarts playback during the slide out.
                if (pauseView.timelineView != null) {
                    pauseView.timelineView.setTimelineViewShouldControlPlayer(false);
                }
                // Disabling the container blocks more clicks while the panel leaves.
                container.setEnabled(false);
                if (bgmController != null) {
                    bgmController.pause();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The container becomes invisible only after the slide ends, and only then is the
                // dismiss listener told.
                container.setVisibility(View.INVISIBLE);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        animator.setDuration(300);
        animator.start();
        panelAnimator = animator;
    }

    @Override
    public void showContent() {
        // If a hide is cancelled here, its end callback still makes the container invisible. The
        // start callback below makes it visible again.
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(pauseView, "translationY",
                pauseView.getHeight(), 0F);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Params are built when the slide starts, not when showContent is called, so they
                // reflect musicInfo, the recorded time and the cached choice at that moment.
                container.setVisibility(View.VISIBLE);
                container.setEnabled(true);
                final MusicInfo musicInfo = SSZPausePanelHelper.this.musicInfo;
                final long musicDurationMillis = MusicInfoProviderImpl.getMusicDuration(musicInfo);
                final int maxDurationMillis;
                // With music, the timeline is capped by the shorter of the track and the camera
                // limit. For example, a 12000 ms track and a 15000 ms limit give 12000.
                if (musicInfo != null) {
                    maxDurationMillis = Math.min((int) musicDurationMillis, cameraConfig.getMaxDuration());
                } else {
                    maxDurationMillis = cameraConfig.getMaxDuration();
                }

                SSZSetPauseParams.Builder builder = new SSZSetPauseParams.Builder();
                builder.useMusic = musicInfo != null;
                builder.timerHit = timerHit;
                builder.minDuration = cameraConfig.getMinDuration();//最小时间
                builder.maxDuration = maxDurationMillis;//最大时间
                builder.recordedDurationMillis = recordedDurationMillis;//已录制时长
                builder.selectedPauseMillis = selectedPauseMillis;//选中的位置
                //如果有选音乐，用选的音乐包裹参数
                if (musicInfo != null) {
                    // Local tracks are keyed by the file name of their path; other tracks use
                    // their musicId.
                    String musicId = musicInfo.isLocalMusic ? MediaUtils.getFileName(musicInfo.musicPath) : musicInfo.musicId;
                    long trimStartTime = musicInfo.getTrimStartTime();
                    builder.musicId = musicId;
                    builder.musicPath = musicInfo.musicPath;
                    builder.trimStartMillis = trimStartTime;

                    builder.audioSeekListener = audioSeekListener;
                }


                // A new params object each time the panel opens makes the view rebuild its
                // timeline from current state.
                SSZSetPauseParams params = new SSZSetPauseParams(builder);
                pauseView.setPauseParameters(params);

            }
        });

        animator.setDuration(300);
        animator.start();
        panelAnimator = animator;

        // Without a tool wrapper there is no effect id, so the impression tracking below is
        // skipped.
        if (toolWrapper == null) {
            return;
        }
        String effectId = toolWrapper.getEffectId();
        int businessId = 0;

        // The business id stays 0 when the sticker has none or when it fails to parse as an int.
        try {
            String businessIdText = StickerUtils.getBusinessId(effectId);
            if (!TextUtils.isEmpty(businessIdText)) {
                businessId = Integer.parseInt(businessIdText);
            }
        } catch (Exception e) {
            MediaUtils.logError("SSZPausePanelHelper", "fail to parse business id", e);
        }
        MediaTrackReporter tracker = MediaTrackReporter.SingletonHolder.INSTANCE;
        String prePageTag = TrackPageUtils.getPrePageTag(effectId, "");
        TimerPausePanelImpressionTrack impressionTrack =
                new TimerPausePanelImpressionTrack(tracker, businessId, "video_create_page", prePageTag, effectId);
        SSZTrackTypeUtils.isSupportV1(tracker.trackType);
        // The detailed impression event is sent only when the tracker's type supports V2; the
        // function-panel impression below is always sent.
        if (SSZTrackTypeUtils.isSupportV2(tracker.trackType)) {
            impressionTrack.invoke();
        }
        tracker.trackFunctionPanelImpression(businessId, "video_create_page", TrackPageUtils.getPrePageTag(effectId, ""), effectId, "timer_to_pause");
    }

    public final void updatePauseSelection(int newPauseMillis, boolean useMusic, boolean isUserAction) {
        // Compared before the cache is overwritten, so refreshMagic can tell a real change from a
        // repeat of the same value.
        boolean settingChanged = selectedPauseMillis != newPauseMillis;

        //设置缓存选中值
        selectedPauseMillis = newPauseMillis;

        if (toolWrapper != null) {
            LinearLayout icon = toolWrapper.getIcon(resolveTypeCode(toolWrapper.getMediaType()), 8);
            if (icon != null) {
                // Any value of 0 or more marks the icon selected; -1 clears it.
                boolean isSelected = newPauseMillis >= 0;
                icon.setSelected(isSelected);
            }

            MagicEffectControl magicControl = toolWrapper.primaryView;
            if (magicControl != null) {
                // Lets the primary view update its effect for the new pause time.
                magicControl.refreshMagic(newPauseMillis, useMusic, isUserAction, settingChanged);
            }
        }
    }

    /**
     * Moves the background music to the position the panel reports, so playback follows the user's
     * pick.
     */
    public class BgmPauseCallback implements PauseCallback {
        public final SSZPausePanelHelper helper = SSZPausePanelHelper.this;

        @Override
        public void onAudioSought(long seekTimeInMilliseconds, boolean isUserAction) {
                MediaUtils.logInfo("PausePanelHelper", "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds + " soughtByUser " + isUserAction);
                if (bgmController != null) {
                    // The long offset is narrowed to int milliseconds for seekTo.
                    bgmController.seekTo((int) seekTimeInMilliseconds);
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerHitStatusEvent(SSZTimerHitStatusEvent event) {
        // A null event leaves timerHit unchanged. The new value is used the next time the panel
        // opens.
        if (event != null) {
            timerHit = event.isHit();
        }
    }
}

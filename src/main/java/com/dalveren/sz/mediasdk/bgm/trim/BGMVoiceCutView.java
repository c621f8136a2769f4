/*
 * Shows a card for trimming a background music track. The caller binds a MusicInfo, and its state
 * selects the failed view, the loading view or the AudioCutView trimmer; the trimmer gets a
 * TrimAudioParams built from that info and the load arguments. While the trimmer is shown, the
 * view listens for process foreground and background events: it pauses the progress animation when
 * the app leaves the foreground and restarts playback on return if it had been running. Button
 * clicks go to separate listener classes that hold this view, and the done and retry buttons
 * report back through TrimActionListener. Hiding the view or calling release cancels the
 * animation, takes player control away from the trimmer and unregisters the lifecycle listener.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.MediaStyleables;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.util.concurrent.TimeUnit;

/**
 * 背景音乐裁剪视图
 */
public class BGMVoiceCutView extends RelativeLayout implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {
    /**
     * Passed as videoDuration by loadMusic and loadMusicWithTrim, so the trimmer gets -1 from
     * those two entry points.
     */
    public static final int DEFAULT_INDEX = -1;
    /**
     * Chosen once in the constructor from the first styled attribute and applied to
     * cardBackground.
     */
    public final Drawable backgroundDrawable;
    /**
     * Process-wide observer instance; showTrimmer registers this view with it and release
     * unregisters it.
     */
    public final MediaSDKProcessLifecycleObserver lifecycleObserver;
    public String tag = "BGMVoiceCutView";
    public RelativeLayout cardBackground;
    public TextView titleView;
    public ImageView closeView;
    public ImageView doneView;
    public TextView retryView;
    public SSZMediaLoadingView loadingView;
    public LinearLayout loadingFailedView;
    public AudioCutView audioCutView;
    /**
     * True from showTrimmer until the done button or confirmTrim hands the result back.
     */
    public boolean trimInProgress;
    /**
     * Set by onBackground2 when the progress animator was running, and read by onForeground2 to
     * decide whether to restart playback.
     */
    public boolean resumeOnForeground;
    /**
     * Set by bindMusic; the click listeners read it, so a click before the first bind sees null.
     */
    public MusicInfo musicInfo;
    public TrimActionListener trimActionListener;
    /**
     * Last params handed to the trimmer: either reused from musicInfo in state 4 or built fresh in
     * state 6.
     */
    public TrimAudioParams trimAudioParams;

    public BGMVoiceCutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        this.trimInProgress = false;
        this.lifecycleObserver = MediaSDKProcessLifecycleObserver.InstanceHolder.instance;

        // Index 0 of primaryAttrIds is read as a boolean that defaults to true when absent; true
        // picks the outline card drawable and false the other one.
        TypedArray a = context.obtainStyledAttributes(attributeSet, MediaStyleables.primaryAttrIds);
        boolean canRenderInWhiteBackground = a.getBoolean(0, true);
        if (canRenderInWhiteBackground) {
            this.backgroundDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.media_sdk_bg_card_outline, null);
        } else {
            this.backgroundDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.media_sdk_bg_magic_select, null);
        }
        a.recycle();

        // Inflating with this view as root attaches the layout to it, so the lookups below search
        // this view's own children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_voice_cut_diagram, this);
        cardBackground = contentView.findViewById(R.id.card_background);

        titleView = contentView.findViewById(R.id.tv_title);
        closeView = contentView.findViewById(R.id.iv_close);
        doneView = contentView.findViewById(R.id.iv_done);
        retryView = contentView.findViewById(R.id.tv_retry);

        audioCutView = contentView.findViewById(R.id.audio_cut_diagram);
        loadingFailedView = contentView.findViewById(R.id.loading_failed_view);
        loadingView = contentView.findViewById(R.id.loading_view);
        // Passes a color resource id, not a resolved color value.
        loadingView.setTvColor(R.color.media_sdk_a5ffffff);

        cardBackground.setBackground(backgroundDrawable);

        // Each listener keeps a reference to this view and reads its fields directly when clicked.
        retryView.setOnClickListener(new RetryClickListener(this));
        doneView.setOnClickListener(new DoneClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Static accessor so DoneClickListener can reach the private getTrimResult.
     */
    public static TrimAudioParams getTrimResultOf(BGMVoiceCutView view) {
        return view.getTrimResult();
    }

    /**
     * 根据当前裁剪状态生成BGM的处理结果
     */
    private TrimAudioParams getTrimResult() {
        // Only trimmer-derived values are copied. filePath, musicId and hashKey stay null,
        // invokePlayFile stays true, minTrimLengthInMilliseconds stays 0 and
        // needResetSelectionStartTime stays false, all from the Builder defaults.
        long audioDuration = audioCutView.getAudioDuration();
        long trimOffset = audioCutView.getSelectionStart();
        long trimDuration = audioCutView.getTrimDuration();
        long audioPlayPosition = audioCutView.getAudioProgress();
        long playTimeOffsetVideo = audioCutView.getAudioPlayTimeOffsetVideo();

        TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
        builder.audioDuration = audioDuration;
        builder.trimDuration = trimDuration;
        builder.selectionStart = trimOffset;
        builder.audioProgress = audioPlayPosition;
        builder.musicPlayTimeOffsetVideo = playTimeOffsetVideo;
        // The trimmer offset is always reported as 0 here, whatever the params given to the
        // trimmer carried.
        builder.selectionStartByTrimmerOffsetTime = 0L;
        builder.whiteSegmentLengthInMilliseconds = audioCutView.getWhiteSegmentLengthInMilliseconds();
        builder.whiteSegmentIsDetermined = audioCutView.whiteSegmentDetermined;
        return new TrimAudioParams(builder);
    }

    /**
     * Restarts playback only if onBackground2 saw the animator running; resumeOnForeground is not
     * cleared here, so it holds its value until the next onBackground2.
     */
    @Override
    public void onForeground2() {
        Log.i(this.tag, "BGM background foreground bResume: " + resumeOnForeground);
        if (audioCutView != null && resumeOnForeground) {
            if (audioCutView != null) {
                audioCutView.startOrResumePlayback();
            }
        }
    }

    /**
     * Records whether the progress animator was running. If it was, this pauses the animator and
     * tells the controller that playback ended, but only while the trimmer controls the player.
     */
    @Override
    public void onBackground2() {
        Log.i(this.tag, "BGM background foreground bResume: " + resumeOnForeground);
        if (audioCutView != null) {
            // 退到后台时记录是否正在播放，以便回到前台时恢复
            if (audioCutView.progressAnimator != null && audioCutView.progressAnimator.isRunning()) {
                resumeOnForeground = true;
            } else {
                resumeOnForeground = false;
            }
            if (resumeOnForeground) {
                // resumeOnForeground is true only when progressAnimator was non-null, so this
                // isRunning call cannot meet a null animator.
                if (audioCutView != null && audioCutView.progressAnimator.isRunning()) {
                    audioCutView.progressAnimator.pause();
                    AudioPlayController audioPlayController = audioCutView.audioPlayController;
                    if (audioPlayController != null && audioCutView.audioTrimmerShouldControlPlayer) {
                        audioPlayController.onPlayEnded();
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a listener. It clears trimInProgress and takes player control from the
     * trimmer before the listener runs, so the callback sees the trimmer already detached. Unlike
     * the done button, it does not store the result into musicInfo.
     */
    public void confirmTrim() {
        if (trimActionListener != null) {
            TrimAudioParams trimAudioParams = getTrimResult();
            trimAudioParams.setNeedRestSelectionStartTime(trimAudioParams.getNeedResetSelectionStartTime());
            trimInProgress = false;
            audioCutView.setAudioTrimmerShouldControlPlayer(false);
            trimActionListener.onTrimResult(musicInfo, trimAudioParams);
        }
    }

    /**
     * Maps a fraction onto the span after the selection start and wraps around it. With
     * audioDuration 1000, start 0.2, whiteSegmentLength 1000 and fraction 0.9: start 200, span 800,
     * 900 % 800 = 100, so audioProgressNormalized = 300 / 1000 = 0.3.
     */
    public void seekToFraction(float fraction) {
        // Because % binds tighter than +, only the scaled fraction wraps and the start offset is
        // added afterwards. The span (1 - startRatio) * duration is cut to a long before the
        // remainder. If that gives 0, as with a zero duration, a start ratio of 1 or a span under
        // one unit, the long remainder throws ArithmeticException.
        if (audioCutView != null) {
            float startRatio = audioCutView.audioSelectionNormalizedStartingPos;
            float contentWidth = audioCutView.audioDuration;
            // 将进度映射到起点之后的区间内循环
            audioCutView.audioProgressNormalized = ((long) (startRatio * contentWidth)
                    + (long) (fraction * audioCutView.whiteSegmentLength) % (long) ((1.0F - startRatio) * contentWidth)) / contentWidth;
            // postInvalidate queues a redraw and may be called off the UI thread.
            audioCutView.postInvalidate();
        }
    }

    /**
     * Called from setVisibility whenever the view is hidden, so hiding stops the progress
     * animation and ends the trimmer's control of the player. The lifecycle listener is registered
     * again only by the next showTrimmer.
     */
    public void release() {
        if (audioCutView != null) {
            audioCutView.setAudioTrimmerShouldControlPlayer(false);
            if (audioCutView.progressAnimator != null) {
                audioCutView.progressAnimator.cancel();
            }
        }
        //不需要监听
        this.lifecycleObserver.removeListener(this);
    }

    /**
     * Untrimmed variant: the white segment is not determined, its length is Long.MAX_VALUE and
     * videoDuration is DEFAULT_INDEX. initialMinTrimDuration is in seconds; for example, 15
     * becomes a minimum trim length of 15000 ms.
     */
    public void loadMusic(MusicInfo musicInfo, long musicDuration, long initialVideoProgress, boolean autoPlay, long initialMinTrimDuration) {
        this.bindMusic(musicInfo, musicDuration, musicInfo.getTrimStartTime(),
                initialVideoProgress, autoPlay,
                false, Long.MAX_VALUE,
                TimeUnit.SECONDS.toMillis(initialMinTrimDuration), DEFAULT_INDEX);
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    /**
     * The argument named minFiniteDurationInMilliseconds becomes the white segment length, with
     * the segment marked determined. initialMinTrimDuration, in seconds, becomes the minimum trim
     * length.
     */
    public void loadMusicWithTrim(MusicInfo musicInfo, long musicDuration, long initialVideoProgress, boolean autoPlay, long minFiniteDurationInMilliseconds, long initialMinTrimDuration) {
        this.bindMusic(musicInfo, musicDuration, musicInfo.getTrimStartTime(), initialVideoProgress, autoPlay,
                true, minFiniteDurationInMilliseconds,
                TimeUnit.SECONDS.toMillis(initialMinTrimDuration), DEFAULT_INDEX);
    }

    /**
     * Same as loadMusicWithTrim, but it forwards the caller's videoDuration to the trimmer instead
     * of DEFAULT_INDEX.
     */
    public void loadMusicWithTrimOffset(MusicInfo musicInfo, long musicDuration, long initialVideoProgress, boolean autoPlay, long minFiniteDurationInMilliseconds, long initialMinTrimDuration, long videoDuration) {
        this.bindMusic(musicInfo, musicDuration, musicInfo.getTrimStartTime(), initialVideoProgress, autoPlay,
                true, minFiniteDurationInMilliseconds,
                TimeUnit.SECONDS.toMillis(initialMinTrimDuration), videoDuration);
    }

    /**
     * Dispatches on musicInfo.state: -2 and -1 show the failed view, 1, 2 and 5 the loading view,
     * 4 reuses saved params if present, and 6 builds new params. Any other value is only logged
     * and leaves the views as they were. musicInfo must be non-null, since its title is read
     * first.
     */
    public final void bindMusic(MusicInfo musicInfo,
                                long musicDuration,
                                long trimOffset,
                                long initialVideoProgress,
                                boolean autoPlay,
                                boolean isTrimDurationDeterministic,
                                long finiteTrimDurationAfterShootingVideo,
                                long minFiniteDurationInMilliseconds,
                                long videoDuration) {
        MediaUtils.logInfo(tag, "BGM INFO: " + musicInfo);
        this.musicInfo = musicInfo;
        titleView.setText(musicInfo.getMusicTitle());

        if (musicInfo.state == -2 || musicInfo.state == -1) {
            loadingView.setVisibility(INVISIBLE);
            loadingFailedView.setVisibility(VISIBLE);
            audioCutView.setVisibility(INVISIBLE);
            return;
        }

        if (musicInfo.state == 1 || musicInfo.state == 2 || musicInfo.state == 5) {
            showLoading();
            return;
        }

        if (musicInfo.state == 4) {
            // State 4 hands musicInfo.trimAudioParams, which the done button fills, to the trimmer
            // unchanged; without them it falls back to the loading view.
            if (musicInfo.trimAudioParams != null) {
                this.trimAudioParams = musicInfo.trimAudioParams;
                showTrimmer(trimAudioParams, videoDuration);
                return;
            } else {
                showLoading();
            }
            return;
        }

        if (musicInfo.state != 6) {
            MediaUtils.logError(tag, "BGM INFO: mMusicInfo.state " + musicInfo.state, null);
            return;
        }
        // Local files are keyed by MediaUtils.getFileMd5 of musicPath, and all other music by
        // musicId.
        String handshakeKey = musicInfo.isLocalMusic ? MediaUtils.getFileMd5(musicInfo.musicPath) : musicInfo.musicId;

        long playTimeOffsetVideo = 0;
        if (musicInfo.trimAudioParams != null) {
            playTimeOffsetVideo = musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
        }
        // Saved params, when present, supply the video offset and the trimmer offset. A reset
        // request makes the builder below use zero defaults instead of trimOffset,
        // initialVideoProgress and the saved trimmer offset.
        boolean hasResetSelectionStartTime = musicInfo.trimAudioParams != null && musicInfo.trimAudioParams.getNeedResetSelectionStartTime();
        long selectionStartTimeByOffset = 0;
        if (musicInfo.trimAudioParams != null) {
            selectionStartTimeByOffset = musicInfo.trimAudioParams.getSelectionStartByTrimmerOffsetTime();
        }
        TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
        //不需要的参数业务方不设置，使用默认值
        builder.filePath = musicInfo.musicPath;
        builder.musicId = musicInfo.musicId;
        builder.hashKey = handshakeKey;

        builder.invokePlayFile = autoPlay;
        builder.minTrimLengthInMilliseconds = minFiniteDurationInMilliseconds;
        builder.whiteSegmentLengthInMilliseconds = finiteTrimDurationAfterShootingVideo;

        // trimDuration is left at the Builder default of Long.MIN_VALUE on this path.
        builder.audioDuration = musicDuration;
        builder.selectionStart = hasResetSelectionStartTime ? TrimAudioParams.SELECTION_START_TIME_DEFAULT : trimOffset;
        builder.audioProgress = hasResetSelectionStartTime ? TrimAudioParams.SELECTION_PROGRESS_DEFAULT : initialVideoProgress;
        builder.whiteSegmentIsDetermined = isTrimDurationDeterministic;
        builder.musicPlayTimeOffsetVideo = playTimeOffsetVideo;
        builder.needResetSelectionStartTime = hasResetSelectionStartTime;
        builder.selectionStartByTrimmerOffsetTime = hasResetSelectionStartTime ? TrimAudioParams.SELECTION_PROGRESS_DEFAULT : selectionStartTimeByOffset;
        trimAudioParams = new TrimAudioParams(builder);

        showTrimmer(trimAudioParams, videoDuration);
    }

    /**
     * Switches to the trimmer view, gives the trimmer control of the player and registers for
     * lifecycle events; this registration pairs with the removal in release.
     */
    public final void showTrimmer(TrimAudioParams trimAudioParams, long videoDuration) {
        MediaUtils.logInfo(tag, "BGM INFO:" + trimAudioParams);

        loadingView.setVisibility(INVISIBLE);
        loadingFailedView.setVisibility(INVISIBLE);
        audioCutView.setVisibility(VISIBLE);

        trimInProgress = true;
        audioCutView.setAudioTrimmerShouldControlPlayer(true);
        audioCutView.setVideoDuration(videoDuration);
        audioCutView.setTrimAudioParams(trimAudioParams);
        lifecycleObserver.addListener(this);
        MediaUtils.postViewState(audioCutView, false);
    }

    /**
     * Leaves the lifecycle registration and player control untouched.
     */
    public final void showLoading() {
        loadingView.setVisibility(VISIBLE);
        loadingFailedView.setVisibility(INVISIBLE);
        audioCutView.setVisibility(INVISIBLE);
    }

    public boolean isUserTrimmed() {
        return audioCutView.getUserHasTrimAction();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.toString();
        return super.onTouchEvent(event);
    }

    /**
     * Player hooks the trimmer drives; onBackground calls onPlayEnded while the trimmer controls
     * the player.
     */
    public interface AudioPlayController {
        void onPrepared();

        void onFileReady(String path);

        void onSeek(long playPosition, boolean autoPlay);

        long getPlayPosition();

        void onPlayEnded();
    }

    /**
     * Silently ignored if the layout had no trimmer view.
     */
    public void setAudioPlayController(AudioPlayController audioPlayController) {
        if (audioCutView != null) {
            audioCutView.setAudioPlayController(audioPlayController);
        }
    }

    public void setTrimAction(TrimActionListener trimActionListener) {
        this.trimActionListener = trimActionListener;
    }

    /**
     * onTrimResult comes from confirmTrim, onRetry from the retry button and onDone from the done
     * button; each receives the bound MusicInfo.
     */
    public interface TrimActionListener {
        void onTrimResult(MusicInfo musicInfo, TrimAudioParams postAudioTrimmerParams);

        void onRetry(MusicInfo musicInfo);

        void onDone(MusicInfo musicInfo);
    }

    /**
     * Hiding with GONE or INVISIBLE calls release before the visibility changes. Becoming VISIBLE
     * does not register the listener again; that waits for the next showTrimmer.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE || visibility == INVISIBLE) {
            //界面隐藏的时候释放掉资源
            release();
        }
        super.setVisibility(visibility);
    }
}

package com.dalveren.app.ui.video;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveren.app.ui.chat2.mediabrowser.pageview.VideoLoadCallback;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.ar.R;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.v0;
import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.videolib.player.PlayerView;

/**
 * Plays one video with its controls: a play/pause/replay button, a seek bar in percent of the
 * length, the current time and the length, a mute box, and a controls panel that a tap on the view
 * shows or hides (telling the top bar listener). The subclass VideoViewerView_ inflates the layout
 * and fills the view fields.
 *
 * States handed to notifyState: 1 ended and looping, 2 ended, 5 play/pause clicked, 6 seek started,
 * 7 seek ended. With the controls hidden the video is shown full screen.
 */
public class VideoPlayerView extends FrameLayout {

    /** Listener of the user's playback actions; each does nothing unless overridden. */
    public interface VideoStateListener {
        default void onPlay() {
        }

        default void onPause() {
        }

        default void onReplay() {
        }

        default void onRestart() {
        }

        default void onFinish() {
        }

        default void onSeekEnd() {
        }

        /** Playback stopped after playing from startTime for duration milliseconds. */
        default void onProgress(long startTime, long duration) {
        }

        /** Playback paused at position after playing for duration milliseconds. */
        default void onStop(long position, long duration) {
        }

        /** The user dragged the seek bar to a new position. */
        default void onSlideBar() {
        }

        /** Playback started from the beginning. */
        default void onVideoStarted() {
        }

        /** Playback resumed after a pause. */
        default void onVideoResumed() {
        }

        default void onVideoPaused() {
        }

        default void onVideoEnded() {
        }

        /** The video became ready loadTimeMillis after its source was set; its length is durationMillis. */
        default void onVideoLoaded(long loadTimeMillis, long durationMillis) {
        }
    }

    public PlayerView playerView;
    public SeekBar seekBar;
    public TextView currentTimeView;
    public TextView lengthView;
    public ImageView controlButton;
    public ViewGroup controlsView;
    public CheckBox muteCheckBox;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;

    public v0 player;
    public String videoPath;
    public VideoStateListener stateListener;
    public TopBarStatusListener topBarStatusListener;
    public boolean loopEnabled;
    public boolean dragging;
    public long seekPosition;
    public int state;
    public boolean controlsShown = true;
    /** Where the current stretch of playing began, for onProgress. */
    public long playStartPosition;
    /** When the current source was set, until it first became ready; 0 after. */
    public long loadStartTime;
    /** Told once when the video opened by prepare is ready; see prepare. */
    public VideoLoadCallback loadCallback;
    public long loadCallbackVideoId;

    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (seekBar != null) {
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }
        if (controlButton != null) {
            controlButton.setOnClickListener(new PlayPauseClickListener(this));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls(!controlsShown);
            }
        });
    }

    public static void setControlImage(VideoPlayerView view, int resId) {
        if (view.controlButton != null) {
            view.controlButton.setImageResource(resId);
        }
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.stateListener = listener;
    }

    public void setTopBarStatusListener(TopBarStatusListener listener) {
        this.topBarStatusListener = listener;
    }

    /** Opens the video at path (a file path or URL) from its start; plays at once when autoPlay. */
    public void loadVideo(String path, boolean autoPlay) {
        videoPath = path;
        loadStartTime = android.os.SystemClock.elapsedRealtime();
        if (player == null) {
            player = Md5Util2.createPlayer(getContext(), new com.google.android.exoplayer2.w(getContext()),
                    new com.google.android.exoplayer2.trackselection.d());
            player.v(new n0.a() {
                @Override
                public void z(boolean playWhenReady, int playbackState) {
                    onPlayerStateChanged(playbackState);
                }
            });
            if (playerView != null) {
                playerView.setPlayer(player);
            }
        }
        final Uri uri = path.startsWith("/") ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path);
        player.J(() -> uri, true, true);
        player.j(false);
        setControlImage(this, R.drawable.ic_profile_video);
        if (autoPlay) {
            play();
        }
    }

    /** Opens videoPath at position (milliseconds), playing when play is true. */
    public void startPlayback(boolean play, int position) {
        loadVideo(videoPath, false);
        player.t(player.i(), position);
        if (play) {
            play();
        }
    }

    public void setVideoSource(String path, boolean autoPlay) {
        loadVideo(path, autoPlay);
    }

    public void play() {
        if (player == null) {
            return;
        }
        playStartPosition = player.getCurrentPosition();
        player.j(true);
        if (stateListener != null) {
            if (playStartPosition == 0) {
                stateListener.onVideoStarted();
            } else {
                stateListener.onVideoResumed();
            }
        }
        setControlImage(this, R.drawable.media_sdk_ic_music_pause);
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public void pause() {
        if (player == null) {
            return;
        }
        boolean wasPlaying = isPlaying();
        player.j(false);
        removeCallbacks(progressUpdater);
        setControlImage(this, R.drawable.ic_profile_video);
        if (wasPlaying && stateListener != null) {
            long position = player.getCurrentPosition();
            stateListener.onProgress(playStartPosition, position - playStartPosition);
            stateListener.onStop(position, position - playStartPosition);
            stateListener.onVideoPaused();
        }
    }

    public void resume() {
        play();
    }

    /** Plays on, from the start again when the video has ended. */
    public void start() {
        if (player == null) {
            return;
        }
        if (player.d() == n0.STATE_ENDED) {
            player.t(player.i(), 0);
        }
        play();
    }

    /** Shows the controls, and hides them again after seconds seconds. */
    public void showController(int seconds) {
        showControls(true);
        removeCallbacks(hideControlsRunnable);
        postDelayed(hideControlsRunnable, seconds * 1000L);
    }

    public boolean isFullScreen() {
        return !controlsShown;
    }

    /**
     * Readies the page to be shown again: playback is paused and rewound to the start, and the
     * controls are shown for seconds seconds.
     */
    public void prepare(int seconds) {
        if (player == null) {
            return;
        }
        pause();
        player.t(player.i(), 0);
        updateProgress();
        showController(seconds);
    }

    /**
     * Readies the page's video for showing: a released player opens videoPath again (when
     * reopen), and callback is told with videoId once the video is ready to play, at once when it
     * already is.
     */
    public void prepare(boolean reopen, long videoId, VideoLoadCallback callback) {
        if (player == null && reopen && videoPath != null) {
            loadVideo(videoPath, false);
        }
        this.loadCallback = callback;
        this.loadCallbackVideoId = videoId;
        if (player != null && player.d() == n0.STATE_READY) {
            notifyLoadCallback();
        }
    }

    /** Hands the ready event to the callback given to prepare, once. */
    public void notifyLoadCallback() {
        VideoLoadCallback callback = loadCallback;
        loadCallback = null;
        if (callback != null) {
            callback.onVideoReady(this, loadCallbackVideoId);
        }
    }

    public void release() {
        removeCallbacks(progressUpdater);
        removeCallbacks(hideControlsRunnable);
        if (player != null) {
            player.j(false);
            player.H();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }

    public boolean isPlaying() {
        return player != null && player.c() && player.d() != n0.STATE_ENDED;
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** Shows the mute box when show is true, checked when muted; a change sets the volume first. */
    public void setupMuteButton(boolean show, boolean muted,
            final CompoundButton.OnCheckedChangeListener listener) {
        if (muteCheckBox == null) {
            return;
        }
        muteCheckBox.setVisibility(show ? VISIBLE : GONE);
        muteCheckBox.setOnCheckedChangeListener(null);
        muteCheckBox.setChecked(muted);
        if (player != null) {
            player.T(muted ? 0f : 1f);
        }
        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (player != null) {
                    player.T(isChecked ? 0f : 1f);
                }
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /** Records the state; a click that paused the video tells the listener. */
    public void notifyState(int state) {
        this.state = state;
        if (state == 5 && !isPlaying() && stateListener != null) {
            stateListener.onPause();
        }
        if (state == 1 && stateListener != null) {
            stateListener.onRestart();
        }
        if (state == 2 && stateListener != null) {
            stateListener.onFinish();
        }
        if (state == 7 && stateListener != null) {
            stateListener.onSlideBar();
        }
    }

    public void onPlayerStateChanged(int playbackState) {
        if (playbackState == n0.STATE_READY && lengthView != null) {
            lengthView.setText(TimeUtil.formatTime(getDuration()));
        }
        if (playbackState == n0.STATE_READY && loadStartTime != 0) {
            long loadTime = android.os.SystemClock.elapsedRealtime() - loadStartTime;
            loadStartTime = 0;
            if (stateListener != null) {
                stateListener.onVideoLoaded(loadTime, getDuration());
            }
        }
        if (playbackState == n0.STATE_READY) {
            notifyLoadCallback();
        }
        if (playbackState == n0.STATE_ENDED) {
            if (stateListener != null) {
                stateListener.onVideoEnded();
            }
            removeCallbacks(progressUpdater);
            updateProgress();
            setControlImage(this, R.drawable.ic_preview_replay);
            notifyState(loopEnabled ? 1 : 2);
            if (loopEnabled) {
                player.t(player.i(), 0);
                play();
            }
        }
    }

    public void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        if (seekBar != null && duration > 0) {
            seekBar.setProgress((int) (position * 100 / duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(TimeUtil.formatTime(position));
        }
    }

    public void showControls(boolean show) {
        controlsShown = show;
        if (controlsView != null) {
            Animation animation = show ? slideInAnimation : slideOutAnimation;
            if (animation != null) {
                controlsView.startAnimation(animation);
            }
            controlsView.setVisibility(show ? VISIBLE : GONE);
        }
        if (topBarStatusListener != null) {
            topBarStatusListener.onTopBarStatusChanged(show);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putLong("position", getCurrentPosition());
        bundle.putBoolean("playing", isPlaying());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            if (player != null) {
                player.t(player.i(), bundle.getLong("position"));
                if (bundle.getBoolean("playing")) {
                    play();
                }
            }
            state = bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }
}

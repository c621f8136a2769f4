/*
 * Hosts a music trim view inside a frame layout and routes its events to the music list activity
 * through a settable callback. Two static adapters, one for trim actions and one for playback
 * control, hold the wrapper weakly and check on each event that it and its callback still exist.
 * Each then reaches the activity through the callback's own weak reference, driving the activity's
 * BgmPlayer2 and playing flag or hiding the cut view. Until setMusicCutViewCallback is called,
 * every event is dropped and getPlayPosition returns 0.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.RetryDownloadEvent;
import com.dalveren.sz.mediasdk.music.SSZMusicListActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SSZMusicCutViewWrapper extends FrameLayout {

    /**
     * Null until setMusicCutViewCallback runs, and both adapters stop on null. Every handler casts
     * it to SSZMusicListActivity.MusicCutCallback, so any other implementation fails with
     * ClassCastException.
     */
    public MusicCutCallback callback;

    public BGMVoiceCutView voiceCutView;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    public View coverView;

    /**
     * Inflates the layout attached to this frame, finds the trim view and cover, and wires both
     * adapters once. Because the adapters read the callback on each event, replacing it later
     * needs no rewiring.
     */
    public SSZMusicCutViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View outerView = LayoutInflater.from(getContext())
            .inflate(R.layout.media_sdk_layout_music_cut_wrapper, this, true);
        voiceCutView = outerView.findViewById(R.id.bgm_voice_cut_view);
        coverView = outerView.findViewById(R.id.v_cover);
        coverView.setOnClickListener(new CoverClickListener(this));

        // 以下设置对应模块功能的回调
        voiceCutView.setAudioPlayController(new AudioPlayControllerAdapter(this));
        voiceCutView.setTrimAction(new VoiceCutCallbackAdapter(this));
    }

    /**
     * Returns null when the trim view was not found in the layout; otherwise returns whatever
     * music info the trim view currently holds.
     */
    public MusicInfo getMusicInfo() {
        return voiceCutView != null ? voiceCutView.getMusicInfo() : null;
    }

    public interface MusicCutCallback {
        /** The shortest trim the user may choose, in seconds. */
        long getMinDuration2();
    }

    public void setMusicCutViewCallback(MusicCutCallback callback) {
        this.callback = callback;
    }

    public static class VoiceCutCallbackAdapter implements BGMVoiceCutView.TrimActionListener {
        /**
         * The weak reference keeps this adapter from keeping the wrapper alive, and a cleared
         * reference makes every handler return early.
         */
        public final WeakReference<SSZMusicCutViewWrapper> wrapperRef;

        public VoiceCutCallbackAdapter(SSZMusicCutViewWrapper wrapper) {
            wrapperRef = new WeakReference<>(wrapper);
        }

        @Override
        public void onTrimResult(MusicInfo musicInfo, TrimAudioParams params) {
            if (!isWrapperAlive()) {
                return;
            }
            // The cast reaches the activity through activityRef, which is touched only after
            // isActivityAlive returns true.
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            if (outerCallback.isActivityAlive()) {
                outerCallback.activityRef.get().hideCutView();
            }
        }

        @Override
        public void onRetry(MusicInfo musicInfo) {
            // Unlike the other handlers, a retry needs only a live wrapper with a callback, not
            // the activity.
            if (!isWrapperAlive()) {
                return;
            }
            // Hands a RetryDownloadEvent for this track to the default EventBus through g.
            EventBus.getDefault().post(new RetryDownloadEvent(musicInfo));
        }

        @Override
        public void onDone(MusicInfo musicInfo) {
            if (!isWrapperAlive()) {
                return;
            }
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            // The activity's onVoiceCutDone runs only when the track's state equals 6; other
            // states are ignored here.
            if (outerCallback.isActivityAlive() && musicInfo.state == 6) {
                outerCallback.activityRef.get().onVoiceCutDone(musicInfo);
            }
        }

        public final boolean isWrapperAlive() {
            return wrapperRef.get() != null && wrapperRef.get().callback != null;
        }

    }

    /**
     * Lets the trim view drive the activity's BgmPlayer2. Every player use sits behind a null
     * check, because the activity may hold no player.
     */
    public static class AudioPlayControllerAdapter implements BGMVoiceCutView.AudioPlayController {
        public final WeakReference<SSZMusicCutViewWrapper> wrapperRef;

        public AudioPlayControllerAdapter(SSZMusicCutViewWrapper wrapper) {
            wrapperRef = new WeakReference<>(wrapper);
        }

        @Override
        public void onPrepared() {
            if (!isWrapperAlive()) {
                return;
            }
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            if (outerCallback.isActivityAlive()) {
                // Resumes rather than restarts playback, and marks the activity as playing even
                // when it has no player.
                BgmPlayer2 player = outerCallback.activityRef.get().musicPlayer;
                if (player != null) {
                    player.resume();
                }
                outerCallback.activityRef.get().setMusicPlaying(true);
            }
        }

        @Override
        public void onFileReady(String filePath) {
            if (!isWrapperAlive()) {
                return;
            }
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            if (outerCallback.isActivityAlive()) {
                BgmPlayer2 player = outerCallback.activityRef.get().musicPlayer;
                if (player != null) {
                    // Plays the given file. Then, if the trim view's music info carries trim
                    // parameters, it seeks to the selection start, narrowed to int as seekTo
                    // takes.
                    player.play(filePath);
                    MusicInfo musicInfo = outerCallback.activityRef.get().musicCutView.getMusicInfo();
                    if (musicInfo != null && musicInfo.trimAudioParams != null) {
                        outerCallback.activityRef.get().musicPlayer.seekTo((int) musicInfo.trimAudioParams.getSelectionStart());
                    }
                }
                outerCallback.activityRef.get().setMusicPlaying(true);
            }
        }

        @Override
        public long getPlayPosition() {
            if (!isWrapperAlive()) {
                return 0L;
            }
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            return outerCallback.isActivityAlive()
                    && outerCallback.activityRef.get().musicPlayer != null
                    ? outerCallback.activityRef.get().musicPlayer.getDuration() : 0L;
        }

        @Override
        public void onPlayEnded() {
            if (!isWrapperAlive()) {
                return;
            }
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            if (outerCallback.isActivityAlive()) {
                BgmPlayer2 player = outerCallback.activityRef.get().musicPlayer;
                if (player != null) {
                    player.pause();
                }
                outerCallback.activityRef.get().setMusicPlaying(false);
            }
        }

        @Override
        public void onSeek(long seekTimeMs, boolean moveTrimChosenSection) {
            if (!isWrapperAlive()) {
                return;
            }
            SSZMusicListActivity.MusicCutCallback outerCallback = (SSZMusicListActivity.MusicCutCallback) wrapperRef.get().callback;
            if (outerCallback.isActivityAlive() && outerCallback.activityRef.get().musicPlayer != null) {
                outerCallback.activityRef.get().musicPlayer.seekTo((int) seekTimeMs);
            }
        }

        public final boolean isWrapperAlive() {
            return wrapperRef.get() != null && wrapperRef.get().callback != null;
        }

    }

}

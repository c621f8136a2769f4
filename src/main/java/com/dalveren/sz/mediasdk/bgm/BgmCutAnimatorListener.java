/*
 * Prepares the music cut view when an animation starts, for one MusicInfo held together with its
 * wrapper. Work happens only when the wrapper has a callback, its activity is alive and that
 * activity has a music player. The callback is cast to SSZMusicListActivity.MusicCutCallback, so
 * any other callback type throws ClassCastException. The voice cut view is shown and loaded with
 * the track length read from musicPath, starting at 0, and then the cover view is shown. Cancel
 * and repeat events are ignored.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.animation.Animator;
import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicListActivity;

public class BgmCutAnimatorListener implements Animator.AnimatorListener {
    public final MusicInfo musicInfo;
    public final SSZMusicCutViewWrapper wrapper;

    public BgmCutAnimatorListener(SSZMusicCutViewWrapper wrapper, MusicInfo musicInfo) {
        this.wrapper = wrapper;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SSZMusicCutViewWrapper.MusicCutCallback musicCutCallback = wrapper.callback;
        if (null != musicCutCallback) {
            boolean activityAlive = ((SSZMusicListActivity.MusicCutCallback)musicCutCallback).isActivityAlive();
            // activityRef.get() is dereferenced only after isActivityAlive() returns true, because
            // && stops at a false left side.
            boolean isMusicPlay = activityAlive && ((SSZMusicListActivity.MusicCutCallback)musicCutCallback).activityRef.get().musicPlayer != null;
            if (isMusicPlay) {
                //初始化BGMVoiceCutView
                wrapper.voiceCutView.setVisibility(View.VISIBLE);
                // If the activity has died since the check above, maxDuration stays 0, which is
                // not -1, so the trim-limited load runs with a maximum of 0.
                long maxDuration = 0;
                SSZMusicListActivity.MusicCutCallback activity = (SSZMusicListActivity.MusicCutCallback) wrapper.callback;
                if (activity.isActivityAlive()) {
                    maxDuration = ((SSZMusicListActivity.MusicCutCallback)activity).activityRef.get().getMaxDuration();
                }
                if (-1 != maxDuration) {
                    wrapper.voiceCutView.loadMusicWithTrim(musicInfo, MediaUtils.getAudioDuration(musicInfo.musicPath), 0, true, maxDuration, ((SSZMusicListActivity.MusicCutCallback) wrapper.callback).getMinDuration2());
                } else {
                    wrapper.voiceCutView.loadMusic(musicInfo, MediaUtils.getAudioDuration(musicInfo.musicPath), 0, true, ((SSZMusicListActivity.MusicCutCallback) wrapper.callback).getMinDuration2());
                }
                wrapper.coverView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        SSZMusicCutViewWrapper.MusicCutCallback musicCutCallback = wrapper.callback;
        if (null != musicCutCallback) {
            ((SSZMusicListActivity.MusicCutCallback)musicCutCallback).isActivityAlive();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}

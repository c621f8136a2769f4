package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;

import java.lang.ref.WeakReference;

/**
 * Follows the category page's preview player: the page posts whether the track in the cut panel
 * is playing, so the list's play icons follow the player. Holds the page weakly.
 */
public class MusicListPlayerListener implements BgmPlayer2.PlayerListener {
    public final WeakReference<SSZMusicListActivity> activityRef;

    public MusicListPlayerListener(SSZMusicListActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final void post(boolean isPlaying) {
        SSZMusicListActivity activity = activityRef.get();
        if (activity != null && activity.musicCutView != null && activity.musicCutView.getMusicInfo() != null) {
            activity.setMusicPlaying(isPlaying);
        }
    }

    @Override
    public void onStart() {
        post(true);
    }

    @Override
    public void onStop() {
        post(false);
    }

    @Override
    public void onPause() {
        post(false);
    }

    @Override
    public void onResume() {
        post(true);
    }

    @Override
    public void onComplete() {
        post(false);
    }

    @Override
    public void onError() {
        post(false);
    }
}

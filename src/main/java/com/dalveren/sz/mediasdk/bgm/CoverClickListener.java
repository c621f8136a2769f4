package com.dalveren.sz.mediasdk.bgm;

import android.view.View;

import com.dalveren.sz.mediasdk.music.SSZMusicListActivity;

/**
 * A tap on the dimmed cover above the music cut panel closes the panel. On the category page the
 * page itself hides it, so playback pauses and the list hears of it.
 */
public class CoverClickListener implements View.OnClickListener {
    public final SSZMusicCutViewWrapper wrapper;

    public CoverClickListener(SSZMusicCutViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        SSZMusicCutViewWrapper.MusicCutCallback callback = wrapper.callback;
        if (callback instanceof SSZMusicListActivity.MusicCutCallback) {
            SSZMusicListActivity.MusicCutCallback listCallback = (SSZMusicListActivity.MusicCutCallback) callback;
            if (listCallback.isActivityAlive()) {
                listCallback.activityRef.get().hideCutView();
            }
            return;
        }
        if (wrapper.voiceCutView != null) {
            wrapper.voiceCutView.setVisibility(View.GONE);
        }
        wrapper.coverView.setVisibility(View.GONE);
    }
}

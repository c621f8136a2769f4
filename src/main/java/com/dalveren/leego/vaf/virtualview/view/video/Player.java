/*
 * Thin wrapper around one MmsPlayerView. init creates the view, adds it to the given container and
 * configures it from values fixed at construction. It feeds either parsed mmsData or the plain
 * url. init must run before start, stop, seek2 or destroyVideoPlayer, which use the view directly;
 * getDuration and getPosition return 0 until it exists.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.player.rn.MmsPlayerView;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;

public class Player implements PlayerHandler {
    private MmsPlayerView playerView;

    public MmsPlayerView createPlayerView() {
        return new MmsPlayerView(getContext());
    }

    public MmsPlayerView createPlayerViewAndAdd2Container(FrameLayout container) {
        MmsPlayerView playerView = createPlayerView();
        // The view fills the whole container.
        container.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        return playerView;
    }

    @Override
    public void destroyVideoPlayer() {
        // Releases the view and takes it out of the container; the reference is kept.
        playerView.release();
        playerViewContainer.removeView(playerView);
    }

    public Context getContext() {
        return context;
    }

    public long getDuration() {
        if (playerView != null) {
            return playerView.getDuration();
        }
        return 0;
    }

    public long getPosition() {
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void init() {
        playerView = createPlayerViewAndAdd2Container(playerViewContainer);
        playerView.setToNativePlayCallback(playerStateCallback);
        playerView.setIsMute(mute);
        playerView.setIsRepeat(loop);
        playerView.setSceneId(sceneId);
        // Any non-empty mmsData wins over url, even when a url is set; the JSON is parsed with
        // Gson into MmsData.
        if (!TextUtils.isEmpty(mmsData)) {
            MmsData mmsData1 = new Gson().fromJson(mmsData, MmsData.class);
            playerView.setMmsData(mmsData1);
        } else {
            playerView.setSource(url);
        }
    }

    private static final int what_start = 1;
    private static final int what_stop = 2;


    private final Context context;
    private final FrameLayout playerViewContainer;
    private final NativePlayCallback playerStateCallback;
    private final String url;
    private final boolean mute;
    private final boolean loop;
    private final String mmsData;
    private final int sceneId;

    public Player(FrameLayout playerViewContainer, String url, boolean mute, boolean loop, String mmsData, int sceneId, NativePlayCallback playerStateCallback) {
        this.url = url;
        this.playerViewContainer = playerViewContainer;
        // Context comes from the container, so the player view belongs to the same context as the
        // layout holding it.
        this.context = playerViewContainer.getContext();
        this.mute = mute;
        this.loop = loop;
        this.mmsData = mmsData;
        this.sceneId = sceneId;
        this.playerStateCallback = playerStateCallback;
    }

    @Override
    public void seek2(int position) {
        playerView.seekTo(position);
    }

    @Override
    public void start() {
        playerView.updatePlayer();
        playerView.play();
    }

    @Override
    public void stop() {
        playerView.pause();
        // Rewinding to 0 after pausing makes the next start begin from the start of the video.
        playerView.seekTo(0);
    }
}

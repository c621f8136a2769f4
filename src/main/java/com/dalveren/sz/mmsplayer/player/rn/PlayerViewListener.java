package com.dalveren.sz.mmsplayer.player.rn;

import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewCallback;
import com.dalveren.sz.mmsplayer.player.rn.event.RecycleEvent;

/**
 * Forwards recycle callbacks to the host as a RecycleEvent for its viewId. The event is dropped
 * when no dispatcher is attached, and recycleError is not passed on.
 */
public final class PlayerViewListener implements PlayerViewCallback {
    public final RnMmsPlayer playerHost;

    public PlayerViewListener(RnMmsPlayer host) {
        this.playerHost = host;
    }

    @Override
    public final void onRecycle(String recycleError) {
        RnMmsPlayer playerView = this.playerHost;
        if (playerView.eventDispatcher != null) {
            com.android.tools.r8.a.x0(playerView, com.android.tools.r8.a.D("#dispatchRecycleEvent@view_"), "RnMmsPlayer");
            playerView.eventDispatcher.dispatchEvent(new RecycleEvent(playerView.viewId));
        }
    }
}

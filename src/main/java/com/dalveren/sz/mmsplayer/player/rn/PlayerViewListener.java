/*
 * Forwards the player view's recycle callback to React Native. When the host RnMmsPlayer has an
 * event dispatcher, it logs and dispatches a RecycleEvent tagged with the host's view id;
 * otherwise the callback does nothing.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerViewCallback;
import com.dalveren.sz.mmsplayer.player.rn.event.RecycleEvent;

public final class PlayerViewListener implements PlayerViewCallback {
    public final RnMmsPlayer playerHost;

    public PlayerViewListener(RnMmsPlayer host) {
        this.playerHost = host;
    }

    @Override
    public final void onRecycle(String recycleError) {
        RnMmsPlayer playerView = this.playerHost;
        if (playerView.eventDispatcher != null) {
            PlayerUtils.logMmsInfoWithTag("RnMmsPlayer", "#dispatchRecycleEvent@view_" + playerView.hashCode());
            playerView.eventDispatcher.dispatchEvent(new RecycleEvent(playerView.viewId));
        }
    }
}

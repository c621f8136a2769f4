/*
 * Adapts player callbacks to the take fragment. On start it marks the player ready in the
 * fragment's readiness state and then runs the fragment's started hook. Lifecycle, position and
 * end events go to PlayerListenerDispatch with this listener as the source, and stop, size and
 * progress callbacks do nothing.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.business.listeners.PlayerListenerDispatch;

public class BusinessPlayerListener implements PlayerListener {
    public final SSZMediaTakeFragment fragment;

    public BusinessPlayerListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLifecycleEvent(androidx.lifecycle.Lifecycle.Event event) {
        PlayerListenerDispatch.notifyLifecycleEvent(this, event);
    }

    @Override
    public void onStart() {
        MediaUtils.logInfo("SSZMediaTakeFragment", "player ready");
        SSZMediaTakeFragment fragment = this.fragment;
        // The flag is set before onPlayerStarted, so the hook already sees the player as ready.
        fragment.readyState.playerReady = true;
        SSZMediaTakeFragment.onPlayerStarted(fragment);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPositionChanged(int idx, int position, int total) {
        // Passes idx, position and total unchanged to the dispatch call.
        PlayerListenerDispatch.notifyVideoSizeChanged(this, idx, position, total);
    }

    @Override
    public void onEnd() {
        // The end event is forwarded to notifyEnd.
        PlayerListenerDispatch.notifyEnd(this);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation) {
    }

    @Override
    public void onProgress(long pos, long total) {
    }
}

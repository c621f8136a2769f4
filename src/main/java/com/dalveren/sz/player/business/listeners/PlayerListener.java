package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

/**
 * Playback callbacks. PlayerListenerDispatch mirrors a subset of them as static methods.
 */
public interface PlayerListener {

    void onStart();

    void onEnd();

    void onStop();

    void onProgress(long l, long l1);

    void onVideoSizeChanged(int width, int height, int condition);

    void onPositionChanged(int condition, int i1, int i2);

    void onLifecycleEvent(Lifecycle.Event event);
}

package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

/**
 * Playback callbacks; each does nothing unless overridden. PlayerListenerDispatch mirrors a subset
 * of them as static methods.
 */
public interface PlayerListener {

    default void onStart() {
    }

    default void onEnd() {
    }

    default void onStop() {
    }

    default void onProgress(long l, long l1) {
    }

    default void onVideoSizeChanged(int width, int height, int condition) {
    }

    default void onPositionChanged(int condition, int i1, int i2) {
    }

    default void onLifecycleEvent(Lifecycle.Event event) {
    }
}

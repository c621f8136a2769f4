/*
 * Static notify methods, one per playback event (lifecycle, video size, start, orientation, end,
 * stop), each taking the target PlayerListener plus the event's arguments. As written, none of
 * them calls the listener.
 */
package com.dalveren.sz.player.business.listeners;

import androidx.lifecycle.Lifecycle;

public final class PlayerListenerDispatch {

    public static void notifyLifecycleEvent(PlayerListener listener, Lifecycle.Event param0) {}

    public static void notifyVideoSizeChanged(PlayerListener listener, int param0, int param1, int param2) {}

    public static void notifyStart(PlayerListener listener) {}

    public static void notifyOrientationChanged(PlayerListener listener, int param0, int param1, int param2) {}

    public static void notifyEnd(PlayerListener listener) {}

    public static void notifyStop(PlayerListener listener) {}
}

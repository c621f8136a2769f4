package com.dalveren.sz.mediasdk.trim.listener;

/**
 * Told where the timeline was scrolled to: the time in seconds, whether the user is moving it
 * (touching or flinging), whether the finger was lifted, and whether it rests at the tail or head.
 */
public interface SeekListener {
    void onSeek(double time, boolean isSeeking, boolean isActionUp, boolean isOnTheTail, boolean isOnTheHead);
}

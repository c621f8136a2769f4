package com.dalveren.sz.mediacamera.audio.utils;

import android.os.SystemClock;

/**
 * Presentation clock of a capture source at a recording speed: timestamp (microseconds) advances
 * by the real time elapsed divided by rate, so a rate of 2 stamps one real second as half a
 * second.
 */
public class AudioClock {

    public volatile float rate = 1.0f;
    public long timestamp;
    public long lastRealtimeUs = -1L;

    /**
     * Starts the clock again at 0 from now, at the current rate.
     */
    public void updateRate() {
        timestamp = 0L;
        lastRealtimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /**
     * Moves timestamp on by the real time since the last update, scaled by the rate.
     */
    public void updateTimestamp() {
        long nowUs = SystemClock.elapsedRealtimeNanos() / 1000L;
        if (lastRealtimeUs >= 0L) {
            float speed = rate > 0f ? rate : 1.0f;
            timestamp += (long) ((nowUs - lastRealtimeUs) / speed);
        }
        lastRealtimeUs = nowUs;
    }
}

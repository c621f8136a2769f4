/*
 * Counts elapsed wall time in milliseconds from SystemClock.elapsedRealtime: start zeroes the
 * count, accumulate adds the time since the last reference timestamp, and setRunning pauses by
 * accumulating and resumes by moving the reference to now.
 */
package com.dalveren.video_player.player.time;

import android.os.SystemClock;

public class Stopwatch {
    public long lastTimestamp;
    public long elapsedMs;
    public boolean running = false;

    public void accumulate() {
        long currentTimestamp = SystemClock.elapsedRealtime();
        elapsedMs += currentTimestamp - lastTimestamp;
        lastTimestamp = currentTimestamp;
    }

    public void start() {
        lastTimestamp = SystemClock.elapsedRealtime();
        running = true;
        elapsedMs = 0;
    }

    /**
     * Repeated calls with the same value change nothing.
     */
    public void setRunning(boolean running) {
        if (running) {
            if (!this.running) {
                // Resume
                lastTimestamp = SystemClock.elapsedRealtime();
            }
        } else {
            if (this.running) {
                // Pause
                accumulate();
            }
        }
        this.running = running;
    }
}

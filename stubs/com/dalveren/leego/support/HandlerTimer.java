// Stand-in for the card-layout engine's timer (the engine is not served by any registry): a main-thread timer that runs
// a task at a fixed interval, which can be paused, restarted and stopped.
package com.dalveren.leego.support;

import android.os.Handler;
import android.os.Looper;

/** Runs its task every interval milliseconds on the main thread while Running. */
public class HandlerTimer implements Runnable {

    public enum TimerStatus {
        Waiting, Running, Paused, Stopped
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long intervalMillis;
    private TimerStatus status = TimerStatus.Waiting;

    public HandlerTimer(long intervalMillis, Runnable task) {
        this.intervalMillis = intervalMillis;
        this.task = task;
    }

    public void start() {
        handler.removeCallbacks(this);
        status = TimerStatus.Running;
        handler.postDelayed(this, intervalMillis);
    }

    public void pause() {
        if (status == TimerStatus.Running) {
            handler.removeCallbacks(this);
            status = TimerStatus.Paused;
        }
    }

    public void restart() {
        if (status != TimerStatus.Running) {
            start();
        }
    }

    public void stop() {
        handler.removeCallbacks(this);
        status = TimerStatus.Stopped;
    }

    public TimerStatus getStatus() {
        return status;
    }

    @Override
    public void run() {
        if (status != TimerStatus.Running) {
            return;
        }
        task.run();
        handler.postDelayed(this, intervalMillis);
    }
}

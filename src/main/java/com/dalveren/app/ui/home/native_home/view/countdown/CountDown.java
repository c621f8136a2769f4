package com.dalveren.app.ui.home.native_home.view.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The home page's countdowns (flash sale session end, food order refresh): a timer that tells its
 * listener the time left once a second, on the main thread, and then that it has ended.
 */
public final class CountDown {

    public interface CountDownListener {
        void countTime(long millis);

        void onEnd();
    }

    private CountDown() {
    }

    /**
     * Ticks on an "ITimer" daemon thread and hands each tick to the main thread. start() restarts a
     * running countdown; stop() ends it without calling onEnd.
     */
    public static class CountDownTimer2 {
        private static final ScheduledExecutorService TIMER =
                Executors.newSingleThreadScheduledExecutor(TimerThreadFactory.INSTANCE);
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        public CountDownListener listener;
        private ScheduledFuture<?> future;
        private long endAt;

        public void setOnCountTimeListener(CountDownListener listener) {
            this.listener = listener;
        }

        public synchronized void start(long durationMillis) {
            stop();
            endAt = SystemClock.elapsedRealtime() + durationMillis;
            future = TIMER.scheduleAtFixedRate(() -> MAIN.post(this::tick), 0, 1000, TimeUnit.MILLISECONDS);
        }

        public synchronized void stop() {
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        }

        public synchronized boolean isRunning() {
            return future != null;
        }

        private void tick() {
            if (!isRunning()) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            CountDownListener l = listener;
            if (left <= 0) {
                stop();
                if (l != null) {
                    l.countTime(0);
                    l.onEnd();
                }
            } else if (l != null) {
                l.countTime(left);
            }
        }
    }
}

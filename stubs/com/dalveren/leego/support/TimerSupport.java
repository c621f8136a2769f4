// Stand-in for the card-layout engine's timer service (the engine is not served by any registry): one second-based
// timer that ticks each registered listener at its own interval.
package com.dalveren.leego.support;

import java.util.LinkedHashMap;
import java.util.Map;

/** Ticks registered listeners every n seconds while the timer runs. */
public class TimerSupport {

    public interface OnTickListener {
        void onTick();
    }

    /** Each listener's interval in seconds and the seconds counted since its last tick. */
    private final Map<OnTickListener, int[]> listeners = new LinkedHashMap<>();
    private final HandlerTimer timer = new HandlerTimer(1000, new Runnable() {
        @Override
        public void run() {
            tick();
        }
    });
    private boolean supportRx;

    /** Whether ticks may also be observed through Rx; kept for the callers that set it. */
    public void setSupportRx(boolean supportRx) {
        this.supportRx = supportRx;
    }

    public boolean isSupportRx() {
        return supportRx;
    }

    /** Registers a listener ticked every intervalSeconds; intime ticks it once at once. */
    public void register(int intervalSeconds, OnTickListener listener, boolean intime) {
        if (listener == null || intervalSeconds <= 0) {
            return;
        }
        listeners.put(listener, new int[]{intervalSeconds, 0});
        if (timer.getStatus() != HandlerTimer.TimerStatus.Running && timer.getStatus() != HandlerTimer.TimerStatus.Paused) {
            timer.start();
        }
        if (intime) {
            listener.onTick();
        }
    }

    public void unregister(OnTickListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            timer.stop();
        }
    }

    public boolean isRegistered(OnTickListener listener) {
        return listeners.containsKey(listener);
    }

    public HandlerTimer.TimerStatus getStatus() {
        return timer.getStatus();
    }

    public void pause() {
        timer.pause();
    }

    public void restart() {
        if (!listeners.isEmpty()) {
            timer.restart();
        }
    }

    public void clear() {
        listeners.clear();
        timer.stop();
    }

    private void tick() {
        for (Map.Entry<OnTickListener, int[]> entry : new LinkedHashMap<>(listeners).entrySet()) {
            int[] state = entry.getValue();
            state[1]++;
            if (state[1] >= state[0]) {
                state[1] = 0;
                entry.getKey().onTick();
            }
        }
    }
}

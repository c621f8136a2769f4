/*
 * Singleton that turns lifecycle events into listener callbacks: ON_RESUME calls onForeground2 and
 * ON_PAUSE calls onBackground2 on each registered listener in list order.
 */
package com.dalveren.sz.mediasdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

public class MediaSDKProcessLifecycleObserver implements LifecycleObserver {

    public List<ProcessLifecycleListener> listeners;

    public interface ProcessLifecycleListener {
        void onForeground2();

        void onBackground2();
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final MediaSDKProcessLifecycleObserver instance = new MediaSDKProcessLifecycleObserver();
    }

    public static MediaSDKProcessLifecycleObserver getInstance() {
        return InstanceHolder.instance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onBackground() {
        // Nothing happens while the list is null or empty.
        if (listeners != null && !listeners.isEmpty()) {
            for (ProcessLifecycleListener listener : listeners) {
                listener.onBackground2();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onForeground() {
        if (listeners != null && !listeners.isEmpty()) {
            for (ProcessLifecycleListener listener : listeners) {
                listener.onForeground2();
            }
        }
    }

    public void addListener(ProcessLifecycleListener listener) {
        // A listener already in the list is not added again, so each one gets a single callback
        // per event.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProcessLifecycleListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}

/*
 * Lifecycle observer whose paused flag is true from ON_PAUSE until the next ON_RESUME; it starts
 * false before any event arrives.
 */
package com.dalveren.app.tracking;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class ImpressionObserver implements LifecycleObserver {

    public boolean paused;

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        paused = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        paused = false;
    }

}

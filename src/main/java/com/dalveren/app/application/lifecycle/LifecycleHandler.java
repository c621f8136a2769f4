/*
 * Main-looper Handler that holds the started-activity count LifecycleDispatcher adjusts, plus a
 * reference back to that dispatcher.
 */
package com.dalveren.app.application.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class LifecycleHandler extends Handler {
    public final LifecycleDispatcher dispatcher;

    public int startedCount = 0;

    public LifecycleHandler(LifecycleDispatcher dispatcher) {
        super(Looper.getMainLooper());
        this.dispatcher = dispatcher;
    }
}

package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;

/**
 * Dispatches an event through the dispatcher when it runs, so an event can be posted with a
 * delay.
 */
public class DelayedDispatchRunnable implements Runnable {

    public final BaseEventDispatcher dispatcher;
    public final int eventType;
    public final Bundle bundle;

    public DelayedDispatchRunnable(BaseEventDispatcher dispatcher, int eventType, Bundle bundle) {
        this.dispatcher = dispatcher;
        this.eventType = eventType;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        dispatcher.dispatchEvent(eventType, bundle);
    }
}

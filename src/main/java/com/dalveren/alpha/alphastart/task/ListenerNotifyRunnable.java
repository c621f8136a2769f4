/*
 * Wraps one call to the runner's callback with a JSON payload as a Runnable; the callback is read
 * when run executes, and a null one is skipped.
 */
package com.dalveren.alpha.alphastart.task;

import com.google.gson.JsonObject;

public final class ListenerNotifyRunnable implements Runnable {
    public final LaunchTaskRunner runner;
    public final JsonObject payload;

    public ListenerNotifyRunnable(LaunchTaskRunner runner, JsonObject payload) {
        this.runner = runner;
        this.payload = payload;
    }

    @Override
    public void run() {
        LaunchTaskRunner.Callback callback = runner.callback;
        if (callback != null)
            callback.notifyPayload(payload);
    }
}

package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

/**
 * One link of the cache's checker chain: a checker verifies the cached resources of its type and
 * hands every other action on to the next checker; with none left the action's listener hears a
 * failure. Results of checks run in the background are posted back to the main thread.
 */
public abstract class ResourceChecker {

    public final int resType;

    public ResourceChecker nextChecker;

    protected ResourceChecker(int resType) {
        this.resType = resType;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void check(MediaWriteAction action);

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void dispatch(MediaWriteAction action) {
        if (action.resType == resType) {
            check(action);
        } else if (nextChecker != null) {
            nextChecker.dispatch(action);
        } else if (action.listener != null) {
            action.listener.onFailed();
        }
    }
}

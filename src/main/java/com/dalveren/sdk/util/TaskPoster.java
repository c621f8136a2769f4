package com.dalveren.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts tasks to the main thread; a task posted from the main thread runs after the current work.
 */
public final class TaskPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskPoster() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}

package com.ixtefen.reactpush.util;

import android.os.Handler;
import android.os.Looper;

/** Runs listener callbacks on the main thread, in the order they are posted. */
public final class EventPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventPoster() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}

package com.dalveren.web.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, where WebView calls must run.
 */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}

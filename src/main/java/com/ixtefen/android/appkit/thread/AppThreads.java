package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's main-thread handler. handler, mainHandler, mainThread and appSession are the same
 * Handler on the main looper.
 */
public final class AppThreads {
    private static volatile AppThreads instance;

    public final Handler handler;
    public final Handler mainHandler;
    public final Handler mainThread;
    public final Handler appSession;

    private AppThreads() {
        handler = new Handler(Looper.getMainLooper());
        mainHandler = handler;
        mainThread = handler;
        appSession = handler;
    }

    public static AppThreads getInstance() {
        if (instance == null) {
            synchronized (AppThreads.class) {
                if (instance == null) {
                    instance = new AppThreads();
                }
            }
        }
        return instance;
    }

    public static AppThreads get() {
        return getInstance();
    }

    public static AppThreads instance() {
        return getInstance();
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}

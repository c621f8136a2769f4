package com.dalveren.app.react.util;

/**
 * A React module helper that follows its page: created with it, then paused, resumed and destroyed
 * with it.
 */
public interface LifecycleAware {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}

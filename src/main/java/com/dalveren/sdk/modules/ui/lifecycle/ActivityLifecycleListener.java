package com.dalveren.sdk.modules.ui.lifecycle;

import android.app.Activity;

/** Told of the lifecycle of the SDK's activities, so the host app can track them as its own. */
public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}

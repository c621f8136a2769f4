/*
 * Forwards activity lifecycle events to AutoTracker. Only resume, pause and destroy are passed on,
 * each with the same activity. The create, start, stop and save-state callbacks are left empty, so
 * AutoTracker never sees them.
 */
package com.dalveren.autotracker.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.autotracker.AutoTracker

class ActivityTrackerCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        AutoTracker.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        AutoTracker.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        AutoTracker.onActivityDestroyed(activity)
    }
}

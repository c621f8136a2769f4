package com.dalveren.addon.firebasetracker.bridge.react

import com.dalveren.addon.firebasetracker.TrackerProvider
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.LifecycleAware

/**
 * Helper class that store objects, dealing with most of the logic here
 */
class FirebaseTrackerHelper(
    // The activity holder for this instance.
    val activityHolder: ActivityHolder?,
    // The tracker provider for this helper
    val trackerProvider: TrackerProvider
) : BaseHelper(), LifecycleAware {

    /**
     * Each resume calls setScreenName with a null request; nothing happens without a holder or
     * context.
     */
    override fun onResume() {
        activityHolder?.context?.let {
            trackerProvider.setScreenName(it, null)
        }
    }

    /**
     * Pause and destroy need no work.
     */
    override fun onPause() { }

    override fun onDestroy() { }
}

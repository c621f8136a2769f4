/*
 * Tracks up to three recent activities in a shared, size-capped LinkedHashMap keyed by hashCode
 * and holding weak references. Entries are added on create and start and removed on destroy.
 * getTopActivity searches from the newest entry back for one that is not a PageLifecycle.
 */
package com.dalveren.app.application.lifecycle.listeners

import android.app.Activity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.ui.base.PageLifecycle
import java.lang.ref.WeakReference

class ActivityRegistry private constructor() : LifecycleDispatcher.LifecycleListener {

    override fun onActivityCreated(activity: Activity?) {
        activity ?: return
        activityMap[activity.hashCode()] = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity?) {
        activity ?: return
        // The map keeps insertion order (accessOrder false), so re-putting an existing key on
        // start does not move it to the end.
        activityMap[activity.hashCode()] = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity?) {
        activity ?: return
        activityMap.remove(activity.hashCode())
    }

    override fun onAppForeground(app: ShopeeApplication, activity: Activity) {}

    override fun onAppBackground(app: ShopeeApplication, activity: Activity) {}

    fun getTopActivity(): Activity? {
        // The most recently added activity that is not a PageLifecycle
        return activityMap.values.reversed()
            .firstOrNull { it.get() !is PageLifecycle }?.get()
    }

    companion object {
        val instance = ActivityRegistry()

        /**
         * removeEldestEntry evicts once size exceeds 3: a fourth distinct activity drops the first
         * one inserted.
         */
        val activityMap: LinkedHashMap<Int, WeakReference<Activity>> = object :
            LinkedHashMap<Int, WeakReference<Activity>>(3, .75f, false) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, WeakReference<Activity>>?): Boolean {
                return this.size > 3
            }
        }
    }
}

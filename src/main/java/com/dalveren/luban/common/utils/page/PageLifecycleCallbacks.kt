/*
 * Mirrors the activity lifecycle into PageUtils: creation appends a weakly referenced entry and
 * names it, destruction removes it, and start and stop shift the page history. Each callback locks
 * the PageUtils object, which is the same monitor its @Synchronized methods use.
 */
package com.dalveren.luban.common.utils.page

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import java.lang.ref.WeakReference

class PageLifecycleCallbacks : ActivityLifecycleListener {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(PageUtils) {
            PageUtils.activityDataList.add(
                    PageUtils.ActivityLifeCycleData(
                            WeakReference(activity)
                    )
            )
            // This must come after the add, because updatePageTracking looks up the new entry by
            // activity to set its name.
            PageUtils.updatePageTracking(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(PageUtils) {
            PageUtils.findActivityData(activity)?.let {
                PageUtils.activityDataList.remove(it)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        synchronized(PageUtils) {
            PageUtils.updatePageHistory(false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(PageUtils) {
            // Only the stop of the last (top) entry rolls the history back; when A starts B, A's
            // later stop is skipped because B is already last.
            if (PageUtils.getLatestActivityData() == PageUtils.findActivityData(activity)) {
                PageUtils.updatePageHistory(true)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}

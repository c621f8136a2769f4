/*
 * Forwards activity lifecycle events to whichever flow AuthFlowHolder currently holds, acting only
 * for activities whose exact class is listed by that flow's getTrackedActivities. Create, start
 * and resume each attach the activity to the flow, and start also runs onStart, whose first call
 * triggers the flow's initialize. Destroying the activity the flow holds schedules the flow's
 * clearRunnable.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class AuthFlowLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val tracked = AuthFlowHolder.current?.getTrackedActivities()
        // Classes are compared for equality, so a subclass of a tracked screen is ignored, and a
        // missing flow or list yields false.
        val isTracked = tracked?.any { it == activity::class.java } == true

        if (isTracked) {
            AuthFlowHolder.current?.setActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        val isOurActivity =
            AuthFlowHolder.current?.getTrackedActivities()?.any { it == activity.javaClass } == true
        if (isOurActivity) {
            val flow = AuthFlowHolder.current ?: return
            // A tracked screen destroyed after a newer one has attached does not touch the flow.
            if (flow.activityRef?.get() == activity) {
                flow.activityRef?.clear()

                // Drop the flow unless another tracked screen attaches shortly
                flow.handler.removeCallbacks(flow.clearRunnable)
                // removeCallbacks keeps at most one clear pending; if a tracked screen is created,
                // started or resumed within 400 ms, activityRef is set again and the runnable sees
                // a non-null activity and does nothing.
                flow.handler.postDelayed(flow.clearRunnable, 400L)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val tracked = AuthFlowHolder.current?.getTrackedActivities()
        val isTracked = tracked?.any { it == activity::class.java } == true
        if (isTracked) {
            AuthFlowHolder.current?.onStart(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityResumed(activity: Activity) {
        val tracked = AuthFlowHolder.current?.getTrackedActivities()
        val isTracked = tracked?.any { it == activity::class.java } == true
        if (isTracked) {
            AuthFlowHolder.current?.attachActivity(activity)
        }
    }
}

package com.dalveren.design.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * How a queued toast is shown: in a dialog window, or inside the activity's content.
 */
enum class ToastViewType {
    DIALOG,
    INLINE
}

internal enum class ToastState {
    SHOWING,
    NOT_SHOWING
}

/**
 * Keeps the resumed activity that queued toasts are shown in, and retries the queue when one
 * resumes.
 */
internal class ActivityTracker : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        ToastManager.showNextRequest()
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/**
 * Told when a shown toast goes away before its time, so the next one can show.
 */
internal open class ToastCallback(private val manager: ToastManager) {
    fun onDismissed(request: ToastRequest) {
        manager.dismissIfCurrent(request.startTimeMillis)
    }
}

internal class DialogToastCallback(manager: ToastManager) : ToastCallback(manager)

internal class InlineToastCallback(manager: ToastManager) : ToastCallback(manager)

/**
 * Ends the toast that started at startTimeMillis, if it is still the one showing.
 */
internal class DismissRunnable(private val startTimeMillis: Long) : Runnable {
    override fun run() {
        ToastManager.currentView?.let {
            if (it.request.startTimeMillis == startTimeMillis) {
                it.dismiss()
            }
        }
        ToastManager.dismissIfCurrent(startTimeMillis)
    }
}

/*
 * Listens for app lifecycle events. When the app comes to the foreground on a device whose
 * manufacturer name contains "oppo" in any letter case, it queues BadgeResetTask on a background
 * executor. All other callbacks do nothing.
 */
package com.dalveren.app.pushnotification

import android.app.Activity
import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.LifecycleDispatcher.LifecycleListener
import org.androidannotations.api.BackgroundExecutor
import java.util.Locale

class OppoBadgeLifecycleCallback : LifecycleListener {

    override fun onAppForeground(app: ShopeeApplication?, activity: Activity?) {
        // Only OPPO launchers need the badge count reset
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo")) {
            // A zero delay runs the task as soon as the executor allows. Repeated foregrounds
            // queue it again, but it does nothing once its stored flag is set.
            BackgroundExecutor.execute(BadgeResetTask, 0L)
        }
    }

    override fun onAppBackground(app: ShopeeApplication?, activity: Activity?) {

    }

    override fun onActivityCreated(activity: Activity?) {

    }

    override fun onActivityStarted(activity: Activity?) {

    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityStopped(activity: Activity?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }
}

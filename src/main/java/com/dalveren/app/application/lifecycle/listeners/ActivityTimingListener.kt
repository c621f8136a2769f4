/*
 * Reports how long a home-view click took to lead to the next activity start. EventBusRegistrar
 * stores the clicked TimedUrl in currentMonitor. The next onActivityStarted reports it once as an
 * APM custom event and then clears it.
 */
package com.dalveren.app.application.lifecycle.listeners

import android.app.Activity
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.ui.home.native_home.TimedUrl

class ActivityTimingListener : LifecycleDispatcher.LifecycleListener {
    /**
     * Declared before init, so the registrar exists when registerUI runs.
     */
    val eventHandler: EventHandler = EventBusRegistrar(this)
    var currentMonitor: TimedUrl? = null

    init {
        eventHandler.registerUI()
    }

    override fun onActivityCreated(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        val endTime = System.currentTimeMillis()
        currentMonitor?.let {
            // Duration comes from the TimedUrl's own start and end times; elapsedTime runs from
            // its start until this activity start.
            val duration = it.endTime - it.startTime
            val elapsedTime = endTime - it.startTime
            // newEvent may return null, in which case nothing is reported but the monitor is still
            // cleared.
            val event = ApmManager.getCustomManager().getCustomApi().newEvent(9038)
                ?.appendString(it.url)
                ?.appendLong(duration)
                ?.appendLong(elapsedTime)
            event?.report()

            currentMonitor = null
        }

    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onAppForeground(app: ShopeeApplication, activity: Activity) {}

    override fun onAppBackground(app: ShopeeApplication, activity: Activity) {}

}

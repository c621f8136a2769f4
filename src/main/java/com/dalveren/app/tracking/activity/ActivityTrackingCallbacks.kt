/*
 * On every activity resume, logs a readable screen line to the crash reporter and sends a UPV
 * event with the screen name. When the activity provides an auto-track tracker, the event also
 * carries its page id. The other lifecycle callbacks do nothing.
 */
package com.dalveren.app.tracking.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.UPVData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.util.CrashReporter
import com.dalveren.autotracker.interfaces.AutoTrackProvider

class ActivityTrackingCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * A BaseActivity supplies its own screen name, and any other activity falls back to its simple
     * class name.
     */
    fun getScreenName(activity: Activity): String {
        return if (activity is BaseActivity) {
            activity.screenName
        } else {
            activity.javaClass.simpleName
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // The url is logged without its query part
        val screenName = if (
            activity is BaseActivity &&
            activity.url != null
        ) {
            val activityToMark = activity as BaseActivity
            // For a url of a/b?c=1 the logged part is a/b, giving a line such as Home | url: a/b |
            // id:12345. The hash code tells apart two live instances of one screen.
            val url = activityToMark.url.split('?')[0]
            "${getScreenName(activity)} | url: $url | id:${activity.hashCode()}"
        } else {
            "${getScreenName(activity)} | id:${activity.hashCode()}"
        }
        logger.logScreen(screenName)

        // tracker stays null for activities that are not an AutoTrackProvider, so the UPV page id
        // is then null.
        val tracker = (activity as? AutoTrackProvider)?.tracker
        SploggerHelper.logEvent(
            "UPV",
            UPVData(
                getScreenName(activity),
                tracker?.pageId()
            )
        )
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * The crash reporter is fetched from the application component on the first resume, not when
     * the callbacks are built.
     */
    private val loggerLazy = lazy {
        val app = ShopeeApplication.get()
        app.component.crashReporter()
    }
    private val logger: CrashReporter by loggerLazy
}

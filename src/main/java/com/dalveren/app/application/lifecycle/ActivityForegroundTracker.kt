/*
 * Counts started activities to detect app-wide foreground and background transitions. The first
 * start notifies FeatureProviderRegistry of foreground. The last stop notifies background,
 * optionally clears WebView cache and web storage behind a feature toggle, and runs disk cleanup
 * when the storage listener is enabled.
 */
package com.dalveren.app.application.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.webkit.WebStorage
import android.webkit.WebView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.DiskUsageHelper
import com.dalveren.app.plugin.FeatureProviderRegistry

class ActivityForegroundTracker : Application.ActivityLifecycleCallbacks {

    private var activeCount = 0

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Checked before incrementing, so only the 0→1 transition counts as entering the
        // foreground.
        if (activeCount == 0) {
            FeatureProviderRegistry.onAppInForeground()
        }
        ++activeCount
    }

    override fun onActivityStopped(activity: Activity) {
        // Decremented before the check, so only the 1→0 transition triggers the background work
        // below.
        --activeCount
        if (activeCount == 0) {
            FeatureProviderRegistry.onAppInBackground()
            if (ShopeeApplication.get().appSession.getFeatureToggleManager().isEnabled("ce9196f178d10c1866fbbd5f2adc4be749082f9daa0cfaa23c8595a11c0fd544", false)) {
                // Any Throwable from creating the WebView or wiping storage is caught here, so the
                // disk cleanup below still runs.
                try {
                    WebView(activity.applicationContext).clearCache(true)
                    WebStorage.getInstance().deleteAllData()
                } catch (e: Throwable) {
                    Result.failure<Unit>(e)
                }
            }
            val context = activity.application

            // Cleanup runs only when the storage listener is enabled; the manager is created on
            // first use.
            if (DiskUsageHelper.isStorageListenerEnabled()) {
                val shopeeContext = ShopeeApplication.get().shopeeContext
                val manager = DiskUsageHelper.getOrCreateManager(shopeeContext)
                manager.cleanUp(context.applicationContext)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}

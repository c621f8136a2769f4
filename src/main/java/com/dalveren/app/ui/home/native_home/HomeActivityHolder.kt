/*
 * Keeps a weak handle to the home activity so callers can reach it without keeping it alive. The
 * setter stores the handle directly. The getter falls back to the currently resumed activity when
 * the handle is missing or its activity has been collected. If that fallback also fails, it
 * reports a non-fatal null-pointer event to the crash reporter and to APM.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.HomeActivity
import java.lang.ref.WeakReference

object HomeActivityHolder {

    /**
     * Null until the first set or successful lookup; a non-null reference whose get() returns null
     * means the activity was collected.
     */
    var homeActivityRef: WeakReference<HomeActivity?>? = null

    /**
     * The two blocks below never both do work in one call. If the first block runs and finds no
     * home activity, the reference stays null and the second block is skipped. If the first block
     * succeeds, the second block's condition is false. Exceptions from the lookup are only logged,
     * and the method then returns whatever the reference still holds, possibly null.
     */
    fun getHomeActivity(): HomeActivity? {
        if (homeActivityRef == null) {
            try {
                var homeActivity = ShopeeApplication.get().appSession.baseUiModule().resumedActivity
                if (homeActivity != null && homeActivity is HomeActivity) {
                    homeActivityRef = WeakReference(homeActivity)
                }
                if (homeActivityRef == null || homeActivityRef?.get() == null) {
                    Logger2.warn("HomeActivityWeakReference reference is null")
                    ShopeeApplication.get().appSession.crashReporter().report(NullPointerException(), "HomeActivityWeakReference reference is null")
                    ApmManager.getNonFatalManager().reportException(NullPointerException())
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        if (homeActivityRef != null && homeActivityRef?.get() == null) {
            try {
                var homeActivity = ShopeeApplication.get().appSession.baseUiModule().resumedActivity
                if (homeActivity != null && homeActivity is HomeActivity) {
                    homeActivityRef = WeakReference(homeActivity)
                }
                if (homeActivityRef == null || homeActivityRef?.get() == null) {
                    Logger2.warn("HomeActivityWeakReference value is null")
                    ShopeeApplication.get().appSession.crashReporter().report(NullPointerException(), "HomeActivityWeakReference value is null")
                    ApmManager.getNonFatalManager().reportException(NullPointerException())
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        return homeActivityRef?.get()
    }

    fun setHomeActivity(activity: HomeActivity) {
        homeActivityRef = WeakReference(activity)
    }
}

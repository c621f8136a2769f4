package com.dalveren.app.react.modules.app

import com.google.firebase.perf.FirebasePerformance
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Access to the performance monitoring instance; null when it cannot be had, so callers skip
 * their traces.
 */
object FirebasePerf {
    @JvmStatic
    fun getFirebasePerformance(): FirebasePerformance? {
        return try {
            FirebasePerformance.getInstance()
        } catch (e: Exception) {
            Logger2.logException(e)
            null
        }
    }
}

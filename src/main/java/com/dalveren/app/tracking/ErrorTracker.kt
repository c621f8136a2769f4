/*
 * Serves as the account error-tracking hook by passing each trackSdk call, with its arguments
 * unchanged, to a single TrackingErrorReporter.
 */
package com.dalveren.app.tracking

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingerror.TrackingErrorReporter
import com.dalveren.plugins.accountfacade.errortracking.AccountErrorTrackingManager
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

object ErrorTracker : AccountErrorTrackingManager {
    /**
     * Built on the first trackSdk call, so the sample rate is read from the setting config store
     * only once, and later changes to it are not picked up.
     */
    private val trackingErrorReporterLazy = lazy {
        val app = ShopeeApplication.get()
        val data = app.component.settingConfigStore().loginSignupErrorTrackingSampleRate
        TrackingErrorReporter(data)
    }

    override fun trackSdk(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        statusCode: Int?,
        message: String?
    ) {
        trackingErrorReporterLazy.value.trackSdk(
            trackContext,
            endpoint,
            statusCode,
            message
        )
    }
}

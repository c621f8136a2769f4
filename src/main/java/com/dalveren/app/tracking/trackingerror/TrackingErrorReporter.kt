/*
 * Sends sampled error events to the performance tracker. Each public entry point tags the error
 * with a channel (API, HTTP, SDK or LOCAL) and funnels it into report. report drops the event by
 * random sampling, builds a JSON payload and submits it only when tracking is enabled.
 */
package com.dalveren.app.tracking.trackingerror

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.addon.bitracker.impl.PerformanceData
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorChannel
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Random

/**
 * sampleRate is compared against a draw from 0 to 99. A value of 0 or below never sends, and 100
 * or above always sends.
 */
class TrackingErrorReporter(val sampleRate: Int) {

    fun reportApiError(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        errorCode: Int,
        s: String? = ""
    ) {
        report(trackContext, endpoint, errorCode, ErrorChannel.API, s)
    }

    fun reportHttpError(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        errorCode: Int,
        s: String? = ""
    ) {
        report(trackContext, endpoint, errorCode, ErrorChannel.HTTP, s)
    }

    fun reportLocalError(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        errorCode: Int?, s: String? = ""
    ) {
        // Forwards to trackLocal, which maps a null errorCode to 9999.
        trackLocal(trackContext, endpoint, errorCode, s)
    }

    fun report(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        errorCode: Int,
        errorType: ErrorChannel,
        s: String?
    ) {
        // sampleRate is a percentage of reports that get sent
        val isOnSamplingRate = Random().nextInt(100) < sampleRate
        // For example, with sampleRate 25 only draws 0 to 24 pass, which is about one report in
        // four.
        if (isOnSamplingRate.not()) return
        // Fetched only after sampling, so dropped reports never touch the component.
        val trackingHelper = ShopeeApplication.get().component.getTrackingHelper()

        val eventJSON = JsonObject().apply {
            addProperty("errorCode", errorCode)
            addProperty("errorType", errorType.code)
            // A null s is written as a JSON null rather than omitted.
            addProperty("debugLog", s)
            addProperty("endpoint", endpoint.name)
            addProperty("context", trackContext.code)
        }

        val msgPerformance = PerformanceData(1, eventJSON)
        // The payload is built before this check, so an event that passed sampling can still be
        // dropped here.
        if (trackingHelper.isEnabled) {
            TrackerFactory.getPerformance().submitResponseRecord(msgPerformance)
        }
    }

    fun trackSdk(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        errorCode: Int?, s: String?
    ) {
        // A null errorCode is reported as 9999 on the SDK channel.
        report(trackContext, endpoint, errorCode ?: 9999, ErrorChannel.SDK, s)
    }

    fun trackLocal(
        trackContext: ErrorFlow,
        endpoint: ErrorAction,
        errorCode: Int?, s: String?
    ) {
        report(trackContext, endpoint, errorCode ?: 9999, ErrorChannel.LOCAL, s)
    }
}

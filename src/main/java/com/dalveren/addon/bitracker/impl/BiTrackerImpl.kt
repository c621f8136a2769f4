/*
 * Implements BiTrackerService by routing web tracking calls to tracker backends. Every method
 * except trackPage does nothing when sampleEnabled is false, and in that case handleRequest still
 * reports Success. Page data goes to the realtime tracker, and events run later as an
 * AutoTrackTask on the data executor. Errors are logged at once as a UserActionV3, and performance
 * requests pass through PerformanceTracker sampling.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.addon.bitracker.BiTrackerService
import com.dalveren.addon.bitracker.impl.util.JsonParser
import com.dalveren.addon.bitracker.proto.PerformanceRequest
import com.dalveren.addon.bitracker.proto.PerformanceResult
import com.dalveren.addon.common.JsonUtils
import com.dalveren.autotracker.AutoTrackTask
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

class BiTrackerImpl(
    private val sampleEnabled: Boolean,
    private val getTrackingAppPerfSampleRate: () -> Int
) : BiTrackerService {

    /**
     * The string is parsed into a map. Malformed JSON, or input that Gson reads as null, drops the
     * page silently.
     */
    override fun trackPage(data: String) {
        val delegateType = object : TypeToken<Map<String, Any>>() {}.type
        val ext: Map<String, Any>? = try {
            JsonParser.gson.fromJson(data, delegateType)
        } catch (e: Exception) {
            null
        }

        if (ext != null) {
            TrackerFactory.getRealtimeTracker().trackBody(ext)
        }
    }

    override fun trackEvent(payload: JsonObject) {
        if (!sampleEnabled) return

        val data = JsonUtils.gson.toJson(payload)
        if (data.isNullOrEmpty()) {
            return
        }
        val task = AutoTrackTask(data)
        ExecutorsManager.dataService.execute(task)
    }

    override fun trackError(data: String) {
        if (!sampleEnabled) return

        val userAction = UserActionV3.create(data)
        userAction.log()
    }

    override fun handleRequest(request: PerformanceRequest): PerformanceResult {
        if (!sampleEnabled) {
            return PerformanceResult.Success
        }

        // A rate in the request takes priority over the supplier. For example, a null rate with
        // the supplier returning 50 gives about a 50% chance of submission.
        val sampleRate = request.sampleRate ?: getTrackingAppPerfSampleRate()

        val data = PerformanceData(request.subtype, request.payload)

        return PerformanceTracker.trackSampled(data, sampleRate)
    }
}

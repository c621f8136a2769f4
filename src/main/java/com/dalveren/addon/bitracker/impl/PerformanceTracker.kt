/*
 * Decides by random sampling whether a performance record goes to the tracker's performance
 * backend. It reports Success both when the record is sent and when it is skipped, and turns a
 * submission exception into Failed with code 1. The track method uses a rate of 100, so it never
 * skips.
 */
package com.dalveren.addon.bitracker.impl

import com.dalveren.monitor.network.model.HttpMetricsData
import com.dalveren.addon.bitracker.proto.PerformanceResult
import com.dalveren.shopeetracker.TrackerFactory
import java.util.Random

object PerformanceTracker {

    private val random = Random()

    /**
     * A rate of 100 or more always passes and a rate of 0 or below never does. For example, rate
     * 20 passes when nextInt(100) returns a value from 0 to 19.
     */
    @JvmStatic
    fun shouldSample(sampleRate: Int): Boolean =
        sampleRate >= 100 || sampleRate > 0 && random.nextInt(100) < sampleRate

    @JvmStatic
    fun track(performanceData: HttpMetricsData): PerformanceResult {
        return trackSampled(performanceData, 100)
    }

    @JvmStatic
    fun trackSampled(performanceData: HttpMetricsData, sampleRate: Int): PerformanceResult {
        if (!shouldSample(sampleRate)) {
            return PerformanceResult.Success
        }

        return try {
            TrackerFactory.getPerformance().submitResponseRecord(performanceData)
            PerformanceResult.Success
        } catch (e: Exception) {
            PerformanceResult.Failed(1, "Unable to parse request: $e")
        }
    }
}

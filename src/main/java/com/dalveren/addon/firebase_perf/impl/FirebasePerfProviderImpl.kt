/*
 * Keeps started Firebase Performance traces in traceMap under generated ids and lets callers act
 * on them by id. getNetworkMetrics has to run first, because it starts a trace and returns the id.
 * startTrace then uses that id to add a metric, getConfig to add an attribute, and updateTrace to
 * stop the trace and delete the entry. stopTrace stops every stored trace but leaves the entries
 * in place. An unknown id returns an error response instead of throwing.
 */
package com.dalveren.addon.firebase_perf.impl

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest

class FirebasePerfProviderImpl : FirebasePerfService {

    /**
     * Holds each started trace that has not been stopped by id; entries are added only in
     * getNetworkMetrics and removed only in updateTrace.
     */
    val traceMap: ArrayMap<String, Trace> = ArrayMap()

    override fun startTrace(putFirebasePerfMetricRequest: PutFirebaseTraceMetricRequest): ApiResponse<Jsonable> {
        // A missing id falls through to the error response below; putMetric sets the value,
        // replacing any earlier value under the same metric name.
        traceMap[putFirebasePerfMetricRequest.traceId]?.let {
            it.putMetric(putFirebasePerfMetricRequest.metricName, putFirebasePerfMetricRequest.metricValue)
            return ApiResponse.emptySuccess()
        }
        return ApiResponse.withErrorMessage("Error: Trace ID not found.")
    }

    override fun stopTrace(): ApiResponse<Jsonable> {
        var i = 0
        // Values are read by index, and the loop never changes the map, so the size taken here
        // stays valid for every step.
        val size = traceMap.size
        while (i < size) {
            var trace = traceMap.valueAt(i)
            if (trace != null) {
                trace.stop()
            }
            i++
        }
        return ApiResponse.emptySuccess()
    }

    override fun updateTrace(stopFirebaseTraceRequest: StopFirebaseTraceRequest): ApiResponse<Jsonable> {
        // TextUtils.isEmpty is true for both a null id and an empty one.
        if (TextUtils.isEmpty(stopFirebaseTraceRequest.traceId)) return ApiResponse.withErrorMessage("Error: Trace ID is empty.")
        traceMap[stopFirebaseTraceRequest.traceId]?.let {
            it.stop()
            // Removing the entry after stopping means a second call with the same id gets the
            // not-found error.
            traceMap.remove(stopFirebaseTraceRequest.traceId)
            return ApiResponse.emptySuccess()
        }
        return ApiResponse.withErrorMessage("Error: Trace ID not found.")
    }

    override fun getNetworkMetrics(startFirebaseTraceRequest: StartFirebaseTraceRequest): ApiResponse<StartFirebaseTraceResponse> {
        if (TextUtils.isEmpty(startFirebaseTraceRequest.traceName))
            return ApiResponse.withErrorMessage("Error: Trace Name is empty.")
        var traceId = ""
        FirebasePerformance.getInstance()?.let {
            val trace = it.newTrace(startFirebaseTraceRequest.traceName)
            trace.start()
            // The id is the trace name plus System.nanoTime(), so the name load and a clock
            // reading of 5000 give load5000; the same name started at different readings gets
            // separate entries.
            traceId = startFirebaseTraceRequest.traceName + System.nanoTime()
            traceMap.put(traceId, trace)
        }
        return ApiResponse.withData(StartFirebaseTraceResponse(traceId))
    }

    override fun getConfig(putAttributeRequest: PutAttributeRequest): ApiResponse<Jsonable> {
        traceMap[putAttributeRequest.traceId]?.let {
            it.putAttribute(putAttributeRequest.attributeName, putAttributeRequest.attributeValue)
            return ApiResponse.emptySuccess()
        }
        return ApiResponse.withErrorMessage("Error: Trace ID not found.")
    }
}

/*
 * Reduces the raw homepage response body to a JSON object that holds only the `template_data` and
 * `business_data` found under the response's `data` key. It also closes out the request timing. It
 * marks the perf tracker successful and logs the total load time since the loader's `startTime`.
 * It then records `mapStartMs` and the gap since `constructEndMs`, and ends the sub-API span the
 * loader opened. When `business_data` is present, it stores `layout_info.tracking_info` in
 * `DSLDataLoader` and logs an `action_request_layout` tracking event.
 */
package com.dalveren.app.ui.home.native_home.service

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.perf.HomePerfTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace

class HomepageResponseMapper(
    @JvmField val perfTrace: HomePerfTracker,
    @JvmField val startTime: Long,
    @JvmField val apiTrace: NativeHomeApiTrace
) : io.reactivex.functions.Function<Any, org.json.JSONObject> {
	override fun `apply`(t: Any): org.json.JSONObject {
        // The upstream must emit an `okhttp3.ResponseBody`. Any other type throws
        // `ClassCastException`, which Rx sends to the error consumer.
        val responseBody = t as okhttp3.ResponseBody
        
        // End timing total load time
        perfTrace.onSuccess()
        val endTime = System.currentTimeMillis()
        // For example, a start of 1000 and an end of 1850 log a total of 850 ms.
        val totalLoadTime = endTime - startTime
        Logger2.info("total time load native api = $totalLoadTime")
        
        AlphaLaunchTracker.begin("Native_Home_JsonObject",
                "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logMapStart")
        val mapStart = SystemClock.uptimeMillis()
        ApmManager.getInstance().launchModuleApi?.reportNativeHomeApiMapStartTimeMs(mapStart)
        val constructEnd = apiTrace.constructEndMs
        // -1 means constructEndMs was never set, so no gap since construction is reported.
        val sinceConstructEnd = if (constructEnd > 0L) mapStart - constructEnd else -1L
        Logger2.debug("${apiTrace.logTag} map start at $mapStart, duration = $sinceConstructEnd")
        apiTrace.mapStartMs = mapStart
        AlphaLaunchTracker.end("Native_HomePage_Sub_Api",
                "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeSubApiEnd")
        val jsonObject = org.json.JSONObject()
        // `string()` reads the whole body. A malformed body throws `JSONException` outside the try
        // block, so the request ends in the error path.
        val jsonResponse = responseBody.string()
        val responseJsonObject = org.json.JSONObject(jsonResponse)
        // When `data` is missing, the empty object is returned, and each missing inner key is
        // simply left out.
        val dataJson = responseJsonObject.optJSONObject("data")
        if (dataJson != null) {
            val templateJson = dataJson.optJSONObject("template_data")
            if (templateJson != null) {
                jsonObject.put("template_data", templateJson)
            }
            val businessLayerJson = dataJson.optJSONObject("business_data")
            if (businessLayerJson != null) {
                jsonObject.put("business_data", businessLayerJson)

                try {
                    // Without `layout_info`, both `trackId` and `trackingInfo` fall back to empty
                    // strings.
                    val trackId = businessLayerJson
                        .optJSONObject("layout_info")
                        ?.optString("track_id", "") ?: ""

                    val trackingInfo = businessLayerJson
                        .optJSONObject("layout_info")
                        ?.optString("tracking_info", "") ?: ""

                    // `trackingInfo` is stored even when it is empty, which replaces any value
                    // left over from an earlier response.
                    DSLDataLoader.trackingInfo = trackingInfo

                    val info = com.google.gson.JsonObject()
                    // The layout id and type are read from `DSLDataLoader` as they stand when this
                    // response is mapped.
                    info.addProperty("layout_id", DSLDataLoader.layoutId)
                    info.addProperty("layout_type", DSLDataLoader.layoutType)
                    info.addProperty("layout_track_id", trackId)
                    info.addProperty("layout_tracking_info", trackingInfo)
                    val trackingInfoBuilder = Info.InfoBuilder.builder()
                        .withTargetType("")
                        .withPageSection("")
                        .withPageType("home")
                        .withSchemaId("4d406c1f-053e-46f9-987d-a91b6153d181")

                    val trackingEvent = TrackingEvent(
                        Info.action(
                            "action_request_layout",
                            trackingInfoBuilder,
                            info
                        )
                    )
                    UserActionV3.create(trackingEvent).log()
                } catch (e: Exception) {
                    Logger2.exception(e)
                }
            }
        }
        return jsonObject
    }
}

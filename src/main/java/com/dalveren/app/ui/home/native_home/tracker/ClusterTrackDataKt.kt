/*
 * Builds the JSON tracking payload for a keyword cluster in the home page's search_for_you
 * section. It returns a string in the pageType, pageSection, targetType and data shape that
 * NativeHomeTracker.trackClick parses.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

fun createBaseTrackData(targetType: String): JSONObject {
    return JSONObject().apply {
        put("pageType", "home")
        put("pageSection", "search_for_you")
        put("targetType", targetType)
    }
}

fun buildClusterTrackData(data: JSONObject): String {
    return createBaseTrackData("cluster").apply {
        put("data", JSONObject().apply {
            put("keyword", data.optString("text"))
            // optInt gives 0 when location is missing or not a number.
            put("location", data.optInt("location"))
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
            put("recommendation_info", data.optString("tracking"))
            put("recommendation_algorithm", "")
            put("concept_id", "")
        })
    }.toString()
}

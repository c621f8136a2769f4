/*
 * Turns a cluster JSON into a track data string: a new header from getTrackData plus a data object
 * that combines cluster fields with the current DSLDataLoader layout id, type and track id.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

/**
 * Builds cluster track data JSON for analytics.
 */
object ClusterTrackDataBuilder {
    fun buildClusterTrackData(clusterData: JSONObject): String {
        val trackData = getTrackData("cluster")
        
        val data = JSONObject().apply {
            put("key", clusterData.optString("key"))
            put("display_name", clusterData.optString("name"))
            put("location", clusterData.optInt("localtion"))
            put("recommendation_algorithm", clusterData.optString("from") ?: "")
            put("recommendation_info", clusterData.optString("info"))
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
            
            val sortType = clusterData.optInt("sorttype")
            // sorttype 1 maps to best_selling and 2 to best_price; anything else, including a
            // missing value read as 0, maps to an empty string.
            val sortBy = when (sortType) {
                1 -> "best_selling"
                2 -> "best_price"
                else -> ""
            }
            put("sort_by", sortBy)
            put("price", clusterData.optLong("best_price"))
            put("sales", clusterData.optInt("count"))
        }
        
        return trackData.apply {
            put("data", data)
        }.toString()
    }

    fun getTrackData(targetType: String): JSONObject {
        // Returns a new object on each call, so adding data to it in buildClusterTrackData leaves
        // other callers unaffected.
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "top_product")
            put("targetType", targetType)
        }
    }
}

/*
 * Builds JSON strings that describe a collection in the home page's recommend_collection section.
 * buildTargetData makes the page, section and target header. buildCollectionTrackJson nests a
 * "data" object under that header. The "data" object holds fields copied from the incoming
 * collection plus the current DSLDataLoader layout values. A missing source field becomes 0
 * through optInt or an empty string through optString.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers for building tracking JSON for collections on the native home.
 */
object CollectionTracker {

    @JvmStatic
    @Throws(JSONException::class)
    fun buildCollectionTrackJson(data: JSONObject): String {
        val target = buildTargetData("collection")
        val payload = JSONObject().apply {
            // Source and output keys differ, e.g. "collectionid" in becomes "collection_id" out.
            put("collection_id", data.optInt("collectionid"))
            put("collection_name", data.optString("name"))
            put("location", data.optInt("location"))
            put("recommendation_info", data.optString("info"))
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
            put("knodeid", data.optString("knodeid"))
        }
        target.put("data", payload)
        return target.toString()
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun buildTargetData(targetType: String): JSONObject = JSONObject().apply {
        put("pageType", "home")
        put("pageSection", "recommend_collection")
        put("targetType", targetType)
    }
}

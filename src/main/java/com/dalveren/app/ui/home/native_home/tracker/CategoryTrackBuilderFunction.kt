/*
 * Builds a new tracking JSON for a category item, copying key, name as display_name, info as
 * recommendation_info and location; absent fields become empty text or 0.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class CategoryTrackBuilderFunction(private val itemData: JSONObject) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            put("key", itemData.optString("key"))
            put("display_name", itemData.optString("name"))
            put("recommendation_info", itemData.optString("info"))
            put("location", itemData.optInt("location"))
        }
    }
}

/*
 * Builds a collection tracking JSON from one collection object, renaming collectionid, name and
 * info to collection_id, collection_name and recommendation_info; absent fields become 0 or empty
 * text.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class CollectionTrackBuilderFunction(private val collectionData: JSONObject) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            put("collection_id", collectionData.optLong("collectionid"))
            put("location", collectionData.optInt("location"))
            // -1 marks a missing sold, so sold wins when present and count is the fallback: no
            // sold and count 12 gives 12, and neither key gives -1.
            val soldNum = collectionData.optLong("sold", -1)
            put(
                "sold_count",
                when {
                    soldNum != -1L -> soldNum
                    else -> collectionData.optLong("count", -1)
                }
            )
            put("knodeid", collectionData.optString("knodeid"))
            put("recommendation_info", collectionData.optString("info"))
            put("collection_name", collectionData.optString("name"))
        }
    }
}

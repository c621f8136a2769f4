/*
 * Maps the trending-search section JSON into card fields. getItemsData keeps only the queries that
 * carry pictures. The per-item getters then format the keyword, product count, image URL and the
 * search-result navigation payload. Tracking strings come from buildClusterTrackData for items and
 * from DSLDataLoader layout ids for the change button.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.ar.R
import com.dalveren.app.helper.AmountInput
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.buildClusterTrackData
import com.dalveren.app.util.DynamicResourceUtils
import org.json.JSONArray
import org.json.JSONObject

class TrendingSearchMappingRules {
    companion object {
        const val MIN_ITEMS_COUNT = 4
    }

    fun getSectionTitle(data: JSONObject?): String {
        // Uses "text" when it is present and nonempty, otherwise the resource title; the result is
        // uppercased either way.
        return (data?.optString("text")?.takeUnless { it.isNullOrEmpty() } ?: getSectionTitle()).uppercase()
    }

    fun getSectionTitle(): String {
        return DynamicResourceUtils.getString("sp_label_search_for_you", R.string.sp_label_search_for_you).uppercase()
    }

    fun getItemsData(data: JSONObject): JSONArray? {
        // Returns null when endpoint1, its data or "querys" is missing, or when querys is empty.
        // If every query lacks pictures, the result is an empty array rather than null.
        val endpoint1 = data.optJSONObject("endpoint1")
        if (endpoint1 != null) {
            val data = endpoint1.optJSONObject("data")
            if (data != null) {
                val queries = data.optJSONArray("querys")
                if (queries != null) {
                    if (queries.length() == 0) {
                        return null
                    }

                    // filter pic is null item
                    val filteredQueries = JSONArray()
                    for (i in 0 until queries.length()) {
                        val queryItem = queries.optJSONObject(i)
                        val pic = queryItem.optJSONArray("pic")
                        // A query is kept only if "pic" is a nonempty array; the kept queries stay
                        // in their original order.
                        if (pic != null && pic.length() > 0) {
                            filteredQueries.put(queryItem)
                        }
                    }

                    return filteredQueries
                }
            }
        }
        return null
    }

    fun getKeyword(data: JSONObject): String {
        var name = data.optString("text") ?: ""
        try {
            // Same title-casing as product names, so "cheap PHONES" becomes "Cheap Phones"; a
            // failure is logged and the original text is kept.
            name = name.split(" ").map { it.lowercase().capitalize() }.joinToString(" ")
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
        return name
    }

    fun getCountString(data: JSONObject): String {
        // A zero or absent count returns empty text, and so does a formatting failure that yields
        // null below.
        val count = data.optInt("count")
        if (count == 0) {
            return ""
        }
        val countStr = formatCountValue(count)
        if (countStr != null) {
            return DynamicResourceUtils.getFormattedString(
                "sp_label_n_products_plural",
                R.string.sp_label_n_products_plural,
                countStr
            )
        }
        return ""
    }

    fun formatCountValue(value: Int): String? {
        // Only NumberFormatException is caught and turned into null; other exceptions propagate to
        // the caller.
        return try {
            val formatter = CompactFormatter.instance
            val amount = AmountInput()
            amount.amount = value.toDouble()
            formatter.formatCompact(amount)
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * Takes a single picture id rather than the item object.
     */
    fun getItemImageUrl(data: String): String {
        return MappingRules.generateFullUrl(data)
    }

    fun getAppUrlData(data:JSONObject):String{
        val entranceTracking = "homepage_trending_search"
        val keyword = data.optString("text")
        // JSONObject.quote escapes and wraps the keyword, so a keyword containing a quote, such as
        // a"b, is emitted as "a\"b" and the payload stays valid JSON. The page type and the
        // tracking source are fixed.
        return "{\n" +
                "  \"searchPageType\": \"GLOBAL\",\n" +
                "  \"searchParams\": {\n" +
                "    \"keyword\": ${JSONObject.quote(keyword)} \n" +
                "  },"+
                "  \"searchEntranceTracking\": \"${entranceTracking}\" \n" +
                "}"
    }

    fun getAppUrl(): String {
        return "rn/@shopee-rn/search/SEARCH_RESULT"
    }

    fun getChangeAction(): String {
        return "event:///?componentName=trending_search_1"
    }

    fun getRefreshText(): String {
        return DynamicResourceUtils.getString("sp_home_change_button_title", R.string.sp_home_change_button_title)
    }

    fun getRefreshIcon(): String {
        return "res://drawable?name=ic_homepage_refresh"
    }

    fun getItemUBTClick(data: JSONObject): String {
        return buildClusterTrackData(data)
    }

    fun getItemUBTImpression(data: JSONObject): String {
        return buildClusterTrackData(data)
    }

    fun getChangeUBTClick(): String {
        // Click payload for the change button, reported under section "search_for_you" with layout
        // ids read at call time.
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", "search_for_you")
        trackData.put("targetType", "change_button")
        val layoutData = JSONObject()
        layoutData.put("layout_id", DSLDataLoader.layoutId)
        layoutData.put("layout_type", DSLDataLoader.layoutType)
        layoutData.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", layoutData)
        return trackData.toString()
    }
}

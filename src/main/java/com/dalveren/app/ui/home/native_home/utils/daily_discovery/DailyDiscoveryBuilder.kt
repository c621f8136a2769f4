package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import com.dalveren.app.ui.home.native_home.MappingRules
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the Daily Discover product cards (dd_organic_item) that the home script asks for through
 * NativeJsBridge, with the labels of DiscoveryImageLabels, DiscoveryTagLabels and
 * DiscoveryTextStyles.
 */
object DailyDiscoveryBuilder {

    /** A product card for [itemData], an item of the Daily Discover feed. */
    fun build(itemData: JSONObject): JSONObject {
        val shopId = itemData.optLong("shopid")
        val itemId = itemData.optLong("itemid")
        val product = JSONObject().apply {
            // The cover falls back to the "image" key when the images array is missing or empty.
            val image = itemData.optJSONArray("images")?.optString(0)?.takeIf { it.isNotEmpty() }
                ?: itemData.optString("image", "")
            put("imgUrl", MappingRules.generateFullUrl(image))
            put("title", itemData.optString("name", ""))
            val sold = itemData.optLong("historical_sold", itemData.optLong("sold", 0))
            if (sold > 0) {
                put("soldText", DiscoveryTextStyles.buildSoldLabel(sold))
            }
            put("actionUrl", "rn/PRODUCT_PAGE?shopid.i=$shopId&itemid.i=$itemId")
        }
        val labels = JSONArray()
        itemData.optJSONObject("image_flag")?.let {
            labels.put(DiscoveryImageLabels.buildImageFlag(it, false))
        }
        return JSONObject().apply {
            put("type", "dd_organic_item")
            put("waterfall", 1)
            put("data", JSONObject().apply {
                put("itemid", itemId)
                put("shopid", shopId)
                put("isOfficialShop", DiscoveryImageLabels.isOfficialShop(itemData))
                put("isPreferredPlusSeller", DiscoveryImageLabels.isPreferredPlusSeller(itemData))
                put("isOnFlashSale", DiscoveryTagLabels.isOnFlashSale(itemData))
                put("product", product)
                put("labels", labels)
            })
        }
    }

    /**
     * A product card for [itemData] whose type is [itemType] when given, with the card [style]
     * and the tracking data [ubt] put in; null when the item has no id.
     */
    fun buildWithArgs(itemData: JSONObject, style: JSONObject, itemType: String, ubt: JSONObject): JSONObject? {
        if (itemData.optLong("itemid") <= 0) return null
        return build(itemData).apply {
            if (itemType.isNotEmpty()) put("type", itemType)
            if (style.length() > 0) put("style", style)
            if (ubt.length() > 0) put("ubt", ubt)
        }
    }
}

package com.dalveren.app.ui.home.native_home.featuredcomponent

import com.dalveren.app.ui.home.native_home.FeaturedCollectionMappingRules
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the featured collections of the home payload (endpoint1.data.sections[0].data), where the
 * list stands under [listKey]: "collection" for the automatic collections, "knode" for the
 * knowledge-node ones.
 */
interface CollectionDataParser {
    val listKey: String

    fun isKnodeBased(): Boolean

    /** The page a card opens. */
    fun buildUrl(item: JSONObject): String

    /** The card that FeaturedCollectionMappingRules.getItemsData appends after the items. */
    fun isSeeMore(item: JSONObject): Boolean =
        item.optJSONObject("seeMoreData")?.optBoolean("isSeeMore") == true

    /** The sold count shown on a card. */
    fun parseCount(item: JSONObject): Int

    /**
     * A copy of the section's list holding the collections with at least
     * FEATURED_COLLECTIONS_ITEM_IMAGE_MIN_LENGTH images (a card shows three); null when the payload
     * has no such list.
     */
    fun parseItems(root: JSONObject): JSONArray? {
        val list = root.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("sections")
            ?.optJSONObject(0)
            ?.optJSONObject("data")
            ?.optJSONArray(listKey) ?: return null
        val valid = JSONArray()
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            val images = item.optJSONArray("images") ?: continue
            if (images.length() >= FeaturedCollectionMappingRules.FEATURED_COLLECTIONS_ITEM_IMAGE_MIN_LENGTH) {
                valid.put(item)
            }
        }
        return valid
    }
}

/*
 * Maps the featured collections section's JSON into header text, item lists, sold-count labels,
 * image URLs and tracking payloads. The JSON-specific work is handed to a CollectionDataParser,
 * chosen once from the first section of endpoint1's data: AutoCollectionComponent when a
 * "collection" array is present, KnodeCollectionComponent when a "knode" array is present. Until a
 * parser is set, for example after the no-argument constructor, every parser-based method falls
 * back: actions are empty, items are plain items, the count is 0, item arrays are null and isKNode
 * is false. When a list has ten or more valid entries, it is cut to eight and a see-more card is
 * appended.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.helper.AmountInput
import com.dalveren.app.helper.CompactFormatter
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.featuredcomponent.AutoCollectionComponent
import com.dalveren.app.ui.home.native_home.featuredcomponent.CollectionDataParser
import com.dalveren.app.ui.home.native_home.featuredcomponent.KnodeCollectionComponent
import com.dalveren.app.ui.home.native_home.tracker.CollectionTracker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import org.json.JSONArray
import org.json.JSONObject

class FeaturedCollectionMappingRules {

    companion object {

        const val FEATURED_COLLECTIONS_ITEM_IMAGE_MIN_LENGTH = 3
        /**
         * Used as the "key" of the synthetic see-more card that getItemsData appends.
         */
        const val SEE_MORE_CARD_COLLECTION_ID = -10000
    }

    /**
     * Set at most once by initCollectionDataParser, and later calls keep the existing parser.
     */
    private var mCollectionDataParser: CollectionDataParser? = null

    /**
     * Leaves the parser null; initCollectionDataParser must be called before item, count or action
     * lookups return real data.
     */
    constructor()

    constructor(jsonObject: JSONObject) {
        initCollectionDataParser(jsonObject)
    }

    /**
     * optString gives "" for a missing key, so both a null object and a missing or empty "text"
     * fall back to the localized section header. The result is uppercased in either case.
     */
    fun getSectionHeader(componentData: JSONObject?): String {
        var headerTitle = componentData?.optString("text")

        if (headerTitle.isNullOrEmpty()) {
            headerTitle = sectionHeader
        }

        return headerTitle.uppercase()
    }

    fun getItemAction(jsonObject: JSONObject): String {
        return mCollectionDataParser?.buildUrl(jsonObject).orEmpty()
    }

    fun getFeaturedCollectionItemType(jsonObject: JSONObject): String {
        if (mCollectionDataParser?.isSeeMore(jsonObject) == true) {
            return "featured_collections_more"
        }

        return "featured_collections_item"
    }

    /**
     * A count of 0, which includes the case with no parser, produces an empty label instead of "0
     * sold"-style text.
     */
    fun getCountText(data: JSONObject): String {
        val count = mCollectionDataParser?.parseCount(data) ?: 0

        if (count == 0) {
            return ""
        } else {
            val formatter = CompactFormatter.instance
            val suggestData = AmountInput()
            suggestData.amount = count.toDouble()
            val suggest = formatter.formatCompact(suggestData)

            // build-time country check
            if ("AR" == "TW") {
                return if (count >= 10000) {
                    DynamicResourceUtils.getFormattedString("label_collection_sold_n", R.string.label_collection_sold_n, suggest)
                } else {
                    DynamicResourceUtils.getFormattedString(
                        "label_collection_sold_n",
                        R.string.label_collection_sold_n,
                        formatter.formatDefault(count.toDouble())
                    )
                }
            } else if (count >= 1000) {
                // Counts of 1000 and above use the compact formatter output, for example a count
                // of 1000 takes this path.
                return DynamicResourceUtils.getFormattedString("label_collection_sold_n", R.string.label_collection_sold_n, suggest)
            }

            // Counts from 1 to 999 are shown as plain digits, for example 999 becomes "999" inside
            // the label.
            return DynamicResourceUtils.getFormattedString("label_collection_sold_n", R.string.label_collection_sold_n, count.toString())
        }
    }

    fun getItemText(data: JSONObject): String {
        return data.optString("name")
    }

    /**
     * Null is returned unchanged, and only non-null paths are expanded through
     * MappingRules.generateFullUrl.
     */
    fun getItemImageUrl(imageUrl: String?): String? {
        if (imageUrl != null) {
            return MappingRules.generateFullUrl(imageUrl)
        }
        return imageUrl
    }

    /**
     * The see-more card gets a fixed payload with only layout data. Real collection items are
     * tracked through CollectionTracker. clusterImpression below builds the same payloads.
     */
    fun clusterClick(data: JSONObject): String {
        if (mCollectionDataParser?.isSeeMore(data) == true) {
            return JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "recommend_collection")
                put("targetType", "see_more_button")
                put(
                    "data", JSONObject().apply {
                        put("layout_id", DSLDataLoader.layoutId)
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    }
                )
            }.toString()
        }
        return CollectionTracker.buildCollectionTrackJson(data)
    }

    fun clusterImpression(data: JSONObject): String {
        if (mCollectionDataParser?.isSeeMore(data) == true) {
            return JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "recommend_collection")
                put("targetType", "see_more_button")
                put(
                    "data", JSONObject().apply {
                        put("layout_id", DSLDataLoader.layoutId)
                        put("layout_type", DSLDataLoader.layoutType)
                        put("layout_track_id", DSLDataLoader.trackId)
                    }
                )
            }.toString()
        }
        return CollectionTracker.buildCollectionTrackJson(data)
    }

    /**
     * Uses the same threshold of 10 that getItemsData uses to decide whether to append the
     * see-more card.
     */
    fun needShowSeeMoreBtu(data: JSONObject): Boolean {
        //control if we need to show See More Button
        val validDataArray = getValidDataArray(data)

        return (validDataArray != null && validDataArray.length() >= 10)
    }

    fun getValidDataArray(jsonObject: JSONObject): JSONArray? {
        return mCollectionDataParser?.parseItems(jsonObject)
    }

    private fun createSeeMoreData(haveSeeMore: Boolean): JSONObject {
        return JSONObject().apply {
            put("isSeeMore", haveSeeMore)
        }
    }

    /**
     * Example: 12 valid items are trimmed to 8 and a see-more card is added, giving 9 entries. 9
     * valid items are trimmed to 8 with no card.
     */
    fun getItemsData(data: JSONObject): JSONArray? {
        var validDataArray = getValidDataArray(data)
        if (validDataArray != null) {
            val validLength = validDataArray.length()
            // Removes index 8 until only indices 0 to 7 remain. This edits the returned array in
            // place.
            while (validDataArray.length() > 8) {
                validDataArray.remove(8)
            }
            // Checks the length taken before trimming, because after the loop the array never has
            // more than 8 entries.
            if (validLength >= 10) {
                validDataArray = validDataArray.put(JSONObject().apply {
                    put("seeMoreData", createSeeMoreData(true))
                    put("key", SEE_MORE_CARD_COLLECTION_ID)
                })
            }
            return validDataArray
        }
        return null
    }

    val sectionHeader: String
        get() = DynamicResourceUtils.getString(
            "label_featured_collections",
            R.string.label_featured_collections).uppercase()

    val subTitle: String
        get() = DynamicResourceUtils.getString("label_see_more_camel", R.string.label_see_more_camel)

    val seeMoreClickTrackingData: JSONObject
        get() = JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "recommend_collection")
            put("targetType", "see_more_link")
        }.put(
            "data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
        )

    /**
     * Only the "data" object of the first entry in endpoint1.data.sections is inspected. An empty
     * or missing sections array leaves the parser null.
     */
    fun initCollectionDataParser(jsonObject: JSONObject) {
        if (mCollectionDataParser == null) {
            val collectionJson = jsonObject.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONArray("sections")?.let { section ->
                if (section.length() != 0) {
                    return@let section.optJSONObject(0).optJSONObject("data")
                }
                return@let null
            }
            when {
                collectionJson?.optJSONArray("collection") != null -> mCollectionDataParser =
                    AutoCollectionComponent()
                collectionJson?.optJSONArray("knode") != null -> mCollectionDataParser =
                    KnodeCollectionComponent()
            }
        }
    }

    /**
     * Returns false when no parser has been chosen.
     */
    fun isKNode(): Boolean {
        return mCollectionDataParser?.isKnodeBased() ?: false
    }
}

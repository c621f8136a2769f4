/*
 * Turns positions in the hot product, collection and brand sections into Gson payloads and logs
 * them as tracking events. The three build methods read the "campaign_modules" component from
 * DSLDataLoader and walk endpoint1.data to one section array. Each then turns the entry at a
 * position into a JsonObject stamped with the current layout id, type and track id. Each track
 * method maps a category or event string to a page section, target and event key. It then wraps
 * the payload in an Info impression or click and logs it through UserActionV3. The impression
 * methods also depend on NativeHomeView.isHomeVisible and the two shared sets, so calls made while
 * the home is hidden leave no mark and can be sent later.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.ixtefen.android.appkit.logging.Logger
import org.json.JSONObject

/**
 * Builds and logs impression and click events for the hot product, collection and brand sections
 * of the native home. Impressions are sent once per key through the two sets; the cells clear a
 * see-more key to let its impression be sent again. Clicks bypass the sets.
 */
object NativeHomeTracker2 {

    // Categories and see-more events whose impression has already been tracked
    @JvmField
    val sCardTrackedSet: MutableSet<String> = LinkedHashSet()

    // Category + position keys of items whose impression has already been tracked
    @JvmField
    val sAddedItemSet: MutableSet<String> = LinkedHashSet()

    /**
     * Returns null when the component, any nested object or the shops array is missing, or when
     * pos is not below the array length; e.g. with three shops, pos 3 gives null. If the entry at
     * pos is not an object, shopid is added as a JSON null while both recommendation strings fall
     * back to "".
     */
    @JvmStatic
    fun buildBrandShopData(pos: Int): JsonObject? {
        val jsonObject: JSONObject? = DSLDataLoader.getComponentData("campaign_modules")
        val shops = jsonObject?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONObject("featured_shops")
            ?.optJSONArray("shops")
        if (shops != null && pos < shops.length()) {
            val shopData: JSONObject? = shops.optJSONObject(pos)
            val o = JsonObject()
            o.addProperty("shopid", shopData?.optInt("shopid"))
            o.addProperty("location", pos)
            o.addProperty("recommendation_algorithm", shopData?.optString("from") ?: "")
            o.addProperty("recommendation_info", shopData?.optString("recommendation_info") ?: "")
            o.addProperty("layout_id", DSLDataLoader.layoutId)
            o.addProperty("layout_type", DSLDataLoader.layoutType)
            o.addProperty("layout_track_id", DSLDataLoader.trackId)
            return o
        }
        return null
    }

    /**
     * Same path and null rules as buildBrandShopData but over featured_collections.collections.
     * collection_name has no "" fallback, so it is a JSON null when the entry at pos is not an
     * object.
     */
    @JvmStatic
    fun buildCollectionData(pos: Int): JsonObject? {
        val jsonObject: JSONObject? = DSLDataLoader.getComponentData("campaign_modules")
        val collections = jsonObject?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONObject("featured_collections")
            ?.optJSONArray("collections")
        if (collections != null && pos < collections.length()) {
            val collectionData: JSONObject? = collections.optJSONObject(pos)
            val o = JsonObject()
            o.addProperty("collection_id", collectionData?.optInt("collection_id"))
            o.addProperty("collection_name", collectionData?.optString("collection_name"))
            o.addProperty("location", pos)
            o.addProperty("recommendation_algorithm", collectionData?.optString("from") ?: "")
            o.addProperty("recommendation_info", collectionData?.optString("recommendation_info") ?: "")
            o.addProperty("layout_id", DSLDataLoader.layoutId)
            o.addProperty("layout_type", DSLDataLoader.layoutType)
            o.addProperty("layout_track_id", DSLDataLoader.trackId)
            return o
        }
        return null
    }

    @JvmStatic
    fun buildProductData(pos: Int): JsonObject? {
        val jsonObject: JSONObject? = DSLDataLoader.getComponentData("campaign_modules")
        val items = jsonObject?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONObject("featured_products")
            ?.optJSONArray("items")
        if (items != null && pos < items.length()) {
            // Free shipping is a bitwise test: flag 6 gives 6 and 2 = 2, so true; flag 5 gives 0,
            // so false. A non-object entry also gives false, while the other fields become JSON
            // nulls.
            val item = items.optJSONObject(pos)
            // bit 2 of "flag" marks free shipping
            val isFreeShipping = item != null && item.optInt("flag").and(2) == 2
            val o = JsonObject()
            o.addProperty("shopid", item?.optInt("shopid"))
            o.addProperty("itemid", item?.optLong("itemid"))
            o.addProperty("likes", item?.optInt("liked_count"))
            val itemRating = item?.optJSONObject("item_rating")
            o.addProperty("rating", itemRating?.optInt("rating_star"))
            o.addProperty("discount_percentage", item?.optInt("raw_discount"))
            o.addProperty("free_shipping", isFreeShipping)
            o.addProperty("is_preferred", item?.optBoolean("shopee_verified"))
            o.addProperty("is_mall", item?.optBoolean("is_official_shop"))
            o.addProperty("location", pos)
            o.addProperty("recommendation_algorithm", item?.optString("from") ?: "")
            val itemLite = item?.optJSONObject("item_lite")
            // recommendation_info comes from the nested item_lite object, not from the item
            // itself, and is null when item_lite is absent.
            o.addProperty("recommendation_info", itemLite?.optString("info"))
            o.addProperty("labelid", item?.optInt("label_id"))
            o.addProperty("layout_id", DSLDataLoader.layoutId)
            o.addProperty("layout_type", DSLDataLoader.layoutType)
            o.addProperty("layout_track_id", DSLDataLoader.trackId)
            return o
        }
        return null
    }

    /**
     * Sends one batched impression for the inclusive range startPosition..endPostion. Only
     * "collection_products" and "brand_products" build data; any other category leaves every entry
     * null, so nothing is logged. Products have no impression path here. Example: category
     * "brand_products", range 2..4, with "brand_products2" already in sAddedItemSet, builds and
     * sends positions 3 and 4 only.
     */
    @JvmStatic
    fun trackItemImpressions(startPosition: Int, endPostion: Int, category: String) {
        // Returning before the set is touched means positions shown while the home is hidden are
        // still eligible on a later call.
        if (!NativeHomeView.isHomeVisible) {
            return
        }
        Logger.b("Track impression for $category, $startPosition $endPostion")
        var target = ""
        var eventKey = ""
        var pageSection = ""
        when (category) {
            "collection_products" -> {
                pageSection = "hot_collection"
                target = "collection"
                eventKey = "event/home/impression_home_hot_collection_collection"
            }
            "brand_products" -> {
                pageSection = "hot_brand"
                target = "shop"
                eventKey = "event/home/impression_home_hot_brand_shop"
            }
        }
        val impressions = ArrayList<JsonObject>()
        var valid = false
        if (startPosition <= endPostion) {
            var pos = startPosition
            while (pos <= endPostion) {
                // Keys are the category with the position appended, e.g. "collection_products5",
                // so the same index in different sections is tracked separately.
                val keyPos = category + pos
                var data: JsonObject? = null
                if (!sAddedItemSet.contains(keyPos)) {
                    when (category) {
                        "brand_products" -> data = buildBrandShopData(pos)
                        "collection_products" -> data = buildCollectionData(pos)
                    }
                    if (data != null) {
                        impressions.add(data)
                        // The key is recorded only when data was built, so a position past the
                        // current array length is retried on later calls once data exists.
                        sAddedItemSet.add(keyPos)
                        valid = true
                    }
                }
                // The explicit break stops the loop before pos++; when endPostion is Int.MAX_VALUE
                // the increment would wrap and the while condition would never fail.
                if (pos == endPostion) {
                    break
                }
                pos++
            }
        }

        // valid is set only alongside an add, so when it is true the list is non-empty and one
        // event carries every new position.
        if (valid) {
            Logger.b("Track impression data for $pageSection -> $impressions")
            if (!impressions.isEmpty()) {
                val trackInfo = Info.InfoBuilder(target, pageSection, "home", eventKey)
                UserActionV3.create(TrackingEvent(Info.impression(trackInfo, impressions))).log()
            }
        }
    }

    /**
     * Clicks are never deduplicated. An unrecognised category leaves pageSection and eventKey
     * empty, but the event is still logged with target "see_more_card".
     */
    @JvmStatic
    fun trackSeeMoreCardClick(category: String) {
        var pageSection = ""
        var eventKey = ""
        when (category) {
            "home_campaign_featured_products" -> {
                pageSection = "hot_product"
                eventKey = "event/home/click_home_hot_product_see_more_card"
            }
            "collection_products" -> {
                pageSection = "hot_collection"
                eventKey = "event/home/click_home_hot_collection_see_more_card"
            }
            "brand_products" -> {
                pageSection = "hot_brand"
                eventKey = "event/home/click_home_hot_brand_see_more_card"
            }
        }
        Logger.b("Track card click for $pageSection")
        val extraData = JsonObject()
        extraData.addProperty("layout_id", DSLDataLoader.layoutId)
        extraData.addProperty("layout_type", DSLDataLoader.layoutType)
        extraData.addProperty("layout_track_id", DSLDataLoader.trackId)
        val trackInfo = Info.InfoBuilder("see_more_card", pageSection, "home", eventKey)
        UserActionV3.create(TrackingEvent(Info.click(trackInfo, extraData))).log()
    }

    @JvmStatic
    fun trackSeeMoreCardImpression(category: String) {
        // The category doubles as the key in sCardTrackedSet. It is only marked when the home is
        // visible, so a hidden-home call leaves it free for a later one.
        if (!sCardTrackedSet.contains(category) && NativeHomeView.isHomeVisible) {
            var pageSection = ""
            var eventKey = ""
            when (category) {
                "home_campaign_featured_products" -> {
                    pageSection = "hot_product"
                    eventKey = "event/home/impression_home_hot_product_see_more_card"
                }
                "collection_products" -> {
                    pageSection = "hot_collection"
                    eventKey = "event/home/impression_home_hot_collection_see_more_card"
                }
                "brand_products" -> {
                    pageSection = "hot_brand"
                    eventKey = "event/home/impression_home_hot_brand_see_more_card"
                }
            }
            // The key is added even for an unrecognised category, which is logged once with empty
            // section and event key.
            sCardTrackedSet.add(category)
            Logger.b("Track card impression seemore for $pageSection")
            val extraData = JsonObject()
            extraData.addProperty("layout_id", DSLDataLoader.layoutId)
            extraData.addProperty("layout_type", DSLDataLoader.layoutType)
            extraData.addProperty("layout_track_id", DSLDataLoader.trackId)
            // This list always holds the one extraData object, so the emptiness check below always
            // passes.
            val datas = listOf<JsonObject?>(extraData)
            if (!datas.isEmpty()) {
                val trackInfo = Info.InfoBuilder("see_more_card", pageSection, "home", eventKey)
                UserActionV3.create(TrackingEvent(Info.impression(trackInfo, datas))).log()
            }
        }
    }

    /**
     * Unlike trackItemImpressions, this also handles "home_campaign_featured_products" through
     * buildProductData. An unrecognised category, or a pos the build method rejects, leaves data
     * null and logs nothing.
     */
    @JvmStatic
    fun trackItemClick(category: String, pos: Int) {
        var data: JsonObject? = null
        var pageSection = ""
        var target = ""
        var eventKey = ""
        when (category) {
            "home_campaign_featured_products" -> {
                data = buildProductData(pos)
                pageSection = "hot_product"
                target = "item"
                eventKey = "event/home/click_home_hot_product_item"
            }
            "collection_products" -> {
                data = buildCollectionData(pos)
                pageSection = "hot_collection"
                target = "collection"
                eventKey = "event/home/click_home_hot_collection_collection"
            }
            "brand_products" -> {
                data = buildBrandShopData(pos)
                pageSection = "hot_brand"
                target = "shop"
                eventKey = "event/home/click_home_hot_brand_shop"
            }
        }
        if (data != null) {
            Logger.b("Track click data for $pageSection -> $data")
            val trackInfo = Info.InfoBuilder(target, pageSection, "home", eventKey)
            UserActionV3.create(TrackingEvent(Info.click(trackInfo, data))).log()
        }
    }

    /**
     * Adds the layout fields directly to the caller's trackObj, replacing any existing properties
     * with those names, so the caller sees the change. Every call logs, even for an unrecognised
     * event, in which case target, section and key are all empty.
     */
    @JvmStatic
    fun trackSeeMoreClick(event: String, trackObj: JsonObject) {
        trackObj.addProperty("layout_id", DSLDataLoader.layoutId)
        trackObj.addProperty("layout_type", DSLDataLoader.layoutType)
        trackObj.addProperty("layout_track_id", DSLDataLoader.trackId)

        var target = ""
        var pageSection = ""
        var eventKey = ""
        when (event) {
            "featured_collection_see_more_click" -> {
                target = "see_more_link"
                pageSection = "hot_collection"
                eventKey = "event/home/click_home_hot_collection_see_more_link"
            }
            "featured_product_see_more_click" -> {
                target = "see_more_link"
                pageSection = "hot_product"
                eventKey = "event/home/click_home_hot_product_see_more_link"
            }
            "featured_brand_see_more_click" -> {
                target = "see_more_link"
                pageSection = "hot_brand"
                eventKey = "event/home/click_home_hot_brand_see_more_link"
            }
        }
        Logger.b("Track click for see more $pageSection $trackObj")
        val trackInfo = Info.InfoBuilder(target, pageSection, "home", eventKey)
        UserActionV3.create(TrackingEvent(Info.click(trackInfo, trackObj))).log()
    }

    /**
     * Deduplicates by event name in the same sCardTrackedSet used for see-more card impressions.
     * The layout fields are added only on the path that sends, so a skipped call leaves trackObj
     * unchanged.
     */
    @JvmStatic
    fun trackSeeMoreImpression(event: String, trackObj: JsonObject) {
        if (!sCardTrackedSet.contains(event) && NativeHomeView.isHomeVisible) {
            trackObj.addProperty("layout_id", DSLDataLoader.layoutId)
            trackObj.addProperty("layout_type", DSLDataLoader.layoutType)
            trackObj.addProperty("layout_track_id", DSLDataLoader.trackId)

            var pageSection = ""
            var target = ""
            var eventKey = ""
            when (event) {
                "featured_collection_see_more_impression" -> {
                    pageSection = "hot_collection"
                    target = "see_more_link"
                    eventKey = "event/home/impression_home_hot_collection_see_more_link"
                }
                "featured_product_see_more_impression" -> {
                    pageSection = "hot_product"
                    target = "see_more_link"
                    eventKey = "event/home/impression_home_hot_product_see_more_link"
                }
                "featured_brand_see_more_impression" -> {
                    pageSection = "hot_brand"
                    target = "see_more_link"
                    eventKey = "event/home/impression_home_hot_brand_see_more_link"
                }
            }
            sCardTrackedSet.add(event)
            Logger.b("Track impression for see more $pageSection $trackObj")
            // A single-element list of trackObj, so the isEmpty check never blocks the log.
            val impressions = listOf<JsonObject?>(trackObj)
            if (!impressions.isEmpty()) {
                val trackInfo = Info.InfoBuilder(target, pageSection, "home", eventKey)
                UserActionV3.create(TrackingEvent(Info.impression(trackInfo, impressions))).log()
            }
        }
    }
}

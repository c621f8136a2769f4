/*
 * Builds serialized JSON tracking events for the digital banner and digital product tiles on the
 * home page. Both builders start from buildDigitalTrackObject, which fixes the page type and
 * section and sets the target type. They then attach a "data" object filled from the tile's JSON
 * and from the current layout id, type and track id read from DSLDataLoader. Banner events also
 * merge metadata that findBannerMetadata finds in the supplied banners array, falling back to the
 * tile's own "banner_metadata", and add an "ads_data" block. A single feature toggle decides which
 * fields supply the URL and the product name.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONArray
import org.json.JSONObject

object DigitalTrackingUtils {

    /**
     * The URL comes from navigate_params.url by default, is replaced by redirect_url when the
     * toggle is on, and falls back to target_url if the result is null or empty. For example, with
     * the toggle off and no navigate_params, url is null and target_url is used.
     */
    fun buildBannerTrackData(
            data: JSONObject,
            banners: JSONArray?,
    ): String {
        Logger2.debug(
                "DPTrackingUtils getBannerClickData - $data"
        )
        val navParams = data.optJSONObject("navigate_params")
        var url = navParams?.optString("url")

        val navParamsBelow =
                ShopeeApplication.get()
                        .component.featureToggleManager()
                        .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)

        if (navParamsBelow) {
            url = data.optString("redirect_url")
        }

        // This also catches an empty redirect_url, because optString returns "" for a missing key.
        if (url.isNullOrEmpty()) {
            url = data.optString("target_url")
        }

        val event = buildDigitalTrackObject("digital_banner")
        var dataTrack = JSONObject().apply {
            put("banner_url", url)
            put("location", data.optInt("location"))
            put("banner_id", data.optLong("bannerId"))
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
            put("image_hash", data.optString("image_hash"))
        }
        // Any metadata found overwrites the banner_id written above with the metadata's own value,
        // read as an Int.
        var bannerMeta = findBannerMetadata(
                banners,
                data.optLong("bannerId"),
                data.optInt("location")
        )
        if (bannerMeta == null) {
            bannerMeta = data.optJSONObject("banner_metadata")
        }
        bannerMeta?.let { meta ->
            dataTrack.put("campaign_unit_id", meta.optInt("campaign_unit_id"))
            dataTrack.put("banner_id", meta.optInt("banner_id"))
            dataTrack.put("banner_source", meta.optInt("source"))
            dataTrack.put("extension", meta.optString("dl_json_data"))
        }
        event.put("data", dataTrack)
        // The ads block always takes target_url directly, whatever URL was chosen for banner_url.
        val adsData = JSONObject().apply {
            put("target_url", data.optString("target_url"))
            put("image_hash", data.optString("image_hash"))
        }
        var bannerMetaLeftover = findBannerMetadata(
                banners,
                data.optLong("bannerId"),
                data.optInt("location")
        )
        if (bannerMetaLeftover == null) {
            bannerMetaLeftover = data.optJSONObject("banner_metadata")
        }
        bannerMetaLeftover?.let { meta ->
            adsData.put("campaign_unit_id", meta.optInt("campaign_unit_id"))
            adsData.put("banner_id", meta.optInt("banner_id"))
            adsData.put("banner_source", meta.optInt("source"))
            adsData.put("slot_id", meta.optString("slot_id"))
            adsData.put("json_data", meta.optString("json_data"))
            adsData.put("dl_json_data", meta.optString("dl_json_data"))
        }
        event.put("ads_data", adsData)
        return event.toString()
    }

    /**
     * With the toggle on, service_name is line_1_text. Otherwise it is the "en" value of
     * navigate_params.navbar.title, which must hold JSON object text, because the JSONObject
     * constructor throws JSONException on anything else. An empty or missing title gives "".
     */
    fun buildProductTrackData(data: JSONObject): String {
        val serviceName: String? = if (ShopeeApplication.get().component.featureToggleManager()
                    .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)
            ) {
            data.optString("line_1_text")
        } else {
            val navParams = data.optJSONObject("navigate_params")
            val navbar = navParams?.optJSONObject("navbar")
            val titleRaw = navbar?.optString("title")
            if (!TextUtils.isEmpty(titleRaw)) {
                JSONObject(titleRaw).optString("en")
            } else {
                ""
            }
        }
        val event = buildDigitalTrackObject("digital_product")
        val dataTag = JSONObject().apply {
            val navParams = data.optJSONObject("navigate_params")
            var serviceUrl: String? = navParams?.optString("url")
            if (ShopeeApplication.get().component.featureToggleManager()
                    .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)
            ) {
                serviceUrl = data.optString("redirect_url")
            }
            put("service_url", serviceUrl)
            put("service_name", serviceName)
            put("location", data.optInt("location"))
            put("banner_id", data.optLong("bannerId"))
            // is_quick_buy records the toggle state itself, not a value from the tile.
            put(
                    "is_quick_buy",
                    ShopeeApplication.get().component.featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877", null)
            )
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
            put("product_info", data.optString("product_info"))
        }
        event.put("data", dataTag)
        return event.toString()
    }

    /**
     * The target type is the only field that differs between events; the caller adds "data" and
     * any other blocks to the returned object.
     */
    fun buildDigitalTrackObject(targetType: String): JSONObject {
        val obj = JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "digital_product")
        }
        obj.put("targetType", targetType)
        return obj
    }

    /**
     * An exact banner_id match wins, and the first matching entry is returned. If nothing matches,
     * the entry at bannerIndex is returned, or null when the array is null or the index is out of
     * range. Example: with banners [{banner_id:5},{banner_id:7}], bannerId 7 returns the second
     * entry, and bannerId 9 with index 0 returns the first.
     */
    fun findBannerMetadata(
            bannersArray: JSONArray?,
            bannerId: Long,
            bannerIndex: Int
    ): JSONObject? {
        val length = bannersArray?.length() ?: 0

        // Match by banner id first, then fall back to the banner at the given position
        for (i in 0..length) {
            val banner = bannersArray?.optJSONObject(i)
            val id = banner?.optLong("banner_id")
            if (id == bannerId) {
                return bannersArray?.optJSONObject(i)
            }
        }
        return bannersArray?.optJSONObject(bannerIndex)
    }
}

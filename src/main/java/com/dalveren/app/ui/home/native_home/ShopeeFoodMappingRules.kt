/*
 * Turns home-page endpoint JSON into the values a food-store module binds: banners, a store list
 * capped at ten with an optional trailing see-more card, titles, image URLs, store deep links and
 * tracking JSON strings. getBanners and getStores tag each entry with its index under "location",
 * and they write into the objects taken from the endpoint, so the input JSON is changed in place.
 * Item-level methods branch on the KEY_SEE_MORE flag, so one list can hold both store cards and
 * the see-more card. Tracking payloads read the layout fields from DSLDataLoader when called.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.tracker.TrackDataFactory
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

class ShopeeFoodMappingRules {
    /**
     * Banners show for one or more entries but auto-switch only for two or more; each call runs
     * getBanners again.
     */
    fun showBanners(endpoint: JSONObject): Boolean {
        return getBannerCount(endpoint) > 0
    }

    fun autoSwitchBanners(endpoint: JSONObject): Boolean {
        return getBannerCount(endpoint) > 1
    }

    fun getBanners(endpoint: JSONObject): JSONArray {
        val data = endpoint.optJSONObject("data")
        val spaceBanners = data?.optJSONArray("space_banners")
        // Only the first space is read, and the cast needs that first entry to be a JSON object.
        val firstSpace = if (spaceBanners != null && spaceBanners.length() > 0) {
            spaceBanners[0] as JSONObject
        } else null
        val ret = firstSpace?.optJSONArray("banners") ?: JSONArray()
        for (i in 0 until ret.length()) {
            // Entries that are not objects are skipped but still use up their index, so locations
            // follow source positions.
            ret.optJSONObject(i)?.put("location", i)
        }
        return ret
    }

    fun getStores(data: JSONObject): JSONArray {
        val stores = data.optJSONObject("data")?.optJSONArray("stores") ?: JSONArray()
        // The cap is min(length, 10): 14 stores give 10, 3 stores give 3.
        val limit = if (stores.length() < LIMIT_STORES_DISPLAY_IN_THE_LIST) {
            stores.length()
        } else {
            LIMIT_STORES_DISPLAY_IN_THE_LIST
        }
        val ret = JSONArray()
        (0 until limit).forEach { i ->
            stores.optJSONObject(i)?.apply {
                put("location", i)
                ret.put(this)
            }
        }
        // Because ret holds at most 10 entries, the card is added only when exactly 10 usable
        // stores remain, so the list never exceeds 11 entries; 10 stores with one non-object give
        // 9 and no card.
        if (needSeeMore(ret)) {
            ret.put(createSeeMore())
        }
        return ret
    }

    fun getModuleTitle(endpoint: JSONObject?): String {
        val title = endpoint?.optString("text")
        // A missing or empty "text" falls back to the localized default label; uppercase() uses
        // the root locale, so the result does not depend on device language.
        return ((if (title.isNullOrEmpty()) null else title) ?: getModuleTitle()).uppercase()
    }

    fun getModuleTitle(): String {
        return DynamicResourceUtils.getString(
            "home_label_shopee_food", R.string.home_label_shopee_food
        ).uppercase()
    }

    /**
     * Click and impression payloads for the header link are built the same way and differ only by
     * caller.
     */
    fun getHeaderSeeMoreClickData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "shopee_food")
            put("targetType", "see_all_link")
            put("data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            })
        }.toString()
    }

    fun getHeaderSeeMoreImpressionData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "shopee_food")
            put("targetType", "see_all_link")
            put("data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            })
        }.toString()
    }

    fun getTextSeeMore(): String {
        return DynamicResourceUtils.getString("label_see_more", R.string.label_see_more)
    }

    fun getItemType(item: JSONObject): String {
        return if (isItemSeeMore(item)) "shopee_food_more" else "shopee_food_item"
    }

    fun getItemClickData(item: JSONObject): String {
        return if (isItemSeeMore(item)) getSeeMoreCardClickData() else getStoreClickData(item)
    }

    fun getItemImpressionData(item: JSONObject): String {
        return if (isItemSeeMore(item)) getSeeMoreCardImpressionData() else getStoreImpressionData(item)
    }

    fun isItemSeeMore(item: JSONObject): Boolean {
        // optBoolean gives false when the key is absent, so any store object without the flag is
        // treated as a regular item.
        return item.optBoolean(KEY_SEE_MORE)
    }

    /**
     * Bind data
     */

    fun getBannerItemImg(banner: JSONObject): String {
        return banner.optString("image_url")
    }

    fun getBannerAction(banner: JSONObject): String {
        return banner.optString("target_url")
    }

    fun getBannerCount(endpoint: JSONObject): Int {
        return getBanners(endpoint).length()
    }

    fun getBannerClickData(banner: JSONObject): String {
        return TrackDataFactory.buildBannerTrackData(banner)
    }

    fun getBannerImpressionData(banner: JSONObject): String {
        return TrackDataFactory.buildBannerTrackData(banner)
    }

    /**
     * These payloads match the header link ones except that targetType is "see_more_card".
     */
    fun getSeeMoreCardClickData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "shopee_food")
            put("targetType", "see_more_card")
            put("data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            })
        }.toString()
    }

    fun getSeeMoreCardImpressionData(): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "shopee_food")
            put("targetType", "see_more_card")
            put("data", JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            })
        }.toString()
    }

    fun getStoreLogo(item: JSONObject): String {
        val logoImage = item.optString("logo")
        // Only the logo gets a default drawable; an empty overlay is still passed to
        // MappingRules.generateFullUrl.
        return if (TextUtils.isEmpty(logoImage)) defaultStoreLogo() else MappingRules.generateFullUrl(
            logoImage
        )
    }

    fun getStoreOverlay(item: JSONObject): String {
        val overlayImage = item.optString("overlay_image")
        return MappingRules.generateFullUrl(overlayImage)
    }

    fun defaultStoreLogo(): String {
        return "res://drawable?name=com_ixtefen_shopee_ic_product_default"
    }

    fun getStoreName(item: JSONObject): String {
        return item.optString("name")
    }

    fun getStoreAction(store: JSONObject): String {
        // Locale.ROOT keeps a dot as decimal separator, and %f writes six decimals: store_id 42 at
        // latitude 10.5 gives "shopId.s=42&...latitude.d=10.500000". A missing location sends 0.0,
        // a missing store_id sends 0.
        return String.format(
            Locale.ROOT,
            "rn/@shopee-rn/now-food/SHOP?shopId.s=%d&comefrom=dl_outlet&latitude.d=%f&longitude.d=%f",
            *arrayOf(
                store.optInt("store_id"),
                LocationCache.location?.latitude ?: 0.0,
                LocationCache.location?.longitude ?: 0.0
            )
        )
    }

    fun getStoreClickData(store: JSONObject): String {
        return TrackDataFactory.buildOutletCardTrackData(store)
    }

    fun getStoreImpressionData(store: JSONObject): String {
        return TrackDataFactory.buildOutletCardTrackData(store)
    }

    fun getRatingScore(item: JSONObject): String {
        // Rounds to one decimal, so 4.56 becomes "4.6"; a missing score makes optDouble return
        // NaN, which formats as "NaN".
        return String.format(Locale.ENGLISH, "%.1f", item.optDouble("rating_score"))
    }

    fun getEta(item: JSONObject): String {
        return DynamicResourceUtils.getString(
            "home_text_shopee_food_min", R.string.home_text_shopee_food_min
        ).let {
            // Divides eta by 60 and rounds half up, so 1530 gives 25.5 and then 26, with the
            // localized suffix appended directly after the number; a missing eta gives 0.
            StringBuilder().append((item.optDouble("eta", 0.0) / 60.0).roundToInt()).append(it).toString()
        }
    }

    fun needSeeMore(data: JSONArray): Boolean {
        // Uses at-least-10 so a full list from getStores qualifies.
        return data.length() >= NEED_SEEMORE_IN_STORE_LIST
    }

    fun createSeeMore(): JSONObject {
        return JSONObject().apply {
            // Only this flag marks the card; getItemType, getItemClickData and
            // getItemImpressionData all branch on it.
            put(KEY_SEE_MORE, true)
            put("img", "res://drawable?name=ic_see_more")
            put("text", DynamicResourceUtils.getString("label_see_more", R.string.label_see_more))
        }
    }

    companion object {
        const val KEY_SEE_MORE = "is_see_more"
        /**
         * Both limits are 10, which is what makes the see-more card appear only when the store
         * list is full.
         */
        const val LIMIT_STORES_DISPLAY_IN_THE_LIST: Int = 10
        const val NEED_SEEMORE_IN_STORE_LIST: Int = 10
    }
}

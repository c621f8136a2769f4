/*
 * Maps deals-nearby JSON data to the values a home-page section shows: banner and outlet lists,
 * captions, formatted distances, header text, links and tracking payloads serialized as JSON
 * strings. getBanners and getOutlets write location_index (and bannerId for banners) into the
 * entries, and the tracking methods read those fields back, so entries should pass through the
 * list methods before their tracking methods are called. Each tracking payload has pageType
 * "home", pageSection "deals_nearby", a targetType and a data object with the layout id, type and
 * track id read from DSLDataLoader at call time. The link builders read LocationCache on every
 * call.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class DealNearbyMappingRules {

    companion object {
        /**
         * Prefix for the debug lines this class logs.
         */
        const val TAG = "DNMappingRules"
    }
    fun getBannerActionUrl(data: JSONObject): String {
        return data.optString("redirect_url")
    }

    fun getBannerImgUrl(data: JSONObject): String {
        return data.optString("banner_url")
    }

    /**
     * Builds the banner click payload. "data" holds the banner's url, position, id, hash and
     * layout ids, and "ads_data" holds the target url and hash. When a tracking entry is found,
     * its campaign unit, source and JSON blobs are added to both, and its banner_id replaces the
     * banner's own. Reads location_index and bannerId, so getBanners must already have run on the
     * array holding this banner.
     */
    fun getBannerUBTClick(data: JSONObject, bannerTrackingData: JSONArray?): String {
        Logger2.debug("$TAG getBannerUBTClick - $data")
        val actionUrl = getBannerActionUrl(data)
        // optInt gives 0 when location_index is absent, so the fallback lookup then picks tracking
        // entry 0.
        val index = data.optInt("location_index")
        val bannerId = data.optLong("bannerId")

        val obj = JSONObject()
        obj.put("banner_url", actionUrl)
        obj.put("location", index)
        obj.put("banner_id", bannerId)
        obj.put("layout_id", DSLDataLoader.layoutId)
        obj.put("layout_type", DSLDataLoader.layoutType)
        obj.put("layout_track_id", DSLDataLoader.trackId)
        obj.put("image_hash", data.optString("hash"))
        val bannerTrackFromHome = getBannerTrackingData(bannerTrackingData,bannerId,index)
        if (bannerTrackFromHome !==null){
            obj.put("campaign_unit_id",bannerTrackFromHome.optInt("campaign_unit_id"))
            // Overwrites the Long banner_id put above with the tracking entry's value, read as an
            // int.
            obj.put("banner_id",bannerTrackFromHome.optInt("banner_id"))
            obj.put("banner_source",bannerTrackFromHome.optInt("source"))
            obj.put("extension",bannerTrackFromHome.optString("dl_json_data"))
        }

        val ads_extra_data = JSONObject()
        ads_extra_data.put("target_url", data.optString("redirect_url"))
        ads_extra_data.put("image_hash", data.optString("hash"))
        val bannerTrackFromHomeAds = getBannerTrackingData(bannerTrackingData,bannerId,index)
        if (bannerTrackFromHomeAds !==null){
            ads_extra_data.put("campaign_unit_id",bannerTrackFromHomeAds.optInt("campaign_unit_id"))
            ads_extra_data.put("banner_id",bannerTrackFromHomeAds.optInt("banner_id"))
            ads_extra_data.put("banner_source",bannerTrackFromHomeAds.optInt("source"))
            ads_extra_data.put("slot_id",bannerTrackFromHomeAds.optString("slot_id"))
            ads_extra_data.put("json_data",bannerTrackFromHomeAds.optString("json_data"))
            ads_extra_data.put("dl_json_data",bannerTrackFromHomeAds.optString("dl_json_data"))
        }

        val json = JSONObject()
        json.put("pageType", "home")
        json.put("pageSection", "deals_nearby")
        json.put("targetType", "banner")
        json.put("data", obj)
        json.put("ads_data", ads_extra_data)

        Logger2.debug("$TAG getBannerUBTClick - final data $json")
        return json.toString()
    }

    /**
     * Builds the same payload as getBannerUBTClick, field for field, but without logging; keep the
     * two in step when changing either.
     */
    fun getBannerUBTImpression(data: JSONObject, bannerTrackingData: JSONArray?): String {
        val actionUrl = getBannerActionUrl(data)
        val index = data.optInt("location_index")
        val bannerId = data.optLong("bannerId")

        val obj = JSONObject()
        obj.put("banner_url", actionUrl)
        obj.put("location", index)
        obj.put("banner_id", bannerId)
        obj.put("layout_id", DSLDataLoader.layoutId)
        obj.put("layout_type", DSLDataLoader.layoutType)
        obj.put("layout_track_id", DSLDataLoader.trackId)
        obj.put("image_hash", data.optString("hash"))
        // bannerTrackingData
        val bannerTrackFromHome = getBannerTrackingData(bannerTrackingData,bannerId,index)
        if (bannerTrackFromHome !==null){
            obj.put("campaign_unit_id",bannerTrackFromHome.optInt("campaign_unit_id"))
            obj.put("banner_id",bannerTrackFromHome.optInt("banner_id"))
            obj.put("banner_source",bannerTrackFromHome.optInt("source"))
            obj.put("extension",bannerTrackFromHome.optString("dl_json_data"))
        }

        val ads_extra_data = JSONObject()
        ads_extra_data.put("target_url", data.optString("redirect_url"))
        ads_extra_data.put("image_hash", data.optString("hash"))
        val bannerTrackFromHomeAds = getBannerTrackingData(bannerTrackingData,bannerId,index)
        if (bannerTrackFromHomeAds !==null){
            ads_extra_data.put("campaign_unit_id",bannerTrackFromHomeAds.optInt("campaign_unit_id"))
            ads_extra_data.put("banner_id",bannerTrackFromHomeAds.optInt("banner_id"))
            ads_extra_data.put("banner_source",bannerTrackFromHomeAds.optInt("source"))
            ads_extra_data.put("slot_id",bannerTrackFromHomeAds.optString("slot_id"))
            ads_extra_data.put("json_data",bannerTrackFromHomeAds.optString("json_data"))
            ads_extra_data.put("dl_json_data",bannerTrackFromHomeAds.optString("dl_json_data"))
        }

        val json = JSONObject()
        json.put("pageType", "home")
        json.put("pageSection", "deals_nearby")
        json.put("targetType", "banner")
        json.put("data", obj)
        json.put("ads_data", ads_extra_data)

        return json.toString()
    }

    /**
     * The first entry whose banner_id equals bannerID wins. If none matches, it falls back to the
     * entry at the banner's position, which can be null. Example: entries with banner_id 7 and 9
     * and bannerID 9 give the second entry; bannerID 5 with indexBanner 0 gives the first.
     */
    private fun getBannerTrackingData(bannerTrackingData: JSONArray?, bannerID: Long,indexBanner:Int): JSONObject?{
        // A null array gives length 0, so only index 0 is looked at, which yields null, and the
        // fallback also returns null.
        val length = bannerTrackingData?.length() ?: 0
        for (i in 0..length){
            val obj = bannerTrackingData?.optJSONObject(i)
            if (obj !=null){
                val bannerIDTracking = obj.optLong("banner_id")
                if (bannerIDTracking == bannerID){
                    return bannerTrackingData?.getJSONObject(i)
                }
            }
        }
        return bannerTrackingData?.optJSONObject(indexBanner)
    }

    /**
     * Mutates the entries in place and returns the same array. location_index gets the position,
     * and bannerId gets the entry's "id" or else a counter that starts at the current time in
     * milliseconds. The counter advances once per non-null entry, whether or not that entry had an
     * id. For example, at time T the entries [{id:55},{}] get bannerId 55 and T+1.
     */
    fun getBanners(data: JSONArray): JSONArray {
        val now = Date()
        var id = now.time
        for (i in 0..(data.length())) {
            val json = data.optJSONObject(i)
            if (json != null) {
                json.put("location_index", i)
                val bannerId = json.optLong("id", id)
                json.put("bannerId",bannerId)
                id = id+1
            }
        }
        return data
    }

    /**
     * getBanners returns the same array, so its length is unchanged; the result is true for two or
     * more banners. Each call rewrites the index fields again.
     */
    fun getIndicatorVisibility(data: JSONArray): Boolean {
        Logger2.debug("$TAG getIndicatorVisibility = ${getBanners(data).length() > 1}")
        return getBanners(data).length() > 1
    }

    fun isBannerVisible(data: JSONArray): Boolean {
        return getBanners(data).length() > 0
    }

    /**
     * Picks "caption" only when the device language is exactly "en", and "caption_local"
     * otherwise; a missing key gives an empty string.
     */
    fun getCaption(data: JSONObject): String {
        val application = ShopeeApplication.get()
        val deviceStore = application.component.deviceStore()
        return if( deviceStore.language == "en") {
            data.optString("caption")
        } else {
            data.optString("caption_local")
        }
    }

    fun getCaptionValue(data: JSONObject): String {
        return data.optString("caption_value")
    }

    fun getCaptionWoValue(data: JSONObject): String {
        return data.optString("caption_wo_value")
    }

    fun getName(data: JSONObject): String {
        return data.optString("name")
    }

    fun getDistance(data: JSONObject): String {
        // optDouble gives NaN when distance is missing. convertDistanceUnit then returns "0 m",
        // because NaN fails every comparison and converts to 0.
        val distance = data.optDouble("distance")
        return convertDistanceUnit(distance)
    }

    fun getLocation(data: JSONObject): String {
        return data.optString("location")
    }

    fun getOutLetImgUrl(data: JSONObject): String {
        val hash = data.optString("hash")
        // Falls back to a bundled drawable reference when there is no image hash.
        return hash.ifEmpty {
            "res://drawable?name=ic_deal_nearby_default"
        }
    }

    /**
     * The see-more placeholder gets its own payload. For a real outlet, the payload carries the
     * id, position, city and the English caption. It also carries the distance cut to a whole
     * number by optInt, not the formatted display value.
     */
    fun getOutletUBTClick(data: JSONObject): String {
        if (isSeeMoreVisible(data)) {
            return getSeeMoreCardUBTClick()
        }
        val id = data.optInt("id")
        val index = data.optInt("location_index")
        val location = data.optString("location")
        val caption = data.optString("caption")
        val distance = data.optInt("distance")
        val searchId = data.optString("search_id")
        val abGroup = data.optString("ab_group")

        val json1 = JSONObject()
        json1.put("outlet_id", id)
        json1.put("location", index)
        json1.put("layout_id", DSLDataLoader.layoutId)
        json1.put("layout_type", DSLDataLoader.layoutType)
        json1.put("layout_track_id", DSLDataLoader.trackId)
        json1.put("city", location)
        json1.put("outlet_regular_pro", caption)
        json1.put("distance", distance)
        json1.put("search_id", searchId)
        json1.put("ab_group", abGroup)


        val json = JSONObject()
        json.put("pageType", "home")
        json.put("pageSection", "deals_nearby")
        json.put("targetType", "outlet_card")
        json.put("data", json1)
        return json.toString()
    }

    /**
     * Mirrors getOutletUBTClick field for field; keep the two in step.
     */
    fun getOutletUBTImpression(data: JSONObject): String {
        if(isSeeMoreVisible(data)) {
            return getSeeMoreCardUBTImpression()
        }

        val id = data.optInt("id")
        val index = data.optInt("location_index")
        val location = data.optString("location")
        val caption = data.optString("caption")
        val distance = data.optInt("distance")
        val searchId = data.optString("search_id")
        val abGroup = data.optString("ab_group")

        val json1 = JSONObject()
        json1.put("outlet_id", id)
        json1.put("location", index)
        json1.put("layout_id", DSLDataLoader.layoutId)
        json1.put("layout_type", DSLDataLoader.layoutType)
        json1.put("layout_track_id", DSLDataLoader.trackId)
        json1.put("city", location)
        json1.put("outlet_regular_pro", caption)
        json1.put("distance", distance)
        json1.put("search_id", searchId)
        json1.put("ab_group", abGroup)

        val json = JSONObject()
        json.put("pageType", "home")
        json.put("pageSection", "deals_nearby")
        json.put("targetType", "outlet_card")
        json.put("data", json1)
        return json.toString()
    }

    /**
     * With up to nine outlets, it adds location_index and returns the same array. With ten or
     * more, it builds a new array holding the first ten plus a placeholder marked seeMoreVisible.
     * For example, 14 outlets give 11 entries, and the last one is the see-more card. The kept
     * entries are still mutated inside the input array.
     */
    fun getOutlets(data: JSONArray): JSONArray {
        val length = data.length()
        if (length > 9) {
            // The placeholder's index equals the number of kept outlets.
            val seeMoreIndex = 10
            val newData = JSONArray()

            for (i in 0 until seeMoreIndex) {
                val json = data.optJSONObject(i)
                json?.put("location_index", i)
                newData.put(json)
            }
            val seeMore = JSONObject()
            seeMore.put("seeMoreVisible", true)
            seeMore.put("location_index", seeMoreIndex)
            newData.put(seeMore)

            return newData
        } else {
            for (i in 0 until length) {
                val json = data.optJSONObject(i)
                json?.put("location_index", i)
            }
            return data
        }
    }

    fun isEnableRibbonCountryTH_VN(data: JSONObject): Boolean {
        // True when either the value caption or the caption without a value is non-empty.
        if (getCaptionWoValue(data).isNotEmpty() || getCaptionValue(data).isNotEmpty()) {
            return true
        }
        return false
    }

    fun seeMoreCardString(): String {
       // Reads the label from dynamic resources, with the bundled string as fallback.
       return DynamicResourceUtils.getString("label_see_more", R.string.label_see_more)
    }

    fun seeMoreString(): String {
       return DynamicResourceUtils.getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    fun isEnableRibbonCountryID(data: JSONObject): Boolean {
        // Checks the caption chosen by device language, so an empty caption in that language
        // returns false.
        if (getCaption(data).isEmpty()) {
            return false
        }

        // "AR" is the country code of this build
        return "AR" == "ID"
    }


    /**
     * Below 1,000 it shows whole metres, truncated. From 1,000 to 9,999 it shows km with two
     * decimals, and from 10,000 to 99,999 km with one decimal. At 100,000 and above it shows whole
     * km followed by ".0". Examples: 523.7 gives "523 m"; 1500 gives round(150)/100 = 1.5, so
     * "1.50 km"; 12345 gives 123/10, so "12.3 km"; 150000 gives "150.0 km". Any exception is
     * logged and yields an empty string.
     */
    private fun convertDistanceUnit(distance: Double): String {
        var cnvDis = distance.toLong().toString()
        var cnvUnit = "m"
        try {
            if (distance >= 100_000) {
                cnvDis = Math.round(distance / 1000.0).toDouble().toString()
                cnvUnit = "km"
            } else if (distance >= 10_000) {
                cnvDis = padTrailingZero(Math.round(distance / 100.0) / 10.0, 4)
                cnvUnit = "km"
            } else if (distance >= 1_000) {
                cnvDis = padTrailingZero(Math.round(distance / 10.0) / 100.0, 4)
                cnvUnit = "km"
            }
        } catch (e: Exception) {
            Logger2.error(e)
            return ""
        }

        return "$cnvDis $cnvUnit"
    }

    /**
     * Pads to length characters, adding a dot first if there is none, then zeros. Longer strings
     * come back unchanged: 1.5 with length 4 gives "1.50", and 12.35 stays as it is.
     */
    private fun padTrailingZero(n: Double, length: Int): String {
        var nStr = n.toString()
        if (nStr.length < length) {
            if (!nStr.contains(".")) {
                nStr += "."
            }
            while (nStr.length < length) {
                nStr += "0"
            }
        }
        return nStr
    }

    /**
     * Builds a relative outlet-detail link from the outlet id, a fixed source tag, the cached
     * coordinates and search_id as publishId. Each coordinate is 0.0 when no location is cached.
     * The values are appended as they are.
     */
    fun getOutletAppRl(data: JSONObject): String {
        val lat = LocationCache.location?.latitude ?: 0.0
        val lon = LocationCache.location?.longitude ?: 0.0
        val id = data.optString("id")
        val search_id = data.optString("search_id")
        return StringBuilder().apply {
            append("rn/@shopee-rn/localservice/")
            append("OUTLET_DETAIL")
            append("?")
            append("outletId").append("=").append(id)
            append("&").append("dp_from_source").append("=").append("34_ls_home_lsmodule")
            append("&").append("latitude").append("=")
            append(lat)
            append("&")
            append("longitude").append("=").append(lon)
            append("&")
            append("publishId").append("=")
            append(search_id)
        }.toString()

    }

    /**
     * Same shape as getSeeMoreLink, but with tabName "nearby".
     */
    fun getItemSeeMoreLink(): String {
        val lat = LocationCache.location?.latitude ?: 0.0
        val lon = LocationCache.location?.longitude ?: 0.0
        return StringBuilder().apply {
            append("rn/@shopee-rn/localservice/")
            append("INDEX")
            append("?")
            append("tabName").append("=").append("nearby")
            append("&").append("dp_from_source").append("=").append("34_ls_home_lsmodule")
            append("&").append("latitude").append("=")
            append(lat)
            append("&")
            append("longitude").append("=").append(lon)
        }.toString()

    }

    /**
     * The placeholder's payload carries only the layout fields; it is identical to
     * getSeeMoreCardUBTImpression.
     */
    private fun getSeeMoreCardUBTClick(): String {
        val obj = JSONObject()
        obj.put("layout_id", DSLDataLoader.layoutId)
        obj.put("layout_type", DSLDataLoader.layoutType)
        obj.put("layout_track_id", DSLDataLoader.trackId)
        val json = JSONObject()
        json.put("pageType", "home")
        json.put("pageSection", "deals_nearby")
        json.put("targetType", "see_more_card")
        json.put("data", obj)
        return json.toString()
    }

    private fun getSeeMoreCardUBTImpression(): String {
        val obj = JSONObject()
        obj.put("layout_id", DSLDataLoader.layoutId)
        obj.put("layout_type", DSLDataLoader.layoutType)
        obj.put("layout_track_id", DSLDataLoader.trackId)
        val json = JSONObject()
        json.put("pageType", "home")
        json.put("pageSection", "deals_nearby")
        json.put("targetType", "see_more_card")
        json.put("data", obj)
        return json.toString()
    }

    fun isSeeMoreVisible(data: JSONObject): Boolean {
        // False when the flag is missing, so ordinary outlet entries never count as the
        // placeholder.
        return data.optBoolean("seeMoreVisible")
    }

    fun headerText(): String {
        // Upper-cased in the device's default locale.
        return DynamicResourceUtils.getString("sp_label_deals_nearby", R.string.sp_label_deals_nearby).uppercase(Locale.getDefault())
    }

    /**
     * Uses the data's non-empty "text", otherwise the default header; null data also gives the
     * default.
     */
    fun headerText(data: JSONObject?): String {
        val str = data?.optString("text")
        return (if (str.isNullOrEmpty()) headerText() else str).uppercase(Locale.getDefault())
    }

    /**
     * Same shape as getItemSeeMoreLink, but with tabName "home".
     */
    fun getSeeMoreLink(): String {
        val lat = LocationCache.location?.latitude ?: 0.0
        val lon = LocationCache.location?.longitude ?: 0.0
        return StringBuilder().apply {
            append("rn/@shopee-rn/localservice/")
            append("INDEX")
            append("?")
            append("tabName").append("=").append("home")
            append("&").append("dp_from_source").append("=").append("34_ls_home_lsmodule")
            append("&").append("latitude").append("=")
            append(lat)
            append("&")
            append("longitude").append("=").append(lon)
        }.toString()
    }

    /**
     * The payload for the see-all link carries only the layout fields.
     */
    fun getSeeAllLabelUBTClick():String{
        val obj = JSONObject()
        obj.put("layout_id", DSLDataLoader.layoutId)
        obj.put("layout_type", DSLDataLoader.layoutType)
        obj.put("layout_track_id",DSLDataLoader.trackId)
        val json1 = JSONObject()
        json1.put("pageType", "home")
        json1.put("pageSection", "deals_nearby")
        json1.put("targetType", "see_all_link")
        json1.put("data", obj)
        return json1.toString()
    }

}

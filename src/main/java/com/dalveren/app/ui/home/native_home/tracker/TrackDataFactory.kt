/*
 * Builds string track payloads for a food section's banners and outlet cards, each wrapped by
 * createTrackBase with a fixed pageType and pageSection. Banner payloads carry a data object for
 * analytics plus an ads_data object that mirrors the banner metadata. Outlet payloads add the log
 * id and trace from the food component's endpoint1 data. Layout identifiers come from
 * DSLDataLoader at call time.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object TrackDataFactory {

    fun buildBannerTrackData(banner: JSONObject): String {
        val trackObj = createTrackBase("banner")
        val dataObj = JSONObject()
        // Metadata is optional. Without it, banner_id, campaign_unit_id and banner_source become
        // empty strings in data, slot_id becomes 0, and ads_data gets only target_url and
        // image_hash.
        val meta = banner.optJSONObject("banner_metadata")

        dataObj.put("banner_url", banner.optString("image_url"))
        dataObj.put("location", banner.optInt("location"))
        dataObj.put("banner_id", meta?.optInt("banner_id") ?: "")
        dataObj.put("image_hash", banner.optString("image_hash"))
        dataObj.put("campaign_unit_id", meta?.optInt("campaign_unit_id") ?: "")
        dataObj.put("banner_source", meta?.optInt("source") ?: "")
        dataObj.put("extension", meta?.optString("dl_json_data") ?: "")
        dataObj.put("slot_id", meta?.optInt("slot_id") ?: 0)
        dataObj.put("layout_id", DSLDataLoader.layoutId)
        dataObj.put("layout_type", DSLDataLoader.layoutType)
        dataObj.put("layout_track_id", DSLDataLoader.trackId)
        trackObj.put("data", dataObj)
        val ads = JSONObject().apply {
            put("target_url", banner.optString("target_url"))
            put("image_hash", banner.optString("image_hash"))
            meta?.let {
                put("campaign_unit_id", it.optInt("campaign_unit_id"))
                put("banner_id", it.optInt("banner_id"))
                put("banner_source", it.optInt("source"))
                // slot_id is written as a string here, while data holds it as an int.
                put("slot_id", it.optString("slot_id"))
                put("json_data", it.optString("json_data"))
                put("dl_json_data", it.optString("dl_json_data"))
            }
        }
        trackObj.put("ads_data", ads)
        return trackObj.toString()
    }

    fun buildOutletCardTrackData(store: JSONObject): String {
        val trackObj = createTrackBase("outlet_card")
        val dataObj = JSONObject()
        // outlet_id is read from store_id, and location is taken from the store object rather than
        // passed in.
        dataObj.put("outlet_id", store.optInt("store_id"))
        dataObj.put("location", store.optInt("location"))
        dataObj.put("layout_id", DSLDataLoader.layoutId)
        dataObj.put("layout_type", DSLDataLoader.layoutType)
        dataObj.put("layout_track_id", DSLDataLoader.trackId)
        dataObj.put("eta", store.optInt("eta"))
        val shopeeFoodData = DSLDataLoader.getComponentData("shopee_food")
        // If the component, endpoint1 or data is missing, logid and trace fall back to empty
        // strings.
        val logid = shopeeFoodData?.optJSONObject("endpoint1")?.optJSONObject("data")?.optString("log_id") ?: ""
        dataObj.put("logid", logid)
        val trace = DSLDataLoader.getComponentData("shopee_food")?.optJSONObject("endpoint1")?.optJSONObject("data")?.optString("trace") ?: ""
        dataObj.put("trace", trace)
        trackObj.put("data", dataObj)
        return trackObj.toString()
    }

    fun createTrackBase(targetType: String): JSONObject {
        val trackObj = JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "shopee_food")
        }
        trackObj.put("targetType", targetType)
        return trackObj
    }
}

/*
 * Builds tracking payloads for mall banners and the see-more card. parseBannerItem turns one
 * banner item into the ads parameter object. The two build methods instead wrap a data object in a
 * base from createTrackBase, which fixes pageType and pageSection and sets targetType. Both
 * builders copy the layout id, layout type and track id from DSLDataLoader at call time, so a
 * payload reflects whatever layout the loader holds when it runs.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object BannerTrackDataFactory {

    /**
     * 从 itemData 中解析 banner 数据，返回 [BannerAdsTracker.BannerAdsParams]。
     */
    fun parseBannerItem(itemData: JSONObject, location: Int): BannerAdsTracker.BannerAdsParams {

        // Missing keys fall back to defaults rather than failing: 0 for the numeric ids and the
        // source, and an empty string for the text fields.
        val bannerId = itemData.optLong("banner_id", 0L)
        val targetUrl = itemData.optString("target_url") ?: ""
        val imageHash = itemData.optString("image_hash") ?: ""
        val campaignUnitId = itemData.optInt("campaign_unit_id")
        val bannerSource = itemData.optInt("banner_source", 0)
        val slotId = itemData.optInt("slot_id", 0)
        val jsonData = itemData.optString("json_data")
        val dlJsonData = itemData.optString("dl_json_data")
        return BannerAdsTracker.BannerAdsParams(
            operationType = location,
            bannerId = bannerId,
            targetUrl = targetUrl,
            imageHash = imageHash,
            campaignUnitId = campaignUnitId,
            slotId = slotId,
            bannerSource = bannerSource,
            jsonData = jsonData,
            dlJsonData = dlJsonData
        )
    }

    /**
     * 构建 banner 的 track data。
     */
    fun buildBannerTrackData(itemData: JSONObject, location: Int): JSONObject {
        // Returns the JSONObject itself, unlike buildSeeMoreTrackData, which returns its string
        // form; location comes from the caller, not from itemData.
        val trackObj = createTrackBase("banner")
        val dataObj = JSONObject()
        dataObj.put("location", location)
        dataObj.put("banner_url", itemData.optString("image_url"))
        dataObj.put("banner_id", itemData.optInt("banner_id"))
        dataObj.put("campaign_unit_id", itemData.optInt("campaign_unit_id"))
        dataObj.put("banner_source", itemData.optInt("banner_source"))
        // extension carries the dl_json_data string as it is, so it stays a string value inside
        // the payload rather than a nested object.
        dataObj.put("extension", itemData.optString("dl_json_data"))
        dataObj.put("image_hash", itemData.optString("image_hash"))
        dataObj.put("layout_id", DSLDataLoader.layoutId)
        dataObj.put("layout_type", DSLDataLoader.layoutType)
        dataObj.put("layout_track_id", DSLDataLoader.trackId)
        trackObj.put("data", dataObj)
        return trackObj
    }


    /**
     * 构建 see_more_card 的 track data。
     */
    fun buildSeeMoreTrackData(): String {
        val trackObj = createTrackBase("see_more_card")
        val dataObj = JSONObject().apply {
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        trackObj.put("data", dataObj)
        return trackObj.toString()
    }

    /**
     * A fresh object is built on each call, so each builder can add its own data key without
     * affecting other payloads.
     */
    fun createTrackBase(targetType: String): JSONObject {
        val trackObj = JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "official_mall_new")
        }
        trackObj.put("targetType", targetType)
        return trackObj
    }
}

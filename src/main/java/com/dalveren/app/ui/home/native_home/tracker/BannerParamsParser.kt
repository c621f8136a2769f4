/*
 * Builds BannerAdsParams from DSL item data with camelCase keys: all fields come from the first
 * item's data object, and index only selects which itemsData entry supplies action as the target
 * URL.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

/**
 * Utility to parse BannerAdsParams from raw JSON data.
 */
object BannerParamsParser {
    fun parseBannerFromData(dslData: JSONObject, index: Int, operationType: Int): BannerAdsTracker.BannerAdsParams {
        val obj = dslData.optJSONArray("items")?.optJSONObject(0)
        // A missing items array or data object falls back to an empty object, which yields 0 and
        // empty-string fields.
        val itemData = obj?.optJSONObject("data") ?: JSONObject()
        val bannerId = itemData.optLong("bannerId", 0)
        val itemsData = itemData.optJSONArray("itemsData")
        val imgDataObj = itemsData?.optJSONObject(index)
        val action = imgDataObj?.optString("action") ?: ""
        val imgHash: String = itemData.optString("imgHash") ?: ""

        val campaignUnitId = itemData.optInt("campaignUnitId")
        val slotId = itemData.optInt("slotId")
        val bannerSource = itemData.optInt("bannerSource")
        // Unlike in parseBannerParams, jsonData is not checked as JSON; the constructor still
        // escapes its quotes.
        val jsonData: String = itemData.optString("jsonData")
        val dlJsonData: String = itemData.optString("dlJsonData")

        return BannerAdsTracker.BannerAdsParams(
            operationType,
            bannerId,
            action,
            imgHash,
            campaignUnitId,
            slotId,
            bannerSource,
            jsonData,
            dlJsonData
        )
    }
}

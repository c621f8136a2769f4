/*
 * Maps skinny-banner JSON into a one-column container that holds at most one banner, split into
 * clickable sections that each carry a width and tracking strings. locationIndex is shared state:
 * getSkinnyBannerItems resets it to 0, and each getSkinnyBannerClickSections call stamps the
 * current value on its sections and then increments it. The calls must therefore come in that
 * order, with one click-section call per banner.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.application.ShopeeApplication
import org.json.JSONArray
import org.json.JSONObject

class SkinnyBannersMappingRules {
    /**
     * Running banner position for tracking, valid from a reset in getSkinnyBannerItems through the
     * click-section calls that follow it.
     */
    private var locationIndex = 0
    fun getSkinnyBannerType(): String {
        return "container-oneColumn"
    }

    /**
     * Returns the first banner item if it has an image url, otherwise returns null.
     */
    fun getSkinnyBannerItems(data: JSONArray): JSONArray? {
        // The reset comes first, so the positions restart from 0 even when the input is empty.
        locationIndex = 0
        if (data.length() == 0)
            return null

        data.optJSONObject(0)?.let {
            val imageUrl = it.optString("image_url")
            if (imageUrl.length > 0) {
                return JSONArray().put(it)
            }
        }

        return null
    }

    fun getSkinnyBannerClickSections(sectionArray: JSONArray, itemData: JSONObject, imageHash: String): JSONArray {
        val clickSections = JSONArray()
        for (i in 0 until sectionArray.length()) {
            // A null entry is skipped but i still advances, so sections keep their index in
            // sectionArray and the positions can have gaps.
            sectionArray.optJSONObject(i)?.let {
                clickSections.put(mapSkinnyBannerClickSection(it, itemData, imageHash, i))
            }
        }

        // The increment happens even when no sections were mapped, so every call uses up one
        // location.
        locationIndex += 1

        return clickSections
    }

    /**
     * Maps one click section of a skinny banner to an item carrying its
     * action, width and click/impression tracking data.
     */
    private fun mapSkinnyBannerClickSection(clickSectionData: JSONObject, bannerMetadata: JSONObject, imageHash: String, sectionPos: Int): JSONObject {
        return JSONObject().apply {
            put("type", "skinny_banner_item_click_section")
            put("position", sectionPos)
            put("action", clickSectionData.optString("target_url"))
            // A missing percentage is stored as 0 here; it reads as NaN below, and getClickSectionWidth then returns "0".
            put("imageWidthPercentage", clickSectionData.optDouble("image_width_percentage", 0.0))
            put("sectionWidth", getClickSectionWidth(clickSectionData.optDouble("image_width_percentage")))

            // All sections of one banner share this location and are told apart by "section".
            val location = locationIndex
            val data = JSONObject().apply {
                put("banner_id", bannerMetadata.optInt("banner_id"))
                put("image_hash", imageHash)
                put("banner_url", clickSectionData.optString("target_url"))
                put("location", location)
                put("section", sectionPos)
                put("campaign_unit_id", bannerMetadata.optInt("campaign_unit_id"))
                put("banner_source", bannerMetadata.optInt("source"))
                put("extension", bannerMetadata.optString("dl_json_data"))
            }

            val trackingData = JSONObject()
            trackingData.put("pageType", "home")
            trackingData.put("pageSection", "")
            trackingData.put("targetType", "skinny_banner")
            trackingData.put("data", data)

            // Click and impression get the same string, so both events carry identical fields.
            put("clickTracking", trackingData.toString())
            put("impressionTracking", trackingData.toString())
        }
    }

    /**
     * Converts a percentage of the screen width into dp: 1080 px at density 3.0 is 360 dp, so 25.0
     * gives 90.0, which is returned as "90". Fractions are truncated, not rounded.
     */
    fun getClickSectionWidth(widthPer: Double): String {
        val resource = ShopeeApplication.get().resources
        val metrics = resource.displayMetrics;
        val dpiWidth = (metrics.widthPixels / metrics.density).toDouble();
        val width = (widthPer / 100f) * dpiWidth
        return width.toInt().toString()
    }
}

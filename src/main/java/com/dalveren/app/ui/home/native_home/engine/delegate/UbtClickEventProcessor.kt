/*
 * A singleton event processor that sends a click event and any ads click tracking from a view's
 * ubtClickData JSON. It parses the same string in two separate try blocks, so a failure in click
 * tracking still lets ads tracking run. Each failure is only logged.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.ui.home.native_home.tracker.AdsTrackerHelper
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import org.json.JSONObject

object UbtClickEventProcessor : IEventProcessor {
    override fun process(event: EventData?): Boolean {
        // A null event counts as handled.
        if (event == null) return true
        val ubtClickData = event.mVB.ubtClickData ?: ""
        if (ubtClickData.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(ubtClickData)
                val targetType = jsonObject.optString("targetType")
                // Tab clicks skip the click event, but their ads data is still sent below.
                if (targetType != "tab") {
                    // The raw string is passed on, not the parsed object.
                    NativeHomeTracker.trackClick(ubtClickData)
                }
            } catch (e: Exception) {
                Logger.d(e)
            }

            try {
                val jsonObject = JSONObject(ubtClickData)
                val adsData = jsonObject.optJSONObject("ads_data") ?: jsonObject.optJSONObject("adsData")
                adsData?.let {
                    val adsType = it.optString("ads_type", "banner")
                    if (adsType == "item_ads") { // 原生广告
                        AdsTrackerHelper.sendPayload(it.optString(
                            "ads_click", ""))
                    } else { // banner广告
                        // The 2 here differs from the 1 used for impressions in
                        // ImpressionDataListener.
                        BannerAdsTracker.reportParams(
                            BannerAdsTracker.parseBannerParams(adsData, 2)
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
          // Non-empty click data is reported as handled even if both parses failed.
          return true
        }
        // Empty click data leaves the event unhandled.
        return false
    }
}

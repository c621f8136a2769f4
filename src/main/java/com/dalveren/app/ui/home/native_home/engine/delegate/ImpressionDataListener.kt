/*
 * Takes impression JSON from the impression library and, only for page sections listed in the
 * delegate's supportedPageSections, sends a viewed-object event followed by any ads impression
 * tracking.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.ui.home.native_home.tracker.AdsTrackerHelper
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject

class ImpressionDataListener(val reporterDelegate: LeegoUbtReporterDelegate) :
    ImpressionListener {
    override fun onImpression(data: JSONObject) {
        if(reporterDelegate.supportedPageSections.contains(data.optString("pageSection"))) {
            // similar_button impressions skip the viewed-object event but still reach the ads
            // handling below.
            if (data.optString("targetType") != "similar_button") {
                NativeHomeTracker.trackViewedObjects(data)
            }
            data.let {
                // The snake_case key is checked first, and camelCase is only the fallback.
                var adsData = it.optJSONObject("ads_data") ?: it.optJSONObject("adsData")
                adsData?.let {
                    // A missing ads_type defaults to banner, so any type other than item_ads takes
                    // the banner path.
                    val adsType = it.optString("ads_type", "banner")
                    if (adsType == "item_ads") { // 原生广告
                        AdsTrackerHelper.sendPayload(
                            it.optString(
                                "ads_impression", ""
                            )
                        )
                    } else { // banner广告
                        // Banner params come from the first viewed_objects entry when one exists,
                        // otherwise from the ads object itself. The 1 passed here differs from the
                        // 2 used for clicks in UbtClickEventProcessor.
                        val viewedJsonObject =
                            it.optJSONArray("viewed_objects")?.optJSONObject(0) ?: adsData
                        BannerAdsTracker.reportParams(
                            BannerAdsTracker.parseBannerParams(viewedJsonObject, 1)
                        )
                    }
                }
            }
        }

    }
}

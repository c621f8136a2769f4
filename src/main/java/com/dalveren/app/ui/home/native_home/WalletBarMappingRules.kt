/*
 * Chooses the wallet bar's background from the response, preferring endpoint5's background over
 * endpoint2's. getBgImageUrl returns the first banner that is valid for mobile at the current
 * time. getCustomBg hands over the raw items without filtering.
 */
package com.dalveren.app.ui.home.native_home

import org.json.JSONArray
import org.json.JSONObject

class WalletBarMappingRules {

    private fun getBackgroundData(data: JSONObject): JSONObject? {
        val backgroundData = data.optJSONObject("endpoint5")
            ?.optJSONObject("data")
            ?.optJSONObject("background")

        val backgroundDataInGroup = data.optJSONObject("endpoint2")
            ?.optJSONObject("data")
            ?.optJSONObject("background")
        // endpoint2 is used only when endpoint5 has no background object.
        return backgroundData ?: backgroundDataInGroup
    }

    fun getBgImageUrl(data: JSONObject): String {
        val backgroundData = getBackgroundData(data) ?: return ""
        val items = backgroundData.optJSONArray("items") ?: return ""
        val count = items.length()
        if (count == 0) return ""

        for (i in 0 until count) {
            val item = items.optJSONObject(i)
            val display = item.optJSONObject("display")
            // A missing display object counts as mobile, but a display object without "mobile"
            // gives false.
            val mobile = display?.optBoolean("mobile") ?: true
            val start = item.optLong("start")
            val end = item.optLong("end")
            val current: Long = unixCurrentTime()
            // start and end are seconds, compared inclusively with unixCurrentTime. An item
            // lacking end reads as 0 and never matches.
            val isValidDate = start <= current && end >= current
            if (mobile && isValidDate) {
                // resource url
                return item.optString("banner_image")
            }
        }

        return ""
    }

    private fun unixCurrentTime(): Long {
        return System.currentTimeMillis() / 1000
    }

    fun getCustomBg(data: JSONObject): JSONArray {
        val items = getBackgroundData(data)?.optJSONArray("items")
        return items ?: JSONArray()
    }
}

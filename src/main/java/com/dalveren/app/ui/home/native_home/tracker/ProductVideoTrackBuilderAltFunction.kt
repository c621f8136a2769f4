/*
 * Builds a video product tracking JSON: HomeItemTracker.fillCommonFields fills the new object from
 * the item and extra data. Then highlight_video's video_id is added as highlight_video_hash_code,
 * but only when the item holds a highlight_video object.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class ProductVideoTrackBuilderAltFunction(
    private val videoItemAltData: JSONObject,
    private val videoExtraAltData: JSONObject,
) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            HomeItemTracker.fillCommonFields(
                videoItemAltData,
                videoExtraAltData,
                this
            )
            videoItemAltData.optJSONObject("highlight_video")?.let {
                put(
                    "highlight_video_hash_code",
                    it.optString("video_id")
                )
            }
        }
    }
}

/*
 * Fills a new tracking JSON through HomeItemTracker.fillCommonFields from the video item and its
 * extra data. When the item has a highlight_video object, its video_id goes in as
 * highlight_video_hash_code; otherwise that key is absent.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class ProductVideoTrackBuilderFunction(
    private val videoItemData: JSONObject,
    private val videoExtraData: JSONObject,
) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            HomeItemTracker.fillCommonFields(
                videoItemData,
                videoExtraData,
                this
            )
            videoItemData.optJSONObject("highlight_video")?.let {
                put(
                    "highlight_video_hash_code",
                    it.optString("video_id")
                )
            }
        }
    }
}

/*
 * Converts a live-stream card's raw JSON into the analytics object for that card. It renames
 * fields, turns id strings into longs and maps vtype to a streaming type name. createTrackBase
 * builds the page-level wrapper for this section's track data.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object LiveStreamTracker {

    /**
     * 构建直播流数据。
     *
     * json 格式:
     * {
     *   "vtype": 0, // 类型：-1-查看更多 2-即将播出 3-回看 其他-直播
     *   "session_id": "", // 直播id
     *   "plan_id": "", // 直播预约id
     *   "record_id": "", // 点播id
     *   "index": 0, //  Integer：卡片位置
     * }
     */
    fun buildLiveStreamData(
        data: JSONObject
    ): JSONObject {
        val jsonObject = JSONObject()

        // location: int
        jsonObject.put("location", data.optInt("index", -1))

        // streaming_id: long
        val sessionId = data.optString("session_id")
        // A blank or missing id leaves its key out; a non-blank id must be numeric, since toLong
        // throws on anything else and nothing here catches it.
        if (!sessionId.isNullOrBlank()) {
            jsonObject.put("streaming_id", sessionId.toLong())
        }

        // streaming_planid: long
        val planId = data.optString("plan_id")
        if (!planId.isNullOrBlank()) {
            jsonObject.put("streaming_planid", planId.toLong())
        }

        // replay_id: long Optional
        val recordId = data.optString("record_id")
        if (!recordId.isNullOrBlank()) {
            jsonObject.put("replay_id", recordId.toLong())
        }

        jsonObject.put("layout_id", DSLDataLoader.layoutId)
        jsonObject.put("layout_type", DSLDataLoader.layoutType)
        jsonObject.put("layout_track_id", DSLDataLoader.trackId)

        val vtype = data.optInt("vtype")
        // vtype defaults to 0 when absent, which maps to live; for example, vtype 3 gives replay
        // and -1 gives seemore.
        jsonObject.put(
            "streaming_type",
            when (vtype) {
                2 -> "upcoming"
                3 -> "replay"
                -1 -> "seemore"
                else -> "live"
            }
        )

        val recommendationAlgorithm = data.optString("recommendation_algorithm")
        // The recommendation fields are copied only when non-blank, so empty strings never reach
        // the payload.
        if (!recommendationAlgorithm.isNullOrBlank()) {
            jsonObject.put("recommendation_algorithm", data.optString("recommendation_algorithm"))
        }

        val recommendationInfo = data.optString("recommendation_info")
        if (!recommendationInfo.isNullOrBlank()) {
            jsonObject.put("recommendation_info", data.optString("recommendation_info"))
        }

        return jsonObject
    }

    fun createTrackBase(targetType: String): JSONObject {
        val trackObj = JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "shopee_live")
        }
        trackObj.put("targetType", targetType)
        return trackObj
    }
}

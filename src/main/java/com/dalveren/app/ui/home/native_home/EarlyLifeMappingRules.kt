/*
 * Reads fields from the "mission_info" object of a home component's JSON and turns them into
 * display text, image URLs and tracking payloads for the buyer mission card. Every getter walks
 * from the root object again, so the methods share no state and can be called in any order.
 * Missing objects or keys come back as an empty string instead of null. Icon images are built by
 * passing fixed hash constants to MappingRules.buildImageUrl. Tracking payloads combine the task
 * id from the data with the layout values that DSLDataLoader holds at the moment of the call.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import org.json.JSONObject

class EarlyLifeMappingRules {
    companion object {
        const val TAG = "EarlyLifeMappingRules"

        const val DEFAULT_MIN_ITEM = 2

        const val ICON_HASH_COINS = "e7e9a6689f23489dfbda5a29bbf09f4b"
        const val ICON_HASH_VOUCHER = "0696475f109e35dd4d692762915ce979"
        const val ICON_HASH_DASHED_LINE = "84ac82c669f395e0892f40f1fe37e109"
        const val ICON_HASH_CHECKMARK = "047eb78d4a61283bb575182412309f67"
        const val ICON_HASH_SEQUENCE_BG = "9b856f7c6d2308b917f86c8ff9f06483"
        const val ICON_HASH_FREE_SHIPPING = "f9bc2c194951350390917976c1197c4e"

        //mission status
        const val PROGRESS_NOT_START = 1
        const val PROGRESS_ONGOING = 2
        const val PROGRESS_COMPLETED = 3


        //reward type
        const val REWARD_TYPE_DISCOUNT = 0
        const val REWARD_TYPE_COIN_CASHBACK = 1
        const val REWARD_TYPE_FREE_SHIPPING = 2            //used as a sub type
    }

    /**
     * A null data or a missing mission_info yields "", and that empty string is still passed to
     * buildImageUrl, so the caller always gets buildImageUrl's result and never null.
     */
    fun getBackgroundImage(data: JSONObject?): String {
        val backgroundImage = data?.optJSONObject("mission_info")?.optString("background_image") ?: ""
        return MappingRules.buildImageUrl(backgroundImage)
    }

    fun getHeaderImage(data: JSONObject): String {
        val tWithHeaderImg = data?.optJSONObject("mission_info")?.optString("top_visual_image") ?: ""
        return MappingRules.buildImageUrl(tWithHeaderImg)
    }

    /**
     * Computed on every read instead of being stored in a field.
     */
    val viewButtonText: String
        get() = DynamicResourceUtils.getString("button_mission_view", R.string.button_mission_view)

    fun getBackgroundColor(data: JSONObject?): String {
        return data?.optJSONObject("mission_info")?.optString("background_color") ?: ""
    }

    /**
     * Returns "" when mission_info, completed_task_info or the title key is absent.
     */
    fun getCompletedTaskTitle(data: JSONObject): String {
        return data.optJSONObject("mission_info")?.optJSONObject("completed_task_info")?.optString("title") ?: ""
    }

    fun getCompletedTaskRewardText(data: JSONObject): String {
        return data.optJSONObject("mission_info")?.optJSONObject("completed_task_info")?.optString("reward_text") ?: ""
    }

    /**
     * Picks the icon for the completed task's reward, for example reward_type "voucher" with
     * reward_data.reward_type 2 gives the free shipping icon, "voucher" with 0 gives the voucher
     * icon, and any other or missing reward_type gives the coins icon.
     */
    fun getRewardTypeImage(data: JSONObject): String {
        // Two different fields share the name reward_type: an integer inside reward_data and a
        // string directly on completed_task_info, which acts as the sub type.
        val rawType = data.optJSONObject("mission_info")?.optJSONObject("completed_task_info")?.optJSONObject("reward_data")?.optInt("reward_type")
        val rawSubType = data.optJSONObject("mission_info")?.optJSONObject("completed_task_info")?.optString("reward_type")
        var imgUrl = MappingRules.buildImageUrl(if (rawSubType == "voucher") ICON_HASH_VOUCHER else ICON_HASH_COINS)
        if (rawSubType == "voucher" && rawType == REWARD_TYPE_FREE_SHIPPING) {
            imgUrl = MappingRules.buildImageUrl(ICON_HASH_FREE_SHIPPING)
        }
        Logger2.log("$TAG getRewardTypeImage - $imgUrl ")
        return imgUrl
    }

    /**
     * This getter and the next two read the same path twice, once for the log line and once for
     * the return value.
     */
    fun getNextTaskTitleText(data: JSONObject): String {
        Logger2.log("$TAG getNextTaskTitleText - ${data.optJSONObject("mission_info")?.optJSONObject("next_task_info")?.optString("title") ?: ""}")
        return data.optJSONObject("mission_info")?.optJSONObject("next_task_info")?.optString("title") ?: ""
    }

    fun getNextTaskSeqNumber(data: JSONObject): String {
        Logger2.log("$TAG getNextTaskSeqNumber - ${data.optJSONObject("mission_info")?.optJSONObject("next_task_info")?.optString("task_sequence") ?: ""}")
        return data.optJSONObject("mission_info")?.optJSONObject("next_task_info")?.optString("task_sequence") ?: ""
    }

    fun getRedirectUrl(data: JSONObject): String {
        Logger2.log("$TAG getRedirectUrl - ${data.optJSONObject("mission_info")?.optJSONObject("completed_task_info")?.optString("redirect_url") ?: ""}")
        return data.optJSONObject("mission_info")?.optJSONObject("completed_task_info")?.optString("redirect_url") ?: ""
    }

    /**
     * These icon URLs do not depend on the data and are rebuilt on each read.
     */
    val sequenceNumberBG: String
        get() = MappingRules.buildImageUrl(ICON_HASH_SEQUENCE_BG)

    val dashedLine: String
        get() = MappingRules.buildImageUrl(ICON_HASH_DASHED_LINE)

    val completedTaskCheckMark: String
        get() {
            Logger2.log(TAG +" getCompletedTaskCheckMark "+ MappingRules.buildImageUrl(ICON_HASH_CHECKMARK))
            return MappingRules.buildImageUrl(ICON_HASH_CHECKMARK)
        }

    /**
     * Builds the impression payload for the view button as a JSON string: fixed page, section and
     * target names plus a data object holding task_id and the current layout id, type and track
     * id.
     */
    fun getBtnUBTImpression(data: JSONObject): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "buyer_mission")
            put("targetType", "view_button")
            put(
                    "data", JSONObject().apply {
                // If mission_info or early_life_metadata is missing, the value is null and
                // org.json's put drops the key. If only task_id is missing, optInt writes 0.
                put("task_id", data.optJSONObject("mission_info")?.optJSONObject("early_life_metadata")?.optInt("task_id"))
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            )
        }.toString()
    }

    /**
     * Builds exactly the same JSON as getBtnUBTImpression, so a field change in one should be made
     * in the other as well.
     */
    fun getBtnUBTClick(data: JSONObject): String {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "buyer_mission")
            put("targetType", "view_button")
            put(
                    "data", JSONObject().apply {
                put("task_id", data.optJSONObject("mission_info")?.optJSONObject("early_life_metadata")?.optInt("task_id"))
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            )
        }.toString()
    }
}

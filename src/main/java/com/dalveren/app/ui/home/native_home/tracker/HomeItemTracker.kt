/*
 * Builds tracking data for home "daily discover" product items. buildAdsPayload flattens an item's
 * ad fields, the user id, cookie id, device fingerprint, IV and stored spcCds value into nested
 * positional lists and serializes them as one compact bracketed string. buildTrackingProperties
 * first calls fillCommonFields to write item, shop, rating and category fields into the caller's
 * dataTag. It then adds label, video, experiment, live stream and promotion fields to that same
 * object. buildTrackData wraps a tag produced lazily by a lambda into an event with page fields,
 * DSLDataLoader layout ids and an impression config.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject
import java.util.ArrayList

object HomeItemTracker {
    /**
     * Every element is positional, so adding, removing or reordering any add call shifts all later
     * positions in the returned string. Numeric and string values go through AdsTrackerHelper, and
     * booleans and nulls are added as they are.
     */
    fun buildAdsPayload(itemData: JSONObject, adTypeStr: Int): String {
        val itemid = itemData.optLong("itemid")
        val shopid = itemData.optLong("shopid")
        val showDiscount = itemData.optInt("show_discount")
        val showFreeShipping = itemData.optBoolean("show_free_shipping")
        val shopeeVerified = itemData.optBoolean("shopee_verified")
        val algorithm = itemData.optString("algorithm")
        val campaignid = itemData.optLong("campaignid")
        val adsid = itemData.optLong("adsid")
        val locationInAds = itemData.optInt("location_in_ads")
        val location = itemData.optInt("location")
        val deductionInfo = itemData.optString("deduction_info")
        val info = itemData.optString("info")

        val shopeeApplication = ShopeeApplication.get()
        val userId: Long = shopeeApplication.component.userInfo().userId

        // The returned array is read by index 0 and 1, and a null entry at either index becomes an
        // empty string.
        val arr =
                AdsTrackerHelper.fetchCookieIdAndIv() // first item is cookieId, second is ecysIv

        val cookieId = arr[0] ?: ""

        val deviceStore = shopeeApplication.component.deviceStore()
        val deviceId = deviceStore.fingerprint

        val ecysIv = arr[1] ?: ""

        val spcCds = shopeeApplication.component.spcCdsStore().spcCds

        // innerArr2 collects the item fields and later becomes one nested element of innerArr4,
        // which is the outer list.
        val innerArr2 = ArrayList<Any?>()

        val innerArr4 = ArrayList<Any?>()

        innerArr4.add(null)
        AdsTrackerHelper.addLongOrNull(innerArr4, userId)
        AdsTrackerHelper.addEscapedQuotedString(innerArr4, cookieId)
        AdsTrackerHelper.addQuotedString(innerArr4, deviceId)
        innerArr4.add(null)
        AdsTrackerHelper.addIntOrNull(innerArr4, 4)
        AdsTrackerHelper.addIntOrNull(innerArr4, adTypeStr)

        innerArr2.add(null)
        AdsTrackerHelper.addLongOrNull(innerArr2, itemid)
        AdsTrackerHelper.addLongOrNull(innerArr2, shopid)
        AdsTrackerHelper.addIntOrNull(innerArr2, showDiscount)
        innerArr2.add(showFreeShipping)
        innerArr2.add(shopeeVerified)
        AdsTrackerHelper.addQuotedString(innerArr2, algorithm)
        AdsTrackerHelper.addLongOrNull(innerArr2, campaignid)
        AdsTrackerHelper.addIntOrNull(innerArr2, location)

        // This nested list has 9 at index 2 and itemid and shopid at indexes 12 and 13, with nulls
        // everywhere else.
        val innerArr5 = ArrayList<Any?>()
        innerArr5.add(null)
        innerArr5.add(null)
        AdsTrackerHelper.addIntOrNull(innerArr5, 9)

        innerArr5.add(null)
        innerArr5.add(null)
        innerArr5.add(null)
        innerArr5.add(null)
        innerArr5.add(null)
        innerArr5.add(null)
        innerArr5.add(null)

        innerArr5.add(null)
        innerArr5.add(null)
        innerArr5.add(itemid)
        innerArr5.add(shopid)
        innerArr2.add(innerArr5)

        innerArr2.add(null)
        AdsTrackerHelper.addLongOrNull(innerArr2, 0L)
        innerArr2.add(null)
        AdsTrackerHelper.addLongOrNull(innerArr2, adsid)
        AdsTrackerHelper.addIntOrNull(innerArr2, locationInAds)
        AdsTrackerHelper.addLongOrNull(innerArr2, campaignid)

        AdsTrackerHelper.addQuotedString(innerArr2, "")
        AdsTrackerHelper.addQuotedString(innerArr2, "")
        AdsTrackerHelper.addQuotedString(innerArr2, deductionInfo)
        AdsTrackerHelper.addQuotedString(innerArr2, info)
        innerArr2.add(null)
        innerArr2.add(null)
        innerArr2.add(null)
        AdsTrackerHelper.addQuotedString(innerArr2, "")
        innerArr2.add(null)

        // Wrapping innerArr2 in a one-element list places the item record as a list of records
        // inside innerArr4.
        val innerArr = ArrayList<Any?>()
        innerArr.add(innerArr2)
        innerArr4.add(innerArr)

        // The timestamp is taken at build time in milliseconds, so two calls for the same item
        // give different payloads.
        AdsTrackerHelper.addLongOrNull(innerArr4, System.currentTimeMillis())
        AdsTrackerHelper.addQuotedString(innerArr4, "AR")
        AdsTrackerHelper.addEscapedQuotedString(innerArr4, ecysIv)
        innerArr4.add(null)
        innerArr4.add(null)

        AdsTrackerHelper.addIntOrNull(innerArr4, 2)
        innerArr4.add(null)
        AdsTrackerHelper.addQuotedString(innerArr4, spcCds ?: "")
        innerArr4.add(null)
        innerArr4.add(null)

        // Compact the list's toString() output and repair the boundaries of escaped quotes
        val serialize = innerArr4.toString()
        // ArrayList.toString separates elements with ", ". Stripping the space must happen first,
        // because the two replacements below only match patterns that begin or end with a bare
        // comma.
        var serializeStr = serialize.replace(", ", ",")
        // This turns the characters "\"" after a comma into "\", and the next line turns "\""
        // before a comma into \"".
        serializeStr = serializeStr.replace(",\"\\\"\"", ",\"\\\"")
        serializeStr = serializeStr.replace("\"\\\"\",", "\\\"\",")

        Logger2.info("Ads payload built, length = ${serializeStr.length}")

        return serializeStr
    }

    /**
     * fillCommonFields must run first, since the later steps add to or overwrite keys in the same
     * dataTag. That tag is mutated in place and also returned.
     */
    fun buildTrackingProperties(
            data: JSONObject,
            categoryAttrs: JSONObject,
            dataTag: JSONObject
    ): JSONObject {
        fillCommonFields(data, categoryAttrs, dataTag)

        val voucherInfo = data.optJSONObject("voucher_info")
        // A missing voucher_info or label gives length 0, so the flag is false.
        dataTag.put("has_voucher_label", (voucherInfo?.optString("label")?.length ?: 0) > 0)

        val videoList = data.optJSONArray("video_info_list")
        val withVideo = (videoList?.length() ?: 0) > 0
        dataTag.put("with_video", withVideo)

        // Only the first two labels are reported. A predefined label reports its "type" and any
        // other label reports its "text"; for example, [{is_predefined:true,type:"x"},{text:"y"}]
        // gives first_label "x" and second_label "y".
        val promoLabels = data.optJSONArray("promoLabels")
        if (promoLabels != null) {
            if (promoLabels.length() > 0) {
                val promoLabel = promoLabels.optJSONObject(0)
                if (promoLabel != null) {
                    if (promoLabel.optBoolean("is_predefined")) {
                        dataTag.put("first_label", promoLabel.optString("type"))
                    }
                    else {
                        dataTag.put("first_label", promoLabel.optString("text"))
                    }
                }
            }
            if (promoLabels.length() > 1) {
                val promoLabel = promoLabels.optJSONObject(1)
                if (promoLabel != null) {
                    if (promoLabel.optBoolean("is_predefined")) {
                        dataTag.put("second_label", promoLabel.optString("type"))
                    }
                    else {
                        dataTag.put("second_label", promoLabel.optString("text"))
                    }
                }
            }
        }
        if (withVideo) {
            val video = data.optJSONArray("video_info_list")
            if (video != null) {
                val videoVal = video.optJSONObject(0)
                if (videoVal != null) {
                    val videoId = videoVal.optString("video_id")
                    dataTag.put("video_id", videoId)
                }
            }
        }
        val isAds = isAdsItem(data)
        dataTag.put("is_ads", isAds)

        // experiment_group
        data.optJSONObject("experiment_info")?.let { experimentInfo ->
            val fillExp = JSONObject()
            // Each group is written only when its experiment object exists, so experiment_group
            // can be an empty object.
            experimentInfo.optJSONObject("image_overlay_exp")?.let { fillExp.put("overlay_group", it.optString("group")) }
            experimentInfo.optJSONObject("title_autogen_exp")?.let { fillExp.put("title_group", it.optString("group")) }
            experimentInfo.optJSONObject("highlight_video_exp")?.let { fillExp.put("highlight_video_group", it.optString("group")) }
            dataTag.put("experiment_group", fillExp)
        }

        // image_hashcode & overlay_id
        if (data.has("overlay_image")) {
            val hashcode = data.optString("overlay_image", "") ?: ""
            if (hashcode.isNotEmpty()) dataTag.put("image_hashcode", hashcode)
        }
        data.optJSONObject("experiment_info")?.let { exp ->
            exp.optJSONObject("image_overlay_exp")?.let { imageOverlayExp ->
                val imges = imageOverlayExp.optJSONArray("images")
                imges?.let { images ->
                    for (i in 0 until images.length()) {
                        // When the item has no overlay_image, both sides are empty strings, so the
                        // first image lacking that key matches. Only the first match is used.
                        if (images.optJSONObject(i)?.optString("overlay_image") ==  data.optString("overlay_image")) {
                            dataTag.put("overlay_id", images.optJSONObject(i)?.optJSONArray("overlay_id"))
                            break
                        }
                    }
                }
            }
        }
        // autogen_title_id / title_id
        if (data.has("autogen_title_id")) {
            val titleId = data.optString("autogen_title_id", "") ?: ""
            if (titleId.isNotEmpty()) dataTag.put("title_id", titleId)
        }

        // The label is copied as text even when the stored value is JSON null, which optString
        // renders as "null".
        if (data.has("relationship_label")) {
            dataTag.put("recommended_relationship_label", data.optString("relationship_label"))
        }

        // live_stream
        data.optJSONObject("live_stream_session")?.let { session ->
            val liveStream = JSONObject()
            // Missing keys default to false and 0. Because 0 passes the >= 0 test,
            // viewer_count_displayed is true unless view_cnt is negative.
            liveStream.put("is_ongoing", session.optBoolean("shop_is_live"))
            liveStream.put("viewer_count", session.optLong("view_cnt"))
            liveStream.put("streaming_id", session.optLong("session_id"))
            liveStream.put("live_label_displayed", true)
            liveStream.put("viewer_count_displayed", session.optLong("view_cnt") >= 0)
            val isOngoing = data.optJSONObject("live_stream_session")?.optBoolean("shop_is_live") ?: false
            val viewerCountDisplayed = data.optJSONObject("live_stream_session")?.optLong("view_cnt")
            // Inside this block the session exists, so the view count is never null and this flag
            // equals shop_is_live.
            liveStream.put("live_tag_displayed", isOngoing && viewerCountDisplayed != null)
            dataTag.put("live_stream", liveStream)
        }

        // highlight_video_hash_code
        data.optJSONObject("highlight_video")?.let { hv ->
            dataTag.put("highlight_video_hash_code", hv.optString("video_id"))
        }

        // flash_sale_label
        val flashSale = data.optBoolean("is_on_flash_sale", false) && data.optInt("flash_sale_stock", 0) > 0
        // The flag needs both the sale flag and a positive stock; for example, is_on_flash_sale
        // true with flash_sale_stock 0 gives false.
        dataTag.put("flash_sale_label", flashSale)

        // publish_id
        if (data.has("search_id")) {
            val publishId = data.optString("search_id")
            dataTag.put("publish_id", publishId)
        }

        // platform_voucher
        val platformVoucher = data.optJSONObject("platform_voucher") ?: JSONObject()
        // platform_voucher and wp_promo are always written, and missing sources default to false
        // and 0. Putting a null array removes that key under org.json, so promotion_id or
        // wp_promo_id is absent when there is no array.
        dataTag.put("platform_voucher", JSONObject().apply {
            put("is_nuv", platformVoucher.optBoolean("is_nuv"))
            put("promotion_id", platformVoucher.optJSONArray("voucher_id"))
        })

        // wp_promo
        val wpEligibility = data.optJSONObject("wp_eligibility") ?: JSONObject()
        dataTag.put("wp_promo", JSONObject().apply {
            put("is_wp_eligible", wpEligibility.optBoolean("is_wp_eligible"))
            put("wp_type", wpEligibility.optInt("wp_type"))
            put("wp_promo_id", wpEligibility.optJSONArray("promo_id"))
        })

        // click_label
        var clickLabel = ""
        // The label is set only for new users, and WP eligibility takes precedence over the
        // new-user voucher. A new user who has both gets "new_user_WP"; a new user with neither
        // gets "".
        if (data.optBoolean("new_user_label")) {
            if (wpEligibility.optBoolean("is_wp_eligible")) clickLabel = "new_user_WP"
            else if (platformVoucher.optBoolean("is_nuv")) clickLabel = "new_user_voucher"
        }
        dataTag.put("click_label", clickLabel)

        return dataTag
    }

    /**
     * params is called exactly once. The layout fields written afterwards overwrite any keys of
     * the same name the lambda set, and a blank operation leaves the key out.
     */
    fun buildTrackData(targetType: String, operation: String, params: () -> JSONObject): JSONObject {
        val eventData = JSONObject()
        eventData.put("pageType", "home")
        eventData.put("pageSection", "daily_discover")
        eventData.put("targetType", targetType)
        if (operation.isNotBlank()) {
            eventData.put("operation", operation)
        }

        val dataTag = params()
        dataTag.put("layout_id", DSLDataLoader.layoutId)
        dataTag.put("layout_type", DSLDataLoader.layoutType)
        dataTag.put("layout_track_id", DSLDataLoader.trackId)
        eventData.put("data", dataTag)

        val impressionParams = JSONObject()
        // An interval of 0 places no minimum time between repeated impressions of the same item.
        impressionParams.put("minimum_impression_interval_time", 0)

        eventData.put("impression_config", impressionParams)

        return eventData
    }

    fun fillCommonFields(data: JSONObject, categoryAttrs: JSONObject, dataTag: JSONObject) {
        dataTag.put("itemid", data.optLong("itemid"))
        dataTag.put("shopid", data.optLong("shopid"))
        dataTag.put("likes", data.optLong("liked_count"))
        data.optJSONObject("item_rating")?.let { itemRating ->
            dataTag.put("rating", itemRating.optDouble("rating_star"))
        }
        // discount_percentage appears only when raw_discount is present; otherwise the key stays
        // absent rather than 0.
        if (data.has("raw_discount"))
                dataTag.put("discount_percentage", data.optLong("raw_discount"))
        dataTag.put("free_shipping", data.optBoolean("show_free_shipping"))
        dataTag.put("is_preferred", data.optBoolean("shopee_verified"))
        dataTag.put("is_mall", data.optBoolean("is_official_shop"))
        dataTag.put("is_group_buy", data.optBoolean("is_group_buy_item"))
        data.optJSONObject("exclusive_price_info")?.let { exclusivePriceInfo ->
            val exclusivePriceResults =
                    exclusivePriceInfo.optJSONArray("exclusive_price_results")
            if (exclusivePriceResults != null && exclusivePriceResults.length() > 0) {
                val exclusivePriceResult = exclusivePriceResults.optJSONObject(0)
                dataTag.put(
                        "exclusive_promotionid",
                        exclusivePriceResult.optLong("promotion_id")
                )
                dataTag.put(
                        "exclusive_is_entitled",
                        exclusivePriceResult.optInt("is_entitled")
                )
            }
        }
        dataTag.put("location", data.optInt("location"))
        dataTag.put("recommendation_algorithm", "")
        dataTag.put("recommendation_info", data.optString("info"))

        // vType 0 gives type 5 with category 0. Otherwise a usable algo_type gives its Int value
        // with category 0, and without one the type is 0 and tab_id becomes the category. JSON
        // null reads as the text "null", hence that check. Example: vType 1 with algo_type "3"
        // gives recommendation_type 3, and non-numeric text yields 0 through optInt.
        val vType = categoryAttrs.optInt("vType")
        if (vType == 0) {
            dataTag.put("recommendation_type", 5)
            dataTag.put("be_category_id", 0)
        } else {
            val algoType = categoryAttrs.optString("algo_type")
            if (algoType?.isNotEmpty() == true && algoType != "null") {
                dataTag.put("recommendation_type", categoryAttrs.optInt("algo_type"))
                dataTag.put("be_category_id", 0)
            } else {
                dataTag.put("recommendation_type", 0)
                dataTag.put("be_category_id", categoryAttrs.optLong("tab_id"))
            }
        }

        dataTag.put("tabid", categoryAttrs.optInt("position"))
        dataTag.put("category_id", categoryAttrs.optLong("tab_id"))
        // The Wi-Fi state is read at the moment of each call, not when the item was loaded.
        dataTag.put(
                "is_wifi",
                AppUtils.isWifiConnected(ShopeeApplication.get())
        )
        dataTag.put("tab_name", categoryAttrs.optString("display_text"))
        data.optJSONArray("video_info_list")?.let { videoArr ->
            videoArr.optJSONObject(0)?.let { videoObj ->
                dataTag.put("video_id", videoObj.optString("video_id"))
            }
        }
    }

    /**
     * Both conditions are required: data_type must be exactly "ads", and adsid must be positive,
     * with a missing adsid counting as 0.
     */
    fun isAdsItem(data: JSONObject): Boolean {
        val isAds =
                data.optString("data_type") == "ads" && data.optLong("adsid", 0L) > 0
        return isAds
    }
}

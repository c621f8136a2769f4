/*
 * Supplies display values for the home page's group-buy section from item JSON: header and label
 * strings, the image URL, prices, sold-out state, tracking payloads and navigation links. Most
 * getters go through getGroupBuyInfo, which returns the item's own group_buy_info or falls back to
 * the one on its cheapest eligible model. getItems keeps only items inside their time window,
 * stamps location_index into them and, past a cap, truncates the list and appends a see-more card.
 * The tracking methods then branch on that card's seeMoreVisible flag. Layout ids in every payload
 * are read from DSLDataLoader at call time.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonParser
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.min

class GroupBuyMappingRules {
    fun headerText(): String {
        // Pairs the dynamic resource key with the bundled fallback id; the cast on index 1 relies
        // on that slot holding the Int resource id.
        val sTitle = arrayOf("group_buy_homepage_title", R.string.group_buy_homepage_title)
        return DynamicResourceUtils.getString(
            sTitle[0].toString(),
            sTitle[1] as Int
        ).uppercase(Locale.getDefault())
    }

    /**
     * Server-provided text wins. A null object, a missing key (optString gives an empty string) or
     * empty text falls back to the localized default, and either way the result is upper-cased in
     * the device locale.
     */
    fun headerText(obj: JSONObject?): String {
        var result: String? = obj?.optString("text")
        if (result.isNullOrEmpty()) {
            result = headerText()
        }
        return result.uppercase(Locale.getDefault())
    }

    fun getGroupBuyImageUrl(data: JSONObject): String {
        val imageList = getGroupBuyInfo(data).optJSONArray("custom_images")
        // Only the first custom image is used, expanded to a full URL by MappingRules; a missing
        // or empty array gives an empty string.
        return if (!(imageList == null || imageList.length() <= 0)) {
            var imageUrl = imageList.optString(0)
            imageUrl = MappingRules.generateFullUrl(imageUrl)
            imageUrl
        } else {
            ""
        }
    }

    fun getBuyerPerGroupImg(data: JSONObject): String {
        return "res://drawable?name=ic_buyer_group"
    }

    /**
     * group_size is formatted into the badge text; a missing size reads as 0 through optInt.
     */
    fun getBuyerPerGroupText(data: JSONObject): String {
        return DynamicResourceUtils.getFormattedString(
            "label_group_buy_badge",
            R.string.label_group_buy_badge,
            getGroupBuyInfo(data).optInt("group_size").toString()
        )
    }

    /**
     * Lowest original price among the item and the models sharing its group-buy info.
     */
    fun getOriginPriceText(item: JSONObject): String {
        return try {
            val targetGroupBuyInfo = getGroupBuyInfo(item)
            // Long.MAX_VALUE means no price has been found yet, so min() accepts any real price;
            // if it survives, the method returns an empty string.
            var priceBeforeDiscount: Long = Long.MAX_VALUE
            // The item's own price counts only when the item itself carries group_buy_info.
            // Otherwise targetGroupBuyInfo came from a model, and only the models are compared.
            // price_before_discount is preferred, price is the fallback, and values of 0 or less
            // are ignored.
            if (item.optJSONObject("group_buy_info") != null) {
                priceBeforeDiscount =
                    if (item.optLong("price_before_discount") > 0) {
                        item.optLong("price_before_discount")
                    } else if (item.optLong("price") > 0) {
                        item.optLong("price")
                    } else {
                        Long.MAX_VALUE
                    }
            }

            val models = item.optJSONArray("models") ?: JSONArray()
            for (j in 0 until models.length()) {
                val model = models.optJSONObject(j)
                if (model != null) {
                    val modelExtInfo = model.optJSONObject("extinfo")
                    if (modelExtInfo != null) {
                        val modelGroupBuyInfo = modelExtInfo.optJSONObject("group_buy_info")
                        if (modelGroupBuyInfo != null) {
                            // A model contributes only if its group_buy_info equals the target as
                            // parsed trees. Example: item 5000, and matching models with 4500 and
                            // with both prices 0, give min(5000, 4500, MAX) = 4500.
                            if (compareJSONObjs(
                                    modelGroupBuyInfo,
                                    targetGroupBuyInfo
                                )
                            ) {
                                priceBeforeDiscount = min(
                                    priceBeforeDiscount,
                                    if (model.optLong("price_before_discount") > 0) {
                                        model.optLong("price_before_discount")
                                    } else if (model.optLong("price") > 0) {
                                        model.optLong("price")
                                    } else {
                                        Long.MAX_VALUE
                                    }
                                )
                            }
                        }
                    }
                }
            }
            return if (priceBeforeDiscount == Long.MAX_VALUE) {
                ""
            } else {
                // Any exception during the scan is caught below, logged, and turned into an empty
                // string.
                BSCurrencyHelper.formatCurrency(priceBeforeDiscount, "", true, 2)
            }
        } catch (e: Exception) {
            Logger.d(e)
            ""
        }
    }

    fun getNewPriceText(data: JSONObject): String {
        // A missing or zero group_buy_price gives an empty string rather than a formatted zero.
        val price = getGroupBuyInfo(data).optLong("group_buy_price")
        return if (price == 0L) {
            ""
        } else {
            BSCurrencyHelper.formatCurrency(price, "", true, 2)
        }
    }

    fun getItems(inputItems: JSONArray): JSONArray {
        val returnItems = JSONArray()
        val items = getValidItems(inputItems)
        // With MAX_ITEM 16, more than 15 valid items keeps the first 15 at locations 0 to 14 and
        // adds the see-more card at location 15. For example, 20 valid items become 16 entries.
        if (items.length() > MAX_ITEM - 1) {
            for (i in 0 until MAX_ITEM - 1) {
                val item = items.optJSONObject(i)
                // location_index is written into the item objects themselves, which getValidItems
                // shares with the input array, so the input items also gain the field.
                item?.put("location_index", i)
                returnItems.put(item)
            }
            val seeMoreCardItem = JSONObject()
            seeMoreCardItem.put("seeMoreVisible", true)
            seeMoreCardItem.put("location_index", MAX_ITEM - 1)
            returnItems.put(seeMoreCardItem)
        } else {
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i)
                item?.put("location_index", i)
            }
            // Fifteen or fewer items are returned as the filtered array itself, with no see-more
            // card.
            return items
        }
        return returnItems
    }

    fun isEnableSoldOut(data: JSONObject): Boolean {
        // A missing has_group_buy_stock flag reads as false, so the item is treated as sold out.
        return data.optBoolean("has_group_buy_stock").not()
    }

    fun getSoldOutText(): String {
        return DynamicResourceUtils.getString("label_sold_out", R.string.label_sold_out)
    }

    fun getItemUBTImpression(data: JSONObject): String {
        // The see-more card carries no shop or item ids, so it gets its own payload. Other entries
        // report shopid, itemid and their location_index, where missing values read as 0.
        if (isSeeMoreVisible(data)) {
            return getSeeMoreCardItemUBTImpression(data)
        }
        val shopId = data.optLong("shopid")
        val itemId = data.optLong("itemid")
        val locationIndex = data.optInt("location_index")
        val itemUBTData = JSONObject()
        itemUBTData.put("shopid", shopId)
        itemUBTData.put("location", locationIndex)
        itemUBTData.put("itemid", itemId)
        itemUBTData.put("layout_id", DSLDataLoader.layoutId)
        itemUBTData.put("layout_type", DSLDataLoader.layoutType)
        itemUBTData.put("layout_track_id", DSLDataLoader.trackId)
        val result = JSONObject()
        result.put("pageType", "home")
        result.put("pageSection", "group_deals")
        result.put("targetType", "item")
        result.put("data", itemUBTData)
        return result.toString()
    }

    /**
     * Builds the same JSON as getItemUBTImpression field for field, through separate code, so
     * editing one builder does not change the other.
     */
    fun getItemUBTClick(data: JSONObject): String {
        if (isSeeMoreVisible(data)) {
            return getSeeMoreCardItemUBTClick(data)
        }
        val shopId = data.optLong("shopid")
        val itemId = data.optLong("itemid")
        val locationIndex = data.optInt("location_index")
        val itemUBTData = JSONObject()
        itemUBTData.put("shopid", shopId)
        itemUBTData.put("location", locationIndex)
        itemUBTData.put("itemid", itemId)
        itemUBTData.put("layout_id", DSLDataLoader.layoutId)
        itemUBTData.put("layout_type", DSLDataLoader.layoutType)
        itemUBTData.put("layout_track_id", DSLDataLoader.trackId)
        val result = JSONObject()
        result.put("pageType", "home")
        result.put("pageSection", "group_deals")
        result.put("targetType", "item")
        result.put("data", itemUBTData)
        return result.toString()
    }

    fun getItemNavigationLink(data: JSONObject): String {
        val shopId = data.optLong("shopid")
        val itemId = data.optLong("itemid")
        // Both ids must be non-zero for a product-page route. Missing keys read as 0, so the
        // see-more card and incomplete items get an empty link.
        return if (shopId != 0L && itemId != 0L) {
            "rn/PRODUCT_PAGE?shopid.i=$shopId&itemid.i=$itemId"
        } else ""
    }

    fun getExpireEndTime(data: JSONObject): Long {
        return getGroupBuyInfo(data).optLong("end_time")
    }

    fun getExpireStartTime(data: JSONObject): Long {
        return getGroupBuyInfo(data).optLong("start_time")
    }

    fun getSeeAllLabelUBTClick(): String {
        val seeAllUBTData = JSONObject()
        seeAllUBTData.put("layout_id", DSLDataLoader.layoutId)
        seeAllUBTData.put("layout_type", DSLDataLoader.layoutType)
        seeAllUBTData.put("layout_track_id", DSLDataLoader.trackId)
        val result = JSONObject()
        result.put("pageType", "home")
        result.put("pageSection", "group_deals")
        result.put("targetType", "see_more_link")
        result.put("data", seeAllUBTData)
        return result.toString()
    }

    fun getSeeMoreLink(): String {
        return "rn/GROUP_BUY_LANDING_PAGE?initTabIndex.i=1"
    }

    fun seeMoreString(): String {
        return DynamicResourceUtils.getString(
            "label_see_all_deals",
            R.string.label_see_all_deals
        )
    }

    fun seeMoreCardString(): String {
        return DynamicResourceUtils.getString("label_see_all", R.string.label_see_all)
    }

    /**
     * Takes data but does not read it; the payload holds only the current layout ids with target
     * type see_more_card.
     */
    private fun getSeeMoreCardItemUBTClick(data: JSONObject): String {
        val seeMoreCardItemUBTData = JSONObject()
        seeMoreCardItemUBTData.put("layout_id", DSLDataLoader.layoutId)
        seeMoreCardItemUBTData.put("layout_type", DSLDataLoader.layoutType)
        seeMoreCardItemUBTData.put("layout_track_id", DSLDataLoader.trackId)
        val result = JSONObject()
        result.put("pageType", "home")
        result.put("pageSection", "group_deals")
        result.put("targetType", "see_more_card")
        result.put("data", seeMoreCardItemUBTData)
        return result.toString()
    }

    private fun getSeeMoreCardItemUBTImpression(data: JSONObject): String {
        val seeMoreCardItemUBTData = JSONObject()
        seeMoreCardItemUBTData.put("layout_id", DSLDataLoader.layoutId)
        seeMoreCardItemUBTData.put("layout_type", DSLDataLoader.layoutType)
        seeMoreCardItemUBTData.put("layout_track_id", DSLDataLoader.trackId)
        val result = JSONObject()
        result.put("pageType", "home")
        result.put("pageSection", "group_deals")
        result.put("targetType", "see_more_card")
        result.put("data", seeMoreCardItemUBTData)
        return result.toString()
    }

    fun isSeeMoreVisible(data: JSONObject): Boolean {
        return data.optBoolean("seeMoreVisible")
    }

    fun getValidItems(items: JSONArray): JSONArray {
        // Times are treated as epoch seconds, and both bounds are inclusive. Example: start 100
        // and end 200 keep the item at now 150 or exactly 200. Missing times read as 0, which puts
        // end_time in the past and drops the item.
        val currentTimeInSec: Long = System.currentTimeMillis() / 1000
        val validItems = JSONArray()
        for (i in 0 until items.length()) {
            val item: JSONObject? = items.optJSONObject(i)
            if (item != null) {
                val startTime: Long = getExpireStartTime(item)
                val endTime: Long = getExpireEndTime(item)
                if (startTime <= currentTimeInSec && endTime >= currentTimeInSec) {
                    validItems.put(item)
                }
            }
        }
        return validItems
    }

    /**
     * Picks the model with the smallest group_buy_price, preferring in-stock models. It returns an
     * empty object when there are no models or none has extinfo.group_buy_info.
     */
    private fun getModelWithLowestGroupBuyPrice(data: JSONObject): JSONObject {
        if (data.optJSONArray("models") == null || data.optJSONArray("models")?.length() == 0) {
            return JSONObject()
        }
        val models = data.optJSONArray("models")
        if (models != null) {
            var target: JSONObject? = null
            val validModels = JSONArray()
            for (i in 0 until models.length()) {
                val modelObj = models.optJSONObject(i)
                if (modelObj != null) {
                    if (modelObj.optLong("stock") > 0 && modelObj.optJSONObject("extinfo") != null) {
                        if (modelObj.optJSONObject("extinfo")?.optJSONObject("group_buy_info") != null) {
                            validModels.put(modelObj)
                        }
                    }
                }
            }
            // When no in-stock model has group-buy info, models without stock are considered as
            // well.
            if (validModels.length() == 0) {
                for (i in 0 until models.length()) {
                    val modelObj = models.optJSONObject(i)
                    if (modelObj.optJSONObject("extinfo") != null) {
                        if (modelObj.optJSONObject("extinfo")?.optJSONObject("group_buy_info") != null) {
                            validModels.put(modelObj)
                        }
                    }
                }
            }
            for (i in 0 until validModels.length()) {
                val modelObj: JSONObject? = validModels.optJSONObject(i)
                val modelPrice: Long? =
                    modelObj?.optJSONObject("extinfo")?.optJSONObject("group_buy_info")
                        ?.optLong("group_buy_price")
                val lowestGroupBuyPriceVal: Long? =
                    target?.optJSONObject("extinfo")?.optJSONObject("group_buy_info")
                        ?.optLong("group_buy_price")
                // The first candidate seeds target, and later ones replace it only when strictly
                // cheaper, so a tie keeps the earlier model. A missing group_buy_price reads as 0
                // through optLong, so such a model wins.
                if (target == null && modelPrice != null) {
                    target = modelObj
                } else if (modelPrice != null && lowestGroupBuyPriceVal != null && modelPrice < lowestGroupBuyPriceVal) {
                    target = modelObj
                }
            }
            return target ?: JSONObject()
        }
        return JSONObject()
    }

    /**
     * Item-level group_buy_info takes precedence over the cheapest model's. Absence or any
     * exception gives an empty object, so callers can read defaults through opt methods without
     * null checks.
     */
    private fun getGroupBuyInfo(data: JSONObject): JSONObject {
        try {
            var groupBuyInfo: JSONObject? = data.optJSONObject("group_buy_info")
            if (groupBuyInfo != null) {
                return groupBuyInfo
            }
            val target = getModelWithLowestGroupBuyPrice(data)
            groupBuyInfo = target.optJSONObject("extinfo")?.optJSONObject("group_buy_info")
            if (groupBuyInfo != null) {
                return groupBuyInfo
            }
            return JSONObject()
        } catch (e: Exception) {
            Logger.d(e)
            return JSONObject()
        }
    }

    private fun compareJSONObjs(v1: JSONObject, v2: JSONObject): Boolean {
        // Both objects are serialized and reparsed as Gson trees, whose equality compares members
        // rather than key order.
        return JsonParser.parseString(v1.toString()) == JsonParser.parseString(v2.toString())
    }

    companion object {
        const val MIN_ITEM = 3
        const val MAX_ITEM = 16
    }
}

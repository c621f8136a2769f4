/*
 * Assembles the analytics object for one flash-sale item by joining the item model with the
 * flash_sales component data held by DSLDataLoader. The item is matched by itemid in both the
 * item_brief_list and items arrays of endpoint1.data. Identifiers, discount, recommendation
 * fields, stock and layout identifiers are then written into a Gson object.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import org.json.JSONObject

object FlashSaleTracker {

    val loggedItemIds = mutableSetOf<Int>()

    fun buildFlashSaleData(
        flashSaleData: FlashSaleData,
        location: Int
    ): JsonObject {
        // 在 flash_sales 中找到对应 itemid 的 brief item
        val flashSalesData = DSLDataLoader.getComponentData("flash_sales")
        val itemBriefList = flashSalesData?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("item_brief_list")
        val flashSalesItemsList = flashSalesData?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("items")

        // Each loop scans the whole array without stopping, so if an itemid appears twice the last
        // match wins; a missing array gives zero iterations and a null match.
        var briefItem: JSONObject? = null
        for (i in 0 until (itemBriefList?.length() ?: 0)) {
            val item = itemBriefList?.getJSONObject(i)
            if (item?.optString("itemid") == flashSaleData.itemId) {
                briefItem = item
            }
        }

        var flashSalesItem: JSONObject? = null
        for (i in 0 until (flashSalesItemsList?.length() ?: 0)) {
            val item = flashSalesItemsList?.getJSONObject(i)
            if (item?.optString("itemid") == flashSaleData.itemId) {
                flashSalesItem = item
            }
        }

        val data = JsonObject()
        // Each numeric conversion has its own try, so one bad value drops only its key: an itemid
        // of "123" becomes 123, while a non-numeric one leaves itemid out.
        try {
            data.addProperty("itemid", flashSaleData.itemId.toLong())
        } catch (_: Exception) {}
        try {
            data.addProperty("shopid", flashSaleData.shopId.toLong())
        } catch (_: Exception) {}
        try {
            // With raw_discount "25" this writes 25. An absent key gives an empty string, so
            // toLong throws and the key is skipped; when no item matched, the value written is
            // null.
            data.addProperty("discount_percentange", flashSalesItem?.optString("raw_discount")?.toLong())
        } catch (_: Exception) {}
        data.addProperty("location", location)
        // Without a matching brief item, both recommendation fields are empty strings.
        data.addProperty("recommendation_algorithm", briefItem?.optString("from") ?: "")
        data.addProperty("recommendation_info", briefItem?.optString("recommendation_info") ?: "")
        data.addProperty("sale_type", flashSaleData.flashSaleType)
        data.addProperty("stock", flashSaleData.stock)
        data.addProperty("flash_sale_stock", flashSaleData.flashSaleStock)
        data.addProperty("layout_id", DSLDataLoader.layoutId)
        data.addProperty("layout_type", DSLDataLoader.layoutType)
        data.addProperty("layout_track_id", DSLDataLoader.trackId)

        // trace and log_id are written only for ShopeeFood items, which carry them.
        if (flashSaleData.isShopeeFood) {
            data.addProperty("trace", flashSaleData.shopeeFoodTrace)
            data.addProperty("log_id", flashSaleData.shopeeFoodLogId)
        }
        return data
    }

}

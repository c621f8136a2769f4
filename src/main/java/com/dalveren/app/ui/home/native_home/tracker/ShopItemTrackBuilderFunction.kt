/*
 * Builds a shop item tracking JSON with shopid, itemid and location copied across under the same
 * keys; absent fields become 0.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class ShopItemTrackBuilderFunction(private val shopItemData: JSONObject) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            put("shopid", shopItemData.optLong("shopid"))
            put("itemid", shopItemData.optLong("itemid"))
            put("location", shopItemData.optInt("location"))
        }
    }
}

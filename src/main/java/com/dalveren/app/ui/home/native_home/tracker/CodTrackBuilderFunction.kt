/*
 * Builds a product tracking JSON: HomeItemTracker.buildTrackingProperties first fills the new
 * object from the product and shop data, then is_cod is put from can_use_cod, which is false when
 * absent.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

class CodTrackBuilderFunction(
    private val productData: JSONObject,
    private val shopData: JSONObject,
) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().apply {
            HomeItemTracker.buildTrackingProperties(
                productData,
                shopData,
                this
            )
            put("is_cod", productData.optBoolean("can_use_cod"))
        }
    }
}

/*
 * Builds the JSON label descriptors used on daily discovery cards: a padded text label of type
 * dd_label_text and an image label of type dd_label_img. It also checks item JSON for an active
 * flash sale. Each builder returns a new JSONObject, so callers can put the results into their own
 * arrays.
 */
package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import org.json.JSONObject

object DiscoveryTagLabels {

    /**
     * Creates a text label (dd_label_text) with optional background image URL.
     */
    fun buildTextLabel(
        text: String?,
        textColor: String = "#EE4D2D",
        bgImgUrl: String = "",
        bgColor: String? = "transparent"
    ): JSONObject {
        return JSONObject().apply {
            put("type", "dd_label_text")
            put("style", JSONObject().apply {
                put("paddingTop", "2")
                put("paddingBottom", "2")
                put("paddingLeft", "4")
                put("paddingRight", "4")
            })
            put("text", text)
            put("textColor", textColor)
            put("textSize", "10")
            put("bgColor", bgColor)
            // A label with a background image gets no border. Otherwise the border uses the text
            // color, so default text "#EE4D2D" gets a 0.5-wide, radius-1 border of that same
            // color.
            if (bgImgUrl.isNotEmpty()) {
                put("bgImgUrl", bgImgUrl)
            } else {
                put("borderColor", textColor)
                put("borderRadius", "1")
                put("borderWidth", "0.5")
            }
        }
    }

    /**
     * Creates an image label (dd_label_img); non-positive sizes wrap the content.
     */
    fun buildImageLabel(
        imageUrl: String?,
        width: Int,
        height: Int
    ): JSONObject {
        return JSONObject().apply {
            put("type", "dd_label_img")
            put("imageUrl", imageUrl)
            // Positive sizes are stored as numbers and non-positive ones as the string
            // "wrap_content", so the value's type depends on the input; for example, 24 gives 24
            // and 0 gives "wrap_content".
            put("imageWidth", if (width > 0) width else "wrap_content")
            put("imageHeight", if (height > 0) height else "wrap_content")
        }
    }

    /**
     * Checks if the item is on flash sale based on item data.
     */
    fun isOnFlashSale(itemData: JSONObject): Boolean {
        // Both conditions must hold, so a true flag with stock 0 or a missing stock field yields
        // false.
        return itemData.optBoolean("is_on_flash_sale", false) && 
               itemData.optInt("flash_sale_stock", 0) > 0
    }
}

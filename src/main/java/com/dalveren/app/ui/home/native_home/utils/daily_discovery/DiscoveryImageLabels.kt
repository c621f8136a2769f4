package com.dalveren.app.ui.home.native_home.utils.daily_discovery

import com.dalveren.app.ui.home.native_home.MappingRules
import org.json.JSONObject

object DiscoveryImageLabels {

    /**
     * Creates an image flag label (dd_label_img) with specified dimensions and URL.
     */
    fun buildImageFlag(imageFlag: JSONObject, isThailand: Boolean): JSONObject {
        val imageUrl = MappingRules.generateFullUrl(imageFlag.optString("displayed_image", ""))
        // A missing or non-numeric dimension reads as 0, which falls through to "wrap_content".
        val width = imageFlag.optInt("displayed_image_width")
        val height = imageFlag.optInt("displayed_image_height")
        return buildImageFlagFromUrl(imageUrl, width, height, isThailand)
    }

    /**
     * Creates an image flag label (dd_label_img) from direct URL with optional dimensions.
     */
    fun buildImageFlagFromUrl(
        imageUrl: String?,
        width: Int = 0,
        height: Int = 0,
        isThailand: Boolean = false
    ): JSONObject {
        return JSONObject().apply {
            put("type", "dd_label_img")
            // With org.json, putting a null URL leaves the key out.
            put("imageUrl", imageUrl)
            // Positive sizes become strings, with "rp" appended for Thailand, e.g. width 40 gives
            // "40rp" there and "40" elsewhere. Zero or negative gives "wrap_content".
            put("imageWidth", if (width > 0) {
                val suffix = if (isThailand) "rp" else ""
                "$width$suffix"
            } else {
                "wrap_content"
            })
            put("imageHeight", if (height > 0) {
                val suffix = if (isThailand) "rp" else ""
                "$height$suffix"
            } else {
                "wrap_content"
            })
        }
    }

    /**
     * Checks if the item data indicates an official shop.
     */
    fun isOfficialShop(itemData: JSONObject): Boolean {
        return itemData.optBoolean("is_official_shop", false)
    }

    /**
     * Checks if the item data indicates a preferred plus seller.
     * Returns true only if is_preferred_plus_seller is true AND is_official_shop is false.
     */
    fun isPreferredPlusSeller(itemData: JSONObject): Boolean {
        // An official shop always wins, so an item flagged as both returns false here.
        return itemData.optBoolean("is_preferred_plus_seller", false) && 
               !itemData.optBoolean("is_official_shop", false)
    }
}

/*
 * Maps a new-user-zone JSON payload into display values for three home sections: a top visual
 * image, a voucher banner and a welcome item list. Each section is read from its own key in the
 * root object. Every getter takes the root or an item and returns a ready-to-use string or number,
 * falling back to fixed defaults when data is missing. Section order comes from the optional
 * "order" array through genOrderMap, which is rebuilt on every order getter call. Visibility rules
 * feed into that map, so a section's visibility check also affects the positions of the others.
 */
package com.dalveren.app.ui.home.native_home

import android.app.Application
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.ar.R
import org.json.JSONArray
import org.json.JSONObject

class NewUserZoneMappingRules {
    /**
     * Fallback colors returned whenever a section or its color field is absent; they are also
     * passed to normalizeColor as its fallback.
     */
    private  val DEFAULT_TEXT_COLOR = "#ffffffff"
    private val DEFAULT_BG_COLOR = "#00000000"


    private val TOP_VISUAL: String = "top_visual"
    private val BANNER: String = "banner"
    private val WELCOME_ITEMS: String = "welcome_items"

    /**
     * Caps the welcome list at ten entries. A missing section or missing "items" array gives an
     * empty array. An array of ten or fewer is returned as is. A longer array is copied element by
     * element into a new array of exactly ten.
     */
    fun get10WelcomeItems(root: JSONObject): JSONArray {
        val section = root.optJSONObject(WELCOME_ITEMS)
        return if (section != null) {
            val items = section.optJSONArray("items") ?: JSONArray()
            if (items.length() <= 10) {
                items
            } else {
                val result = JSONArray()
                for (i in 0..9) {
                    result.put(i, items.optJSONObject(i))
                }
                result
            }
        } else {
            JSONArray()
        }
    }

    private fun unixCurrentTime(): Long {
        return System.currentTimeMillis() / 1000L
    }

    /**
     * Builds section key to position, numbering visible sections in "order" from 0, then appending
     * any of the three known sections not yet placed, even hidden ones. Example: order
     * ["welcome_items","top_visual"] with top visual and banner present but only three welcome
     * items gives top_visual=0, banner=1, welcome_items=2. Unknown keys are ignored. A repeated
     * key is overwritten with its later position, and the counter still advances. No "order"
     * array, or any exception, yields an empty map.
     */
    private fun genOrderMap(root: JSONObject): Map<String, Int> {
        try {
            val order = root.optJSONArray("order")
            if (order != null) {
                val defaultOrder = arrayOf(
                    TOP_VISUAL,
                    BANNER,
                    WELCOME_ITEMS)
                val result = mutableMapOf<String, Int>()
                var position = 0

                for (i in 0..order.length() - 1) {
                    val key = order.optString(i)
                    when (key) {
                        TOP_VISUAL -> {
                            if (topImageVisible(root)) {
                                result.put(key, position)
                                position += 1
                            }
                        }
                        BANNER -> {
                            if (voucherVisible(root)) {
                                result.put(key, position)
                                position += 1
                            }
                        }
                        WELCOME_ITEMS -> {
                            if (welcomeVisible(root)) {
                                result.put(key, position)
                                position += 1
                            }
                        }
                    }
                }
                // Sections missing from the order are appended in their default order
                for (key in defaultOrder) {
                    if (!result.containsKey(key)) {
                        result[key] = position
                        position += 1
                    }
                }
                return result
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
        return mapOf()
    }

    /**
     * Only checks that the key exists, so a non-array "order" value still enables ordering;
     * genOrderMap then returns an empty map and each getter uses its fixed default.
     */
    fun enableOrder(root: JSONObject): Boolean {
        return root.has("order")
    }

    // TopImage Section
    fun topImageVisible(root: JSONObject): Boolean {
        return root.optJSONObject(TOP_VISUAL) != null
    }

    /**
     * The fixed defaults 0, 1 and 2 here and in the voucher and welcome getters match the section
     * order used when ordering is disabled or a key is unmapped.
     */
    fun getTopImageOrder(root: JSONObject): Int {
        if (!enableOrder(root)) {
            return 0
        }
        val current = genOrderMap(root)[TOP_VISUAL]
        return current ?: 0
    }

    fun topImageUrl(root: JSONObject): String {
        val section = root.optJSONObject(TOP_VISUAL)
        if (section != null) {
            if (section.optString("top_visual_image").length > 0) {
                return MappingRules.buildImageUrl(section.optString("top_visual_image"))
            }
        }
        return ""
    }

    fun topImageRatio(root: JSONObject): String {
        val section = root.optJSONObject(TOP_VISUAL)
        if (section != null) {
            return section.optString("top_visual_image_ratio") ?: "8"
        }
        return ""
    }

    /**
     * The ratio string is parsed as width over height. For example, "8" with a screen width of 360
     * gives 45.0. An empty or non-numeric ratio, including a missing section, throws during
     * parsing, is logged and returns 0.0, as does a ratio of zero or less.
     */
    fun topImageHeight(root: JSONObject): Double {
        val ratio = topImageRatio(root)
        try {
            val ratioDouble = ratio.toDouble()
            if (ratioDouble > 0) {
                return screenWidth / ratioDouble
            }

        } catch (e: Exception) {
            Logger2.d(e)
        }
        return 0.0
    }

    fun topImageRedirectionLink(root: JSONObject): String {

        val section = root.optJSONObject(TOP_VISUAL)
        if (section != null) {
            return section.optString("top_visual_image_url")
        }
        return ""
    }

    // Voucher Section
    fun voucherVisible(root: JSONObject): Boolean {
        return root.optJSONObject(BANNER) != null
    }

    fun getVoucherOrder(root: JSONObject): Int {
        if (!enableOrder(root)) {
            return 1
        }
        val current = genOrderMap(root)[BANNER]
        return current ?: 1
    }

    fun voucherSectionBackgroundColor(root: JSONObject): String {
        val section = root.optJSONObject(BANNER)
        if (section != null) {
            val color = section.optString("section_background_color", DEFAULT_BG_COLOR)
            return MappingRules.normalizeColor(color, DEFAULT_BG_COLOR)
        }
        return DEFAULT_BG_COLOR
    }

    fun voucherHeaderText(root: JSONObject): String {
        val section = root.optJSONObject(BANNER)
        if (section != null) {
            val text = section.optString("header_text")
            // Uppercased with Kotlin's locale-independent rules; a missing header gives an empty
            // string, which stays empty.
            return text.uppercase()
        }
        return ""
    }

    fun voucherHeaderTextColor(root: JSONObject): String {
        val section = root.optJSONObject(BANNER)
        if (section != null) {
            val text = section.optString("header_text_color", DEFAULT_TEXT_COLOR)
            return MappingRules.normalizeColor(text, DEFAULT_TEXT_COLOR)
        }
        return DEFAULT_TEXT_COLOR
    }

    fun voucherImageUrl(root: JSONObject): String {
        val section = root.optJSONObject(BANNER)
        if (section != null) {
            if (section.optString("banner_image").length > 0) {
                return MappingRules.buildImageUrl(section.optString("banner_image"))
            }
        }
        return ""
    }

    fun getVoucherBgImageUrl(root: JSONObject): String {
        val section = root.optJSONObject(BANNER)
        if (section != null) {
            if (section.optString("background_image").length > 0) {
                return MappingRules.buildImageUrl(section.optString("background_image"))
            }
        }
        return ""
    }

    /**
     * The argument is the image's width-to-height ratio; 360 screen width with a ratio of 4.0
     * gives 90.0. Zero or negative ratios return 0.0.
     */
    fun voucherImageHeight(wi: Double): Double {
        if (wi > 0) {
            try {
                return screenWidth / wi
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
        return 0.0
    }

    fun voucherRedirectionLink(root: JSONObject): String {
        val section = root.optJSONObject(BANNER)
        if (section != null) {
            val text = section.optString("redirection_url", "")
            if (text != null) {
                return text
            }
        }
        return  ""
    }

    // Welcome Section

    fun welcomeVisible(root: JSONObject): Boolean {
        // Requires the section object and at least four items among the first ten, so a list of
        // three or fewer keeps the welcome section hidden and shifts the ordering.
        return (root.optJSONObject(WELCOME_ITEMS)) != null && get10WelcomeItems(root).length() >= 4
    }

    fun getWelcomeOrder(root: JSONObject): Int {
        if (!enableOrder(root)) {
            return 2
        }
        val current = genOrderMap(root)[WELCOME_ITEMS]
        return current ?: 2
    }

    fun welcomeSectionBackgroundColor(root: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            val color = section.optString("section_background_color", DEFAULT_BG_COLOR)
            return MappingRules.normalizeColor(color, DEFAULT_BG_COLOR)
        }
        return DEFAULT_BG_COLOR
    }


    fun welComeProductionCaptionColor(root: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            val color = section.optString("product_caption_color", DEFAULT_TEXT_COLOR)
            return MappingRules.normalizeColor(color ?: DEFAULT_TEXT_COLOR, DEFAULT_TEXT_COLOR)
        }
        return DEFAULT_TEXT_COLOR
    }

    fun welcomeHeaderText(root: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            val text = section.optString("header_text")
            return text.uppercase()
        }
        return ""
    }

    fun welcomeHeaderTextColor(root: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            val color = section.optString("header_text_color", DEFAULT_TEXT_COLOR)
            return MappingRules.normalizeColor(color, DEFAULT_TEXT_COLOR)
        }
        return DEFAULT_TEXT_COLOR
    }

    val stringSeeMore: String get() {
        val context = ShopeeApplication.get()
        val text = context.getString(R.string.sp_label_see_more)
        return text
    }

    fun welcomeBackgroundImage(root: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            if (section.optString("background_image").length > 0) {
                return MappingRules.buildImageUrl(section.optString("background_image"))
            }
        }
        return ""
    }

    /**
     * If the caption has two or more space-separated words, the second word is returned, so "$ 99"
     * gives "99". A one-word caption or an empty caption falls through to the item's price_min
     * when it is positive, otherwise to its price, formatted as ARS. A missing section gives an
     * empty string.
     */
    fun getWelcomeItemPriceNumber(root: JSONObject, item: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            val caption = section.optString("product_caption")
            if (caption.isNotEmpty()) {
                val listTexts = caption.split(" ")
                if (listTexts.size > 1) {
                    return listTexts[1]
                }
            }
            val priceMin = item.optLong("price_min")
            return if (priceMin > 0) {
                BSCurrencyHelper.formatLong(priceMin, "ARS", false)
            } else {
                BSCurrencyHelper.formatLong(item.optLong("price"), "ARS", false)
            }
        }
        return ""
    }

    /**
     * A non-empty caption is shown verbatim in place of the price; otherwise the same
     * price_min-then-price fallback is used as for the price number, through the formatLongWith
     * variant.
     */
    fun getWelcomeItemText(root: JSONObject, item: JSONObject): String {
        val section = root.optJSONObject(WELCOME_ITEMS)
        if (section != null) {
            val caption = section.optString("product_caption")
            if (caption.isNotEmpty()) {
                return caption
            }
            val priceMin = item.optLong("price_min")
            return if (priceMin > 0) {
                BSCurrencyHelper.formatLongWith(priceMin, "ARS", true, false)
            } else {
                BSCurrencyHelper.formatLongWith(item.optLong("price"), "ARS", true, false)
            }
        }
        return ""
    }

    /**
     * Missing itemid or shopid are written as empty strings, because optString defaults to ""
     * here.
     */
    fun getWelcomeAppRL(item: JSONObject): String {
        return "rn/WELCOME_PACKAGE_PAGE?itemid=${item.optString("itemid")}&shopid=${item.optString("shopid")}"
    }

    /**
     * Item id is read as a long and shop id as an int; absent or non-numeric values become 0.
     */
    fun getWelcomeItemDetails(item: JSONObject): JSONObject {
        val itemId = item.optLong("itemid")
        val shopId = item.optInt("shopid")
        val result = JSONObject()
        result.put("itemid", itemId)
        result.put("shopid", shopId)
        return result
    }

    /**
     * The transparent-background image takes precedence over the plain image; when both are empty,
     * the result is an empty string.
     */
    fun getWelcomeImageUrl(item: JSONObject): String {
        if (item.optString("transparent_background_image").length > 0) {
            return MappingRules.buildImageUrl(item.optString("transparent_background_image"))
        }
        if (item.optString("image").length > 0) {
            return MappingRules.buildImageUrl(item.optString("image"))
        }
        return ""
    }

    /**
     * Same density-independent width as the landing banner rules: pixel width divided by display
     * density.
     */
    val screenWidth: Float get() {
        val context = ShopeeApplication.get() as Application
        val resources = context.resources
        val metrics = resources.displayMetrics
        return metrics.widthPixels / metrics.density
    }


    /**
     * A non-empty caption yields its first word plus a trailing space, so "$ 99" gives "$ ". A
     * missing section, an empty caption or an exception all fall back to the ARS symbol followed
     * by a space.
     */
    fun getWelcomeItemCurrency(root: JSONObject, item: JSONObject): String {
        try {
            val welcomeDetail = root.optJSONObject(WELCOME_ITEMS)
            if (welcomeDetail != null) {
                val caption = welcomeDetail.optString("product_caption")
                if (caption.isNotEmpty()) {
                    val listText = caption.split(" ")
                    if (listText.size >= 1) {
                        return "${listText[0]} "
                    }
                }
            } else {
                return "${BSCurrencyHelper.getSymbol("ARS")} "
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
        return "${BSCurrencyHelper.getSymbol("ARS")} "
    }


}

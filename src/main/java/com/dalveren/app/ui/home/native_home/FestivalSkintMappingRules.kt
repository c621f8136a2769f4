package com.dalveren.app.ui.home.native_home

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads a component's "festival_skins" (copied into its data by ComponentData) for the templates:
 * the top nav bar theme, the section header background image and text colour, and the flash sale
 * timer colour. The first skin that sets a value wins; with no skin the defaults apply.
 */
class FestivalSkintMappingRules {

    /** The nav bar theme ("background_image_standard", "color") that SearchBarCell reads, or null. */
    fun getNavBar(skins: JSONArray?): JSONObject? {
        return firstSkin(skins) { it.optJSONObject(NAV_BAR) }
    }

    /** The header background image as a full url; "" without one. */
    fun getHeaderBkgImage(skins: JSONArray?): String {
        val image = firstSkin(skins) { skin -> skin.optString(HEADER_BG_IMAGE).takeIf { it.isNotEmpty() } }
        return MappingRules.generateFullUrl(image)
    }

    /** The header text colour, or [default] when no skin sets one. */
    @JvmOverloads
    fun getHeaderTextColor(skins: JSONArray?, default: String = ""): String {
        val color = firstSkin(skins) { skin -> skin.optString(HEADER_TEXT_COLOR).takeIf { it.isNotEmpty() } }
        return MappingRules.normalizeColor(color ?: "", default)
    }

    /** The flash sale timer colour; "" keeps the cell's default. */
    fun getFlashSaleTimerColor(skins: JSONArray?): String {
        val color = firstSkin(skins) { skin -> skin.optString(FLASH_SALE_TIMER_COLOR).takeIf { it.isNotEmpty() } }
        return MappingRules.normalizeColor(color ?: "", "")
    }

    private fun <T> firstSkin(skins: JSONArray?, pick: (JSONObject) -> T?): T? {
        if (skins == null) return null
        for (i in 0 until skins.length()) {
            val skin = skins.optJSONObject(i) ?: continue
            pick(skin)?.let { return it }
        }
        return null
    }

    companion object {
        private const val NAV_BAR = "mobile_top_nav_bar"
        private const val HEADER_BG_IMAGE = "header_background_image"
        private const val HEADER_TEXT_COLOR = "header_text_color"
        private const val FLASH_SALE_TIMER_COLOR = "flash_sale_timer_color"
    }
}

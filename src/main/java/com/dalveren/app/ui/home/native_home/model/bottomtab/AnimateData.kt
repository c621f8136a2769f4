package com.dalveren.app.ui.home.native_home.model.bottomtab

import com.dalveren.app.ui.home.native_home.dynamic.service.data.BottomTabDisPlayName
import com.google.gson.annotations.SerializedName

/**
 * One icon state of a dynamic bottom tab: its title, its static icons and the Lottie animation
 * played when the tab switches to it. Keys missing from the JSON keep these defaults.
 */
data class AnimateData(
    @SerializedName("display_text")
    val displayText: List<BottomTabDisPlayName>? = null,
    @SerializedName("active_icon")
    val activeIcon: String = "",
    @SerializedName("inactive_icon")
    val inactiveIcon: String = "",
    @SerializedName("animation_url")
    val animationUrl: String = ""
) {
    /**
     * Same matching as the tab's display names: "ms-my" reads as "ms", and an empty or missing
     * match falls back to the "en" entry.
     */
    fun getLocalizedText(localeTag: String?): String? {
        if (displayText.isNullOrEmpty()) return null
        val lang = if (localeTag == "ms-my") "ms" else localeTag
        var expect = displayText.firstOrNull { it.lang == lang }
        if (expect?.value.isNullOrEmpty()) {
            expect = displayText.firstOrNull { it.lang == "en" }
        }
        return expect?.value
    }
}

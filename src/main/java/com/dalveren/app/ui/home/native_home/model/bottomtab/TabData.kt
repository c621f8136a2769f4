package com.dalveren.app.ui.home.native_home.model.bottomtab

import com.dalveren.app.ui.home.native_home.dynamic.service.data.BottomTabAssets
import com.dalveren.app.ui.home.native_home.dynamic.service.data.BottomTabDisPlayName
import com.dalveren.app.ui.home.native_home.dynamic.service.data.BottomTabDisPlayNames
import com.google.gson.annotations.SerializedName
import com.ixtefen.android.appkit.tools.helper.TimeHelper

/**
 * One dynamic bottom tab. Every parameter has a default, so Kotlin generates a no-arg constructor
 * and keys missing from the JSON keep these defaults.
 */
data class TabData(
    @SerializedName("tab_name")
    val tabId: String = "",
    @SerializedName("redirection_url")
    val redirectionUrl: String = "",
    @SerializedName("display_names")
    val displayNames: BottomTabDisPlayNames? = null,
    @SerializedName("assets")
    val assets: BottomTabAssets? = null,
    @SerializedName("allow_unauthenticated_user")
    val isGuestAllowed: Boolean = false,
    @SerializedName("animated")
    val isAnimate: Boolean? = false,
    @SerializedName("animations")
    val animatedList: List<AnimateData>? = null,
    @SerializedName("layout_id")
    var layoutId: Long? = null
) {
    /**
     * Whether the video tab showed its avatar badge at the last click; not serialized.
     */
    @Transient
    var hasVideoAvatar: Boolean = false

    /**
     * The redirect and end time of the last bottom bar message shown on this tab; not serialized.
     */
    @Transient
    var tabKey: String? = null

    @Transient
    var lastUpdated: Long = 0L

    fun getTabIcon(): String? = assets?.main?.unselected_image_hash

    fun getTabSelectedIcon(): String? = assets?.main?.selected_image_hash

    fun getFontSelectedColor(): String? = assets?.main?.selected_font_colour

    /**
     * The campaign icon while its campaign runs: from start_time up to, not including, end_time.
     * A missing or null time reads as Long.MIN_VALUE, so without an end time there is no campaign.
     */
    fun getCampaignIcon(): String? {
        val campaign = assets?.campaign ?: return null
        val now = TimeHelper.currentTime()
        val start = campaign.start_time ?: Long.MIN_VALUE
        val end = campaign.end_time ?: Long.MIN_VALUE
        return if (now >= start && now < end) campaign.icon_hash else null
    }

    fun getTabName(localeTag: String?): String? = displayName(displayNames?.main, localeTag)

    /**
     * The display names hold no separate unselected name, so an inactive tab shows its main name.
     */
    fun getTabUnselectedName(localeTag: String?): String? = getTabName(localeTag)

    /**
     * Same matching as BottomTabBarMessage.Animation.getDisplayText: "ms-my" reads as "ms", and an
     * empty or missing match falls back to the "en" entry.
     */
    private fun displayName(names: List<BottomTabDisPlayName>?, localeTag: String?): String? {
        if (names.isNullOrEmpty()) return null
        val lang = if (localeTag == "ms-my") "ms" else localeTag
        var expect = names.firstOrNull { it.lang == lang }
        if (expect?.value.isNullOrEmpty()) {
            expect = names.firstOrNull { it.lang == "en" }
        }
        return expect?.value
    }
}

/*
 * Gson-mapped model of the messages shown on one bottom tab: a tab name plus animations, each with
 * localized texts, redirects, a start and end window, priority, icon and optional video data. Null
 * fields are handled inside isActive, isValid, getDisplayText and getNormalizedTabName rather than
 * when the data is parsed.
 */
package com.dalveren.app.data.store.bottomtabbar

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class BottomTabBarMessage(
    @SerializedName("tab_name") val tabName: String? = null,
    @SerializedName("messages") val animations: List<Animation> = listOf()
) {
    data class Animation(
        @SerializedName("display_text")
        val text: List<DisplayText>? = null,
        @SerializedName("tab_redirect") val tabRedirect: JsonElement? = null,
        @SerializedName("bubble_redirect") val bubbleRedirect: BubbleRedirect? = null,
        @SerializedName("start_time") val startTime: Long? = Long.MAX_VALUE,
        @SerializedName("id") var animationId: String? = null,
        @SerializedName("end_time") val endTime: Long? = Long.MIN_VALUE,
        @SerializedName("priority") val priority: Long? = 0,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("external_data") val externalData: ExtData? = null
    ) {
        data class DisplayText(
            @SerializedName("lang") val lang: String? = null,
            @SerializedName("value") val value: String? = null
        )

        data class ExtData(
            @SerializedName("video") val videoData: VideoExtData? = null
        )

        data class VideoExtData(
            @SerializedName("id") val id: String? = null,
            @SerializedName("type") val type: String? = null,
            @SerializedName("icon") val icon: String? = null,
            @SerializedName("context") val context: String? = null
        ) {
            /** The icon, under the name the bottom bar bubble loads it by. */
            val image: String?
                get() = icon
        }

        data class BubbleRedirect(
            @SerializedName("url") val url: String? = null
        )

        /**
         * Check whether this animation is within valid time period
         */
        fun isActive(): Boolean {
            val now = TimeHelper.currentTime()
            /**
             * A missing start becomes Long.MAX_VALUE and a missing end becomes Long.MIN_VALUE, so
             * either missing bound makes the animation inactive.
             */
            val start = startTime ?: Long.MAX_VALUE
            val end = endTime ?: Long.MIN_VALUE
            /**
             * Both bounds are exclusive: with start 100 and end 200, now 150 is active, but now
             * 100 or now 200 is not.
             */
            return start < now && end > now
        }

        /**
         * Check if this animation has display texts and an id
         */
        fun isValid(): Boolean {
            // Only the list and the id are checked, so entries inside the list may still have a
            // null lang or value.
            return text != null && text.isNotEmpty() && !animationId.isNullOrEmpty()
        }

        /**
         * get display text that matches provided locale tag from display text list,
         * falling back to the "en" entry
         */
        fun getDisplayText(localeTag: String): String? {
            if (text.isNullOrEmpty()) return null

            // Only "ms-my" is rewritten. Any other tag must equal an entry's lang exactly,
            // including case.
            val lang = if (localeTag == "ms-my") "ms" else localeTag
            // do perfect match first
            var expect = text.firstOrNull { it.lang == lang }
            // Falls back to "en" when no entry matches or the match has an empty value. For
            // example, tag "fr" with only en and ms entries returns the en value, and returns null
            // if there is no en entry.
            if (expect?.value.isNullOrEmpty()) {
                expect = text.firstOrNull { it.lang == "en" }
            }
            return expect?.value
        }
    }

    /**
     * return normalized tab name
     */
    fun getNormalizedTabName(): String? {
        // Any other name, including null, is returned unchanged.
        val tabValue = when (tabName) {
            "Live" -> "live_streaming"
            "Mall" -> "mall"
            "Feeds" -> "feed"
            else -> tabName
        }
        return tabValue
    }
}

/*
 * Carries the server's decision on whether to show the video-tab red dot, along with its avatar,
 * context and badge text.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class ShopeeVideoTabRedDotStatusResponse(
        @SerializedName("should_show")
        val shouldShow: Boolean,
        @SerializedName("reddot_identifier")
        val trackingId: String = "",
        @SerializedName("creator_avatar")
        val creatorAvatar: String = "",
        @SerializedName("avatar_id")
        val avatarId: String = "",
        @SerializedName("context")
        val redDotContext: RedDotContext = RedDotContext(),
        @SerializedName("avatar_text")
        val avatarText: AvatarText = AvatarText()
) {
    var clicked: Boolean = false
    /**
     * Starts equal to the shouldShow passed at construction. These three body properties stay out
     * of equals, hashCode and copy.
     */
    var shouldUpdateCurrentShowingTimestamp: Boolean = shouldShow
    var tabName: String = ""
}

package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

/**
 * The friends' status red dot: the badge's avatars and the bubble's text and display time (ms).
 * A missing section means nothing to show there.
 */
data class GetRedDotInfoResponse(
    @SerializedName("badge_data") val badgeData: BadgeData?,
    @SerializedName("bubble_data") val bubbleData: BubbleData?
) {
    data class BadgeData(
        @SerializedName("avatars") val avatars: List<AvatarData>?
    )

    data class BubbleData(
        @SerializedName("text") val text: String?,
        @SerializedName("display_duration") val displayDuration: Long?
    )
}

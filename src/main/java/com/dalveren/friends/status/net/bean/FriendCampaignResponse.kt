package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

/** The welcome page's answer: the running campaign, if any, and the user's privacy toggle. */
data class FriendCampaignResponse(
    @SerializedName("campaign_data") val campaignData: Campaign?,
    @SerializedName("privacy_toggle") val privacyToggle: PrivacyToggle?
) {
    data class PrivacyToggle(
        @SerializedName("activated") val activated: Boolean?
    )
}

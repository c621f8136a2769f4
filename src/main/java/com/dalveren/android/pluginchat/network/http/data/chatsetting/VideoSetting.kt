package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName

/**
 * The video chat settings of a shop: sent by the settings update and read back from the chat
 * settings.
 */
class VideoSetting(
    @SerializedName("enable_video_chat") val enableVideoChat: Boolean?,
    @SerializedName("disable_video_seller_chat") val disableVideoSellerChat: Boolean?
)

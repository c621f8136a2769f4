package com.dalveren.android.pluginchat.network.http.data.shopinfo

import com.dalveren.android.pluginchat.network.http.data.chatsetting.VideoSetting
import com.google.gson.annotations.SerializedName

/**
 * The data of the chat settings response: whether the user sells, the shop's chat settings and
 * its video chat settings.
 */
class GetChatSettingsData(
    @SerializedName("is_seller") val isSeller: Boolean?,
    @SerializedName("shop_setting") val shopSetting: ShopSetting?,
    @SerializedName("video_chat_setting") val videoChatSetting: VideoSetting?
)

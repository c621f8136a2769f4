package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * The data of the response with the items shown in a chat.
 */
class GetChatItemData(
    @SerializedName("items") val items: List<ItemV2>?
)

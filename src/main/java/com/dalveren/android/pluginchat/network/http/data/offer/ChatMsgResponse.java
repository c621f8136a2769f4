/*
 * Chat message response envelope whose data is typed with ChatMsgData from the chat interface
 * offer API; success comes from the inherited error code.
 */
package com.dalveren.android.pluginchat.network.http.data.offer;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;
import com.dalveren.plugins.chatinterface.offer.api.ChatMsgData;

public final class ChatMsgResponse extends BaseResponse2 {
    @SerializedName("data")
    private final ChatMsgData data = null;

    public final ChatMsgData getData() {
        return this.data;
    }
}

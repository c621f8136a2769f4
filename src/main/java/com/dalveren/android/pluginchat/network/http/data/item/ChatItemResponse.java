/*
 * Chat item response envelope; getData returns the parsed GetChatItemData, or null when the
 * payload has no data key.
 */
package com.dalveren.android.pluginchat.network.http.data.item;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ChatItemResponse extends BaseResponse2 {
    @SerializedName("data")
    private final GetChatItemData data = null;

    public final GetChatItemData getData() {
        return this.data;
    }
}

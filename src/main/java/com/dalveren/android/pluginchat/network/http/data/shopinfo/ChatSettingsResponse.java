/*
 * Chat settings response envelope; getData returns GetChatSettingsData, and the inherited error
 * code reports success.
 */
package com.dalveren.android.pluginchat.network.http.data.shopinfo;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ChatSettingsResponse extends BaseResponse2 {
    @SerializedName("data")
    private GetChatSettingsData data;

    public final GetChatSettingsData getData() {
        return this.data;
    }
}

/*
 * Quick-reply settings response: data holds GetChatQuickReplyData, success comes from the
 * inherited error code, and request_id is parsed but has no getter.
 */
package com.dalveren.android.pluginchat.network.http.data.chatsetting;

import com.google.gson.annotations.SerializedName;
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2;

public final class ChatQuickReplyResponse extends BaseResponse2 {
    @SerializedName("data")
    private GetChatQuickReplyData data;
    @SerializedName("request_id")
    private String requestId;

    public final GetChatQuickReplyData getData() {
        return this.data;
    }
}

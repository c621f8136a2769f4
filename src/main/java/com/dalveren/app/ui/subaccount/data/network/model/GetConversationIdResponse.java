package com.dalveren.app.ui.subaccount.data.network.model;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to ConversationApi.getConversationId: the id of the conversation that the given biz
 * reference names (as a string, like the other sub-account conversation ids).
 */
public class GetConversationIdResponse extends BaseResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("conversation_id")
        private String conversationId;

        public String getConversationId() {
            return conversationId;
        }
    }
}

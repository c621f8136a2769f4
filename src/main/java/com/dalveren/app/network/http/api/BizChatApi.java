package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsRequest;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsResponse;
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The business chats' HTTP calls (food delivery, instant delivery): their conversations by id and
 * the read mark.
 */
public interface BizChatApi {
    @POST("/api/v4/biz_chat/get_conversations_by_ids")
    Call<GetBizConvByIdsResponse> getConversationByIds(@Body GetBizConvByIdsRequest request);

    @POST("/api/v4/biz_chat/mark_chat_as_read")
    Call<BaseResponse> markChatAsRead(@Body MarkChatAsReadRequest request);
}

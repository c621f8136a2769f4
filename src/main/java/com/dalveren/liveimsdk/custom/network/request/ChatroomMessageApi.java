package com.dalveren.liveimsdk.custom.network.request;

import com.dalveren.liveimsdk.custom.bean.PublicScreenMessageInfo;
import com.dalveren.liveimsdk.custom.network.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.f;
import retrofit2.http.t;

public interface ChatroomMessageApi {
    @f("api/v1/fetch/chatroom/{chatroom_id}/message")
    Call<ApiResponse<PublicScreenMessageInfo>> fetchMessages(
            @Path("chatroom_id") String chatroomId, @t("uuid") String uuid, @t("timestamp") long timestamp);
}

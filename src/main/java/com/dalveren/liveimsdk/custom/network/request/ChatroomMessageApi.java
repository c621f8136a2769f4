/*
 * Declares the Retrofit GET call for a chatroom's messages. The chatroom id fills the path
 * segment, and uuid and timestamp are sent as query parameters. The body arrives wrapped in an
 * ApiResponse.
 */
package com.dalveren.liveimsdk.custom.network.request;

import com.dalveren.liveimsdk.custom.bean.PublicScreenMessageInfo;
import com.dalveren.liveimsdk.custom.network.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChatroomMessageApi {
    @GET("api/v1/fetch/chatroom/{chatroom_id}/message")
    Call<ApiResponse<PublicScreenMessageInfo>> fetchMessages(
            @Path("chatroom_id") String chatroomId, @Query("uuid") String uuid, @Query("timestamp") long timestamp);
}

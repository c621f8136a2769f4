/*
 * Retrofit interface for searching chat messages with one POST.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ChatSearchRequest;
import com.dalveren.app.network.http.data.ChatSearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatSearchApi {
    @POST("api/v4/chat/chat_msg_search")
    Call<ChatSearchResponse> chatMsgSearch(@Body ChatSearchRequest request);
}

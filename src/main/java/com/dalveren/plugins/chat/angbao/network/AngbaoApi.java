/*
 * Retrofit interface: getAngbaoDetails POSTs its request object as the body to the chat angbao
 * details endpoint and returns a Call, which the caller must execute or enqueue.
 */
package com.dalveren.plugins.chat.angbao.network;

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsRequest;
import com.dalveren.plugins.chat.angbao.data.ChatGetAngbaoDetailsResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AngbaoApi {

    @POST("/api/v4/chat/chat_get_angbao_details")
    Call<ChatGetAngbaoDetailsResponse> getAngbaoDetails(
        @Body ChatAngbaoDetailsRequest chatAngbaoDetailsRequest
    );

}

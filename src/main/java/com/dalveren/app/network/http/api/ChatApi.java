package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.chat.ChatImageConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatImageConfigResponse;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigResponse;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedResponse;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionResponse;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsResponse;
import com.dalveren.app.network.http.data.chat.ReportFaqBotRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The chat service's HTTP calls (the TCP link carries the messages themselves).
 */
public interface ChatApi {
    @POST("/api/v4/chat/get_live_streaming_session")
    Call<GetLiveStreamingSessionResponse> getLiveStreamingSession(@Body GetLiveStreamingSessionRequest request);

    @POST("/api/v4/chat/get_unread_convs_by_ids")
    Call<GetUnreadConvsByIdsResponse> getUnreadConvsByIds(@Body GetUnreadConvsByIdsRequest request);

    @POST("/api/v4/chat/check_user_blocked")
    Call<CheckUserBlockedResponse> checkUserBlocked(@Body CheckUserBlockedRequest request);

    @POST("/api/v4/chat/get_chat_video_config")
    Call<ChatVideoConfigResponse> getChatVideoConfig(@Header("x-csrftoken") String csrfToken,
                                                     @Header("referer") String referer,
                                                     @Body ChatVideoConfigRequest request);

    @POST("/api/v4/chat/get_chat_image_config")
    Call<ChatImageConfigResponse> getChatImageConfig(@Header("x-csrftoken") String csrfToken,
                                                     @Header("referer") String referer,
                                                     @Body ChatImageConfigRequest request);

    @POST("/api/v4/chat/report_faq_bot")
    Call<BaseResponse> reportFaqBot(@Body ReportFaqBotRequest request);
}

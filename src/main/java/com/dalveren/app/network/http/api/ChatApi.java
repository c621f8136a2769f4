package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.chat.ChatImageConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatImageConfigResponse;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigRequest;
import com.dalveren.app.network.http.data.chat.ChatVideoConfigResponse;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedRequest;
import com.dalveren.app.network.http.data.chat.CheckUserBlockedResponse;
import com.dalveren.app.network.http.data.chat.GetChatGlobalConfigResponse;
import com.dalveren.app.network.http.data.chat.GetFaqSessionRequest;
import com.dalveren.app.network.http.data.chat.GetFaqSessionResponse;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest;
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionResponse;
import com.dalveren.app.network.http.data.chat.GetMessageByIdsRequest;
import com.dalveren.app.network.http.data.chat.GetMessageByIdsResponse;
import com.dalveren.app.network.http.data.chat.OnEnterConversationRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsRequest;
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsResponse;
import com.dalveren.app.network.http.data.chat.ReportFaqBotRequest;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.GetUnrepliedConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.ListUnreadConvsByTimestampRequest;
import com.dalveren.app.network.http.data.chat.ListUnreadConvsByTimestampResponse;
import com.dalveren.app.network.http.data.chat.GetOrderReturnStatusListRequest;
import com.dalveren.app.network.http.data.chat.GetOrderReturnStatusListResponse;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundRequest;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundResponse;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdRequest;
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdResponse;
import com.dalveren.app.network.http.data.chat.ClearConversationRequest;
import com.dalveren.app.network.http.data.chat.DeleteMessageRequest;
import com.dalveren.app.network.http.data.chat.DeleteMessageResponse;
import com.dalveren.app.network.http.data.chat.BlockAdsRequest;
import com.dalveren.app.network.http.data.chat.BlockUserRequest;
import com.dalveren.app.network.http.data.chat.GetUpdatedConversationRequest;
import com.dalveren.app.network.http.data.chat.GetUpdatedConversationResponse;
import com.dalveren.app.network.http.data.chat.GetUserLastSeenRequest;
import com.dalveren.app.network.http.data.chat.GetUserLastSeenResponse;
import com.dalveren.app.network.http.data.chat.RetryTranslationRequest;
import com.dalveren.app.network.http.data.chat.RetryTranslationResponse;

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

    @POST("/api/v4/chat/block_user")
    Call<BaseResponse> blockUser(@Body BlockUserRequest request);

    @POST("/api/v4/chat/block_ads")
    Call<BaseResponse> blockAds(@Body BlockAdsRequest request);

    @POST("/api/v4/chat/delete_message")
    Call<DeleteMessageResponse> deleteMessage(@Body DeleteMessageRequest request);

    @POST("/api/v4/chat/clear_conversation")
    Call<BaseResponse> clearConversation(@Body ClearConversationRequest request);

    @POST("/api/v4/chat/retry_translation")
    Call<RetryTranslationResponse> retryTranslation(@Body RetryTranslationRequest request);

    @POST("/api/v4/chat/get_user_last_seen")
    Call<GetUserLastSeenResponse> getUserLastSeen(@Body GetUserLastSeenRequest request);

    @POST("/api/v4/chat/get_updated_conversations")
    Call<GetUpdatedConversationResponse> getUpdatedConversations(@Body GetUpdatedConversationRequest request);

    @POST("/api/v4/chat/get_media_message_id_around")
    Call<GetMediaMessageIdAroundResponse> getMediaMessageIdAround(@Body GetMediaMessageIdAroundRequest request);

    @POST("/api/v4/chat/get_media_message_id")
    Call<GetMediaMessageIdResponse> getMediaMessageId(@Body GetMediaMessageIdRequest request);

    @POST("/api/v4/chat/get_order_return_status_list")
    Call<GetOrderReturnStatusListResponse> getOrderReturnStatusList(@Body GetOrderReturnStatusListRequest request);

    @POST("/api/v4/chat/get_unreplied_convs_by_timestamp")
    Call<GetUnrepliedConvsByTimestampResponse> getUnrepliedConvsByTimestamp(@Body GetUnrepliedConvsByTimestampRequest request);

    @POST("/api/v4/chat/list_unread_convs_by_timestamp")
    Call<ListUnreadConvsByTimestampResponse> listUnreadConvsByTimestamp(@Body ListUnreadConvsByTimestampRequest request);

    @POST("/api/v4/chat/get_faq_session")
    Call<GetFaqSessionResponse> getFaqSession(@Body GetFaqSessionRequest request);

    @POST("/api/v4/chat/get_messages_by_ids")
    Call<GetMessageByIdsResponse> getMessageByIds(@Body GetMessageByIdsRequest request);

    @POST("/api/v4/chat/get_chat_global_config")
    Call<GetChatGlobalConfigResponse> getChatGlobalConfig();

    @POST("/api/v4/chat/on_enter_conversation")
    Call<BaseResponse> onEnterConversation(@Body OnEnterConversationRequest request);
}

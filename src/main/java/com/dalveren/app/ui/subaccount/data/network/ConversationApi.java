package com.dalveren.app.ui.subaccount.data.network;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.ui.subaccount.data.network.model.BizConvWrapper;
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest;
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyResponse;
import com.dalveren.app.ui.subaccount.data.network.model.GetDistributionStatusResponse;
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConvInfosRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationIdResponse;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterResponse;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByIdRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByIdResponse;
import com.dalveren.app.ui.subaccount.data.network.model.GetConvsInfoResponse;
import com.dalveren.app.ui.subaccount.data.network.model.MarkConversationRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The sub-account (agent) chat service's HTTP calls, created from the shared Retrofit by
 * SubAccountApiFactory. The tree names none of these endpoints: every path below is a guess,
 * placed beside ChatApi's "/api/v4/chat/" calls and named after the method.
 */
public interface ConversationApi {
    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/get_conv_infos")
    Call<GetConvsInfoResponse> getConvInfos(@Body GetConvInfosRequest request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/get_conversation_list_by_filters")
    Call<GetConversationListByFilterResponse> getConversationListByFilters(@Body GetConversationListByFilterRequest request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/get_conversation_list_by_ids")
    Call<GetConversationListByIdResponse> getConversationListByIds(@Body GetConversationListByIdRequest request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/get_conversation_id")
    Call<GetConversationIdResponse> getConversationId(@Body BizConvWrapper request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/set_conversation_status")
    Call<BaseResponse> setConversationStatus(@Body SetConversationStatusRequest request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/distribution_ready")
    Call<DistributionReadyResponse> distributionReady(@Body DistributionReadyRequest request);

    /** Path is a guess. The agent's distribution status ("working", "hang_up", "offline"). */
    @POST("/api/v4/chat/subaccount/get_distribution_status")
    Call<GetDistributionStatusResponse> getDistributionStatus(@Body DistributionReadyRequest request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/set_distribution_status")
    Call<GetDistributionStatusResponse> setDistributionStatus(@Body SetDistributionStatusRequest request);

    /** Path is a guess. Marks the conversation read up to msg_id. */
    @POST("/api/v4/chat/subaccount/mark_conversation_read")
    Call<BaseResponse> markConversationRead(@Body MarkConversationRequest request);

    /** Path is a guess. */
    @POST("/api/v4/chat/subaccount/clear_conversation")
    Call<BaseResponse> clearConversation(@Body MarkConversationRequest request);
}

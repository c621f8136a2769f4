package com.dalveren.plugins.chat.cointransfer.network;

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsRequest;
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CoinTransferApi {

    /**
     * The details of several coin transfer messages in one request, as the angbao and money
     * transfer details are fetched.
     */
    @POST("/api/v4/chat/chat_get_coin_transfer_details")
    Call<ChatGetCoinTransferDetailsResponse> getCoinTransferDetails(
        @Body ChatGetCoinTransferDetailsRequest chatGetCoinTransferDetailsRequest
    );

}

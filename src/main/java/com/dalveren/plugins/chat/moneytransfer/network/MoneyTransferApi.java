/*
 * Retrofit interface that POSTs a TransactionStatusRequest as the body and returns a Call of
 * TransactionStatusResponse for the caller to execute or enqueue.
 */
package com.dalveren.plugins.chat.moneytransfer.network;

import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusRequest;
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MoneyTransferApi {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any path the base URL has.
     */
    @POST("/api/v4/chat/chat_get_money_transfer_details")
    Call<TransactionStatusResponse> getMoneyTransferDetails(
        @Body TransactionStatusRequest transactionStatusRequest
    );

}

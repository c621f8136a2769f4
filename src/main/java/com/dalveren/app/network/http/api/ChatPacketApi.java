package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.chat.GetItemBatchRequest;
import com.dalveren.app.network.http.data.chat.GetItemBatchResponse;
import com.dalveren.app.network.http.data.chat.GetItemDetailRequest;
import com.dalveren.app.network.http.data.chat.GetItemDetailResponse;
import com.dalveren.app.network.http.data.chat.GetItemSnapshotRequest;
import com.dalveren.app.network.http.data.chat.GetItemSnapshotResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The item data that chat messages carry (products and their order-time snapshots).
 */
public interface ChatPacketApi {
    @POST("/api/v4/chat/get_item_snapshot")
    Call<GetItemSnapshotResponse> getItemSnapshot(@Body GetItemSnapshotRequest request);

    @POST("/api/v4/chat/get_item_detail")
    Call<GetItemDetailResponse> getItemDetail(@Body GetItemDetailRequest request);

    @POST("/api/v4/chat/get_item_batch")
    Call<GetItemBatchResponse> getItemBatch(@Body GetItemBatchRequest request);
}

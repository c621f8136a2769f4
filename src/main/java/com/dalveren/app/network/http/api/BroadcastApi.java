package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistRequest;
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Whether a chat partner is on the broadcast whitelist.
 */
public interface BroadcastApi {
    @POST("/api/v4/chat/broadcast/check_whitelist")
    Call<BroadcastWhitelistResponse> getWhitelist(@Body BroadcastWhitelistRequest request);
}

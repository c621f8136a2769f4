package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.CoinDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The user's coin balance.
 */
public interface CoinApi {
    @GET("/api/v4/coin/get_user_coins")
    Call<CoinDataResponse> getCoin();
}

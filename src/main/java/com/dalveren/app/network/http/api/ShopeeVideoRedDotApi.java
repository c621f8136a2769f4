package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The red dot on the video tab; the caller passes the full address of the endpoint.
 */
public interface ShopeeVideoRedDotApi {
    @GET
    Call<ShopeeVideoTabRedDotResponse> getRedDotStatus(@Url String url,
                                                       @Query("last_dismissed_timestamp") long lastDismissedTimestamp);
}

package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BottomTabBarMessageResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The bottom tab bar's messages (badges and their animations), which the home shell caches for an
 * hour.
 */
public interface BottomTabBarApi {
    @GET("api/v4/pages/bottom_tab_bar_messages")
    Call<BottomTabBarMessageResponse> fetchBottomBarMessages();
}

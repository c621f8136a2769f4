package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The feature toggles of one (consumer) user; business accounts use {@link TobFeatureToggleApi}.
 */
public interface FeatureToggleAPI {
    @GET("api/v4/platform/get_ft")
    Call<FeatureToggleResponse> fetchFeatureToggle(@Query("userid") long userId);
}

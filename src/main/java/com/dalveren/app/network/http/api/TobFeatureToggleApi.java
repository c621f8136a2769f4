/*
 * Retrofit interface that fetches feature toggles for one user id.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TobFeatureToggleApi {
    /**
     * A null userId leaves out the userid query parameter entirely.
     */
    @GET("api/v4/platform/get_tob_ft")
    Call<FeatureToggleResponse> getTobFeatureToggle(@Query("userid") Long userId);
}

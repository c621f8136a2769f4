package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.integration.IntegrationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The third-party accounts that can be linked to the user's account.
 */
public interface IntegrationApi {
    @GET("/api/v4/account/get_integration_list")
    Call<IntegrationResponse> getIntegrationList();
}

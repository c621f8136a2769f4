package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The feature toggles known to one environment; the graph makes one instance for the live
 * environment and one for the others.
 */
public interface FeatureApi {
    @GET("/api/v4/feature_toggle/get_mapping")
    Call<FeatureToggleMappingResponse> getFeatureToggleMapping();
}

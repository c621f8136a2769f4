/*
 * Retrofit interface for fetching A/B testing configuration: one fixed endpoint, and one POST to a
 * URL chosen by the caller.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.abt.model.AbtV2ConfigResponse;
import com.dalveren.app.network.http.data.ABTestingConfigResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AbTestingApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path.
     */
    @GET("api/v4/deep_platform/ab_test/get_all_layer_configs")
    Call<ABTestingConfigResponse> getAllLayerConfigs();

    /**
     * The caller supplies the whole URL, the raw body and any extra headers; entries in the map
     * become request headers.
     */
    @POST
    Call<AbtV2ConfigResponse> postUrl(@Url String url, @Body RequestBody requestBody, @HeaderMap Map<String, Object> headers);
}

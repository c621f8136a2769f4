package com.dalveren.app.util.client

import com.dalveren.app.network.http.api.FeatureToggleService
import com.dalveren.app.network.http.api.MerchantFeatureToggleAPIV0
import com.dalveren.app.network.http.data.FeatureToggleResponse
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Exposes MerchantFeatureToggleAPIV0 through FeatureToggleService. The Retrofit proxy is created
 * once per client.
 */
class FeatureToggleV0Client(retrofit: Retrofit) : FeatureToggleService {
    private val api = retrofit.create(MerchantFeatureToggleAPIV0::class.java)
    override fun fetchFeatureToggle(userId: Long): Call<FeatureToggleResponse> {
        return api.fetchFeatureToggle(userId)
    }
}

package com.dalveren.app.util.client

import com.dalveren.app.network.http.api.FeatureToggleAPI
import com.dalveren.app.network.http.api.TobFeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggleResponse
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Exposes TobFeatureToggleApi through FeatureToggleAPI. The Retrofit proxy is created
 * once per client.
 */
class FeatureToggleV0Client(retrofit: Retrofit) : FeatureToggleAPI {
    private val api = retrofit.create(TobFeatureToggleApi::class.java)
    override fun fetchFeatureToggle(userId: Long): Call<FeatureToggleResponse> {
        return api.getTobFeatureToggle(userId)
    }
}

/*
 * Builds the cookie API client lazily from the registry's shared Retrofit instance and turns
 * preference responses into results. Successful bodies are written as JSON to the cache entry that
 * CookieStoreHolder reads back.
 */
package com.dalveren.cookiesmanager.remote

import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse
import com.dalveren.cookiesmanager.store.CookieStoreHolder
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.util.GsonUtil
import retrofit2.Response

internal class CookiePreferenceRepository {

    /**
     * Not evaluated until getApiService is first called; moduleRegistry must be set by then or the
     * !! throws.
     */
    private val retrofitLazy = lazy {
        moduleRegistry!!.networkModule.retrofit
    }

    private val apiServiceLazy = lazy {
        retrofitLazy.value.create(CookieApi::class.java)
    }

    fun getApiService(): CookieApi {
        return apiServiceLazy.value
    }

    fun handlePreferencesResponse(response: Response<CookieGetPreferencesResponse>): CookieResult<CookieGetPreferencesResponse> {
        val data = response.body()
        if (data?.isSuccess == true && data.data != null) {
            // Store the successful response as JSON so it can be read back later
            val cache = CookieStoreHolder.cacheLazy.value.cache
            cache.prefs.edit().putString(cache.key, GsonUtil.GSON.toJson(data, cache.typeToken.type)).apply()
            return CookieResult.Success(data)
        }
        // A null body, or one without error fields, falls back to code -1 and an empty message.
        return CookieResult.Failure(data?.errorCode ?: -1, data?.errorMessage ?: "")
    }

}

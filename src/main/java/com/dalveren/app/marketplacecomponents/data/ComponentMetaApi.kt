package com.dalveren.app.marketplacecomponents.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Where a feature component's definition bundle is fetched: its zip URL and when it last changed,
 * for the given component and render language id.
 */
interface ComponentMetaApi {
    @GET("api/v4/feature_component/get_meta")
    fun fetchMeta(
        @Query("component_name") componentName: String,
        @Query("language_id") languageId: Int
    ): Call<GetFeatureComponentMetaResponse>
}

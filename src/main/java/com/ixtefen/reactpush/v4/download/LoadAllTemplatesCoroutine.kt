package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.data.ManifestInfoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The manifest-info API: given the platform version, the current snapshot and the image density,
 * it answers the newest manifest info (none when the snapshot is current).
 */
internal interface LoadAllTemplatesCoroutine {
    @POST("api/v4/rn/manifest_info")
    fun fetchManifestInfo(@Body request: ManifestInfoRequest): Call<ManifestInfoResponse>
}

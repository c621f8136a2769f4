/*
 * Fetches a feature component's zip URL and modification time from ComponentMetaApi by turning
 * Retrofit's callback into a suspend call. fetchComponentMeta calls requestComponentMeta, which
 * maps the render type to a numeric language id, enqueues the request and resumes the coroutine
 * from the callback. Cancelling the coroutine also cancels the HTTP call. Any failure other than
 * cancellation, an HTTP error, or a body that is not a success returns null instead of throwing.
 */
package com.dalveren.app.marketplacecomponents

import com.dalveren.app.marketplacecomponents.data.ComponentMetaApi
import com.dalveren.app.marketplacecomponents.data.GetFeatureComponentMetaResponse
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver
import com.dalveren.marketplacecomponents.core.RenderType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resumeWithException

class ShopeeFeatureComponentDefinitionResolver(
    private val api: ComponentMetaApi
) : FeatureComponentDefinitionResolver() {
    override suspend fun fetchComponentMeta(
        componentName: String,
        renderType: RenderType
    ): FeatureComponentDefinitionResolver.ZipUrlInfo? {
        // Cancellation is rethrown so the caller's coroutine still stops, while network, mapping
        // or callback errors all become a null response.
        val response = runCatching {
            requestComponentMeta(componentName, renderType)
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        if (response?.isSuccessful == true) {
            val body = response.body()
            if (body?.isSuccess() == true) {
                val zipUrl = body.data.meta.zipUrl
                val modifiedAt = body.data.meta.modifiedAt
                return FeatureComponentDefinitionResolver.ZipUrlInfo(zipUrl, modifiedAt)
            }
        }
        return null
    }

    private suspend fun requestComponentMeta(
        componentName: String,
        renderType: RenderType
    ): Response<GetFeatureComponentMetaResponse> =
        suspendCancellableCoroutine {
            // Render type ordinal 0 sends 80 and ordinal 1 sends 66. Any other ordinal throws
            // inside the coroutine block, and fetchComponentMeta's runCatching turns that into
            // null.
            val languageId = when (renderType.ordinal) {
                0 -> 80
                1 -> 66
                else -> throw NoWhenBranchMatchedException()
            }
            val call = api.fetchMeta(componentName, languageId)
            // This is registered before enqueue, so a cancellation that arrives while the request
            // is in flight aborts the Retrofit call.
            it.invokeOnCancellation { call.cancel() }
            call
                .enqueue(object : Callback<GetFeatureComponentMetaResponse> {
                    override fun onResponse(
                        call: Call<GetFeatureComponentMetaResponse>,
                        response: Response<GetFeatureComponentMetaResponse>
                    ) {
                        it.resumeWith(Result.success(response))
                    }

                    override fun onFailure(
                        call: Call<GetFeatureComponentMetaResponse>,
                        t: Throwable
                    ) {
                        it.resumeWithException(t)
                    }
                })
        }
}

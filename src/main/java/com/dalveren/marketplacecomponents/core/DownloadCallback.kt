/*
 * Bridges the callback-style HTTP client to a suspended coroutine: each callback resumes the
 * wrapped continuation once, either with the response or with the IOException.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.shopeenetwork.common.TypedCallback
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class DownloadCallback(
    private val continuation: CancellableContinuation<HttpResponse2>
) : HttpCallback {

    override fun onFailure(call: TypedCallback<HttpRequest, HttpResponse2>, e: IOException) {
        // The IOException is rethrown at the suspension point, so callers of fetchResponse see it
        // as a thrown exception.
        continuation.resumeWithException(e)
    }

    override fun onResponse(
        call: TypedCallback<HttpRequest, HttpResponse2>,
        response: HttpResponse2
    ) {
        continuation.resume(response)
    }
}

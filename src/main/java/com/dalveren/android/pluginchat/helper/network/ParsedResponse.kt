package com.dalveren.android.pluginchat.helper.network

import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.shopeenetwork.common.http.HttpResponse2 as HttpResponse

class ParsedResponse<T>(
    private val response: HttpResponse?,
    private val responseClass: Class<T>
) {
    /**
     * The body is read and parsed only on the first read of body. A missing body or unparseable JSON
     * gives null instead of throwing.
     */
    private val parsedBody by lazy {
        response?.body?.string()?.let { kotlin.runCatching { GsonUtils.gson.fromJson(it, responseClass) }.getOrNull() }
    }

    /**
     * A missing response counts as a failure.
     */
    val isSuccessful: Boolean
        get() = response?.success ?: false

    val body: T?
        get() = parsedBody
}

/*
 * Holds a finished response and reads its body text once, at construction, so parseBody can decode
 * it with Gson as often as needed. Decode failures return null instead of throwing.
 */
package com.dalveren.pluginaccount.helper

import com.dalveren.pluginaccount.util.GsonUtils
import com.dalveren.shopeenetwork.common.http.HttpResponse2

class ParsedResponse<T>(
    val response: HttpResponse2?,
    val responseClass: Class<T>
) {
    val json = response?.body?.string()

    fun parseBody(): T? {
        return runCatching {
            GsonUtils.gson.fromJson(json, responseClass)
        }.getOrNull()
    }

    val isSuccess
        get() = response?.success ?: false
}

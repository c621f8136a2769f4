/*
 * Pairs a prepared call with the class its JSON reply decodes into. Nothing is sent until
 * toParsedResponse runs the call synchronously.
 */
package com.dalveren.pluginaccount.helper

import com.dalveren.shopeenetwork.common.http.HttpRequestAction
import com.dalveren.shopeenetwork.common.http.HttpResponse2

internal class TypedRequest<T>(
    val request: HttpRequestAction?,
    val responseClass: Class<T>
) {
    fun toParsedResponse(): ParsedResponse<T> {
        // A null call, or a result that isn't an HttpResponse2, gives a null response, which
        // ParsedResponse reports as not successful.
        val response = request?.execute() as? HttpResponse2
        return ParsedResponse(response, responseClass)
    }
}

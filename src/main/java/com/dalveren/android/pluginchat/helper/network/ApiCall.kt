/*
 * Pairs a nullable request action with a result class; toResponse executes it, or passes null when
 * it is absent, into ParsedResponse.
 */
package com.dalveren.android.pluginchat.helper.network

import com.dalveren.shopeenetwork.common.http.HttpRequestAction
import com.dalveren.shopeenetwork.common.http.HttpResponse2 as HttpResponse

class ApiCall<T>(private val call: HttpRequestAction?, private val responseClass: Class<T>) {

    fun toResponse() =
        ParsedResponse(
            call?.execute() as HttpResponse?,
            responseClass
        )
}

package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.Outcome
import com.dalveren.shopeenetwork.common.Protocol2

/**
 * A holder for the response of an HTTP request.
 */
open class HttpResponse2(
    val request: HttpRequest,
    val protocol: Protocol2,
    val code: Int,
    val message: String,
    val handshake: Handshake2?,
    val body: ResponseBody2?,
    val headers: List<HttpHeader>,
    val sentRequestAtMillis: Long,
    val receivedResponseAtMillis: Long
) : Outcome(code in 200..299) // Any 2xx code counts as success

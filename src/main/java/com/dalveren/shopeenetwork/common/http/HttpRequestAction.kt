/*
 * Binds one HttpRequest to execution, either reporting through an HttpCallback or returning an
 * Outcome synchronously.
 */
package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.Outcome
import com.dalveren.shopeenetwork.common.TypedCallback

abstract class HttpRequestAction(val request: HttpRequest) :
    TypedCallback<HttpRequest, HttpResponse2> {
    abstract fun execute(callback: HttpCallback)

    /** Runs the request on the calling thread. */
    abstract fun execute(): Outcome
}

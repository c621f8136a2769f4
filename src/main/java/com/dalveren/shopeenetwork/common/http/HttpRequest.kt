/*
 * Describes an HTTP request assembled through a Builder that defaults to GET, an empty URL and no
 * body. method checks the method/body pairing, post builds a body from a string supplier, and
 * build copies the builder's fields into the request. The request's headers field is the builder's
 * list itself, so later builder changes show in requests already built.
 */
package com.dalveren.shopeenetwork.common.http

import com.dalveren.shopeenetwork.common.RequestBase

/**
 * An HTTP request.
 */
open class HttpRequest private constructor(builder: Builder) : RequestBase() {

    companion object {}

    class Builder {
        var url: String = ""
        var headers: MutableList<HttpHeader> = ArrayList()
        var method: String = "GET"
        var body: HttpRequestBody? = null
        /**
         * No builder method sets this; callers assign it directly.
         */
        var certificatePinner: HttpCertificatePinner? = null

        fun addHeaders(httpHeaders: List<HttpHeader>): Builder {
            headers.addAll(httpHeaders)
            return this
        }

        fun build(): HttpRequest {
            return HttpRequest(this)
        }

        fun get(): Builder {
            this.method("GET", null)
            return this
        }

        /**
         * Sets the method of the request and its body, checking that the two fit together.
         */
        fun method(method: String, body: HttpRequestBody?): Builder {
            // Method names are compared case-sensitively, so "get" with a body passes the next
            // check.
            require(method.isNotEmpty()) { "method $method cannot be empty." }
            require(!(body != null && (method == "GET" || method == "HEAD"))) { "method $method must not have a request body." }
            // method("POST", null) throws IllegalArgumentException, while DELETE accepts either a
            // body or none.
            require(!(body == null && (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT"))) { "method $method must have a request body." }
            this.method = method
            this.body = body
            return this
        }

        fun post(
            mediaType: HttpMediaType,
            body: () -> String
        ): Builder {
            // The supplier runs once, right away, when post is called.
            val requestBody = HttpRequestBody.create(body(), mediaType)
            this.method("POST", requestBody)
            return this
        }

        fun url(url: String): Builder {
            this.url = url
            return this
        }
    }

    val url: String = builder.url
    val headers: MutableList<HttpHeader> = builder.headers
    val method: String = builder.method
    val requestBody: HttpRequestBody? = builder.body
    val certificatePinner: HttpCertificatePinner? = builder.certificatePinner

    /**
     * Timeouts and retry print as null because this class stores none of them.
     */
    override fun toString(): String {
        return "HttpRequest(" +
            "url='$url', " +
            "headers=$headers, " +
            "method='$method', " +
            "requestBody=$requestBody, " +
            "connectTimeout=${null}, " +
            "readTimeout=${null}, " +
            "retryOnConnectionFailure=${null}" +
            ')'
    }
}

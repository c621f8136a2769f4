/*
 * Identifies a request by a random UUID string created per instance; equality and hash depend only
 * on requestID, which is mutable, so reassigning it changes both.
 */
package com.dalveren.shopeenetwork.common.http

import java.util.UUID

class HttpRequestTag {
    var requestID: String = UUID.randomUUID().toString()

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is HttpRequestTag -> false
        requestID != other.requestID -> false
        else -> true
    }

    override fun hashCode(): Int {
        return requestID.hashCode()
    }

    override fun toString(): String {
        return "HttpRequestTag(" +
            "requestID=$requestID" +
            ')'
    }
}

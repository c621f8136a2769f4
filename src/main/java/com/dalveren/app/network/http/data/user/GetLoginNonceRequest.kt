package com.dalveren.app.network.http.data.user

/** The nonce request carries nothing; EMPTY is the one instance that is sent. */
class GetLoginNonceRequest {
    companion object {
        @JvmField
        val EMPTY = GetLoginNonceRequest()
    }
}

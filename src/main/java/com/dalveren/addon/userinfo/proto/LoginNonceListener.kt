package com.dalveren.addon.userinfo.proto

/** Hears the end of a login nonce request: a result from the server, or what was thrown. */
interface LoginNonceListener {
    fun onResult(nonceResult: LoginNonceResult)

    fun onError(t: Throwable)
}

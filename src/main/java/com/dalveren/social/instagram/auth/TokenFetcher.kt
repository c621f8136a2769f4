package com.dalveren.social.instagram.auth

import okhttp3.OkHttpClient

/**
 * Trades the authorization code of the Instagram auth page for an access token; the outcome comes
 * back through the callback.
 */
interface TokenFetcher {
    fun fetchToken(client: OkHttpClient, code: String, redirectUri: String, callback: Callback)

    interface Callback {
        fun result(result: TokenResult)
    }
}

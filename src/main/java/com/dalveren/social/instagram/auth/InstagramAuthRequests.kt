package com.dalveren.social.instagram.auth

import android.content.Context
import okhttp3.HttpUrl
import java.io.IOException

internal fun createTokenStore(context: Context) = TokenStore(context)

/**
 * Keeps the token that the fetch brings for the auth's user and tells its listener on the main
 * thread; a failed fetch is handed on with its code and message.
 */
internal fun createTokenFetcherCallback(auth: InstagramAuthImpl) = object : TokenFetcher.Callback {
    override fun result(result: TokenResult) {
        when (result) {
            is TokenResult.Success -> {
                auth.tokenStore.replaceToken(auth.userId,
                    UserToken(auth.userId, result.accessToken, result.expiryTimeMillis))
                auth.handler.post { auth.authListener?.onSuccess(result.accessToken) }
            }
            is TokenResult.Failed -> auth.handler.post { auth.authListener?.onError(result.code, result.msg) }
        }
    }
}

/** Query of the long-lived token refresh. */
internal fun renewRequestBuilder(token: UserToken): HttpUrl.Builder.() -> Unit = {
    addQueryParameter("grant_type", "ig_refresh_token")
    addQueryParameter("access_token", token.value)
}

internal fun renewErrorHandler(listener: InstagramAuth.TokenListener): (IOException) -> Unit = {
    listener.onError(-1, it.message ?: "Unknown Error")
}

/*
 * Swaps an Instagram authorization code for an access token by calling the marketplace backend
 * endpoint with the code and redirect URI. fetchToken builds and normalizes the request URL. It
 * then sends the request through the application's own network stack when that is secure and
 * configured, and through the OkHttp client passed in otherwise. The two nested callback classes
 * turn a response from each stack into a TokenResult with the same error codes. Those codes are -1
 * for an HTTP failure, -2 for no data and no code, -3 for an I/O error and -4 for a parse error.
 * The outcome is delivered to TokenFetcher.Callback without blocking the caller.
 */
package com.dalveren.app.instagram.newapi

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.shopeenetwork.common.TypedCallback
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import com.dalveren.social.instagram.auth.TokenFetcher
import com.dalveren.social.instagram.auth.TokenResult
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class InstagramFetcher : TokenFetcher {
    /**
     * The response envelope. A non-null data object means success, and otherwise code and
     * error_msg fill the failure.
     */
    data class TokenResponse(
        @SerializedName("code") val code: Int?,
        @SerializedName("data") val data: TokenData?,
        @SerializedName("error_msg") val error_msg: String?
    )

    /**
     * expires_in is a lifetime in seconds, which the callbacks turn into an absolute time in
     * milliseconds.
     */
    data class TokenData(
        @SerializedName("user_id") val user_id: String?,
        @SerializedName("access_token") val access_token: String?,
        @SerializedName("token_type") val token_type: String?,
        @SerializedName("expires_in") val expires_in: Long
    )

    /**
     * Adapts the application's network callback to TokenFetcher.Callback.
     */
    class ApiCallback(private val callback: TokenFetcher.Callback) : HttpCallback {
        override fun onFailure(
            call: TypedCallback<HttpRequest, HttpResponse2>,
            e: IOException
        ) {
            // Transport errors map to -3. The exception message is used when present, with a fixed
            // text as the fallback.
            callback.result(TokenResult.Failed(-3, e.message ?: "Api call failed"))
        }

        override fun onResponse(call: TypedCallback<HttpRequest, HttpResponse2>, response: HttpResponse2) {
            if (!response.success) {
                // The body is closed before reporting, since it will not be read on this path.
                response.body?.close()
                callback.result(TokenResult.Failed(-1, "Api response was unsuccessful"))
                return
            }
            val tokenResponse: TokenResponse
            try {
                // A parse error maps to -4. The body string is read only once, here.
                tokenResponse = Gson().fromJson<TokenResponse>(
                    response.body?.string(),
                    TokenResponse::class.java
                )
            } catch (e: Exception) {
                callback.result(TokenResult.Failed(-4, "Exception while parsing response"))
                return
            }
            val tokenResult = tokenResponse.data?.let {
                // expires_in is in seconds; 3600 gives now + 3,600,000 ms. Any data object counts
                // as success, even with a null token (passed on empty), and a missing expires_in
                // leaves 0, so the expiry equals now.
                TokenResult.Success(it.access_token.orEmpty(), it.token_type.orEmpty(), System.currentTimeMillis() + it.expires_in * 1000)
            } ?: TokenResult.Failed(
                tokenResponse.code ?: -2,
                tokenResponse.error_msg ?: "Unknown error"
            )

            // Each response that reaches this point produces exactly one result call.
            callback.result(tokenResult)
        }
    }

    /**
     * Same mapping as ApiCallback, but for responses from the OkHttp client passed to fetchToken.
     */
    class ClientCallback(private val callback: TokenFetcher.Callback) : okhttp3.Callback {

        override fun onFailure(call: Call, e: IOException) {
            callback.result(TokenResult.Failed(-3, e.message ?: "Api call failed"))
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                // Closing the unread response releases its connection before the -1 failure is
                // reported.
                response.close()
                callback.result(TokenResult.Failed(-1, "Api response was unsuccessful"))
                return
            }
            val tokenResponse: TokenResponse
            try {
                tokenResponse = Gson().fromJson<TokenResponse>(
                    response.body()?.string(),
                    TokenResponse::class.java
                )
            } catch (e: Exception) {
                callback.result(TokenResult.Failed(-4, "Exception while parsing response"))
                return
            }
            val tokenResult = tokenResponse.data?.let {
                // For example, {"code":5,"error_msg":"bad"} with no data gives Failed(5, "bad").
                // {} gives Failed(-2, "Unknown error").
                TokenResult.Success(it.access_token.orEmpty(), it.token_type.orEmpty(), System.currentTimeMillis() + it.expires_in * 1000)
            } ?: TokenResult.Failed(
                tokenResponse.code ?: -2,
                tokenResponse.error_msg ?: "Unknown error"
            )

            callback.result(tokenResult)
        }

    }

    /**
     * Returns without waiting for the token. The result arrives later on whichever thread the
     * chosen network stack calls back on.
     */
    override fun fetchToken(
        client: OkHttpClient,
        code: String,
        redirectUri: String,
        callback: TokenFetcher.Callback
    ) {
        val directory = "https://www.marketplace.example/"
        // directory already ends with a slash and the template adds another; the string is
        // normalized below before use. The code and redirect URI are URL-encoded as query
        // parameter values.
        val urlString =
            "$directory/api/v2/authentication/get_instagram_access_token?code=${URLEncoder.encode(code, "UTF-8")}&redirect_url=${URLEncoder.encode(redirectUri, "UTF-8")}"

        // Normalize the path of the request URL
        val normalizedUrlString = URL(urlString).toURI().normalize().toString()
        // The application singleton decides which stack is used for the request.
        val app = ShopeeApplication.get()
        val networkManager = app.appSession.networkManager()
        // The application stack is used only when the network manager is secure and its HTTP
        // config is non-null. Otherwise control falls through to the client argument.
        if (networkManager.isSecure) {
            val httpClient = networkManager.httpConfig
            if (httpClient != null) {
                val request = HttpRequest.Builder().apply {
                    url(normalizedUrlString)
                }.build()

                httpClient
                    .newCall(app.shopeeContext, request)
                    .execute(ApiCallback(callback))
                // Returning here makes sure only one request is sent per fetchToken call.
                return
            }
        }

        // Fallback path: enqueue runs the call asynchronously and reports through ClientCallback.
        client.newCall(Request.Builder().url(normalizedUrlString).build())
            .enqueue(ClientCallback(callback))
    }
}

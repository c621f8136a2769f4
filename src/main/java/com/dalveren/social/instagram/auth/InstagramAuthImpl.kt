/*
 * Runs the Instagram OAuth login and keeps one long-lived token per userId in a TokenStore.
 * connect opens the authorize page through authRedirector under request code 1392, and
 * onActivityResult takes the returned code to tokenFetcher, or reports an error or a cancel to
 * authListener. isConnected and getAccessToken read the stored token, disconnect removes it and
 * clears instagram.com cookies, and renewToken refreshes it only after half its life has passed.
 * Set the auth listener before the activity result arrives, or errors and cancels go unreported.
 */
package com.dalveren.social.instagram.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.google.gson.Gson
import com.dalveren.sdk.getAsync
import com.dalveren.social.instagram.api.InstagramAPI
import okhttp3.OkHttpClient
import java.util.Date

internal class InstagramAuthImpl(
    context: Context,
    private val httpClient: OkHttpClient,
    appId: String,
    private val redirectUrl: String,
    private val authRedirector: AuthRedirector,
    private val tokenFetcher: TokenFetcher,
    internal val userId: Long
) : InstagramAuth {

    /**
     * Built once at construction, with response_type=code so the redirect carries an authorization
     * code, which InstagramWebViewClient pulls from the redirect URL.
     */
    private val authUrl = "https://api.instagram.com/oauth/authorize" +
            "?client_id=$appId" +
            "&redirect_uri=$redirectUrl" +
            "&scope=user_profile,user_media" +
            "&response_type=code"

    override fun getAuthUrl() = authUrl

    /**
     * Lazy, so the preferences file is opened on first token access rather than in the
     * constructor.
     */
    internal val tokenStore: TokenStore by lazy { createTokenStore(context) }

    internal var authListener: InstagramAuth.AuthListener? = null

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Created once with this instance and passed to every fetchToken call.
     */
    private val tokenFetcherCallback = createTokenFetcherCallback(this)

    override fun connect(activity: Context) {
        // A stored token that has not yet expired makes connect return at once, with no listener
        // call.
        if (!isConnected()) {
            // The context must be an Activity or the cast throws; 1392 must match the request code
            // checked in onActivityResult.
            authRedirector.redirectToAuthPage(activity as Activity, 1392, getAuthUrl())
        }
    }

    override fun isConnected(): Boolean {
        val instant = Date(System.currentTimeMillis())
        val ltt = tokenStore.findToken(userId)
        // The check is strict: a token whose expiry equals the current millisecond counts as
        // disconnected, and a missing token gives false.
        return ltt?.run { instant.before(Date(expiryTimeMillis)) } ?: false
    }

    override fun disconnect() {
        // Passing null makes replaceToken drop this user's entry without adding one.
        tokenStore.replaceToken(userId, null)

        val cookie = CookieManager.getInstance().getCookie("https://www.instagram.com")

        if (!TextUtils.isEmpty(cookie)) {
            // Each cookie name is kept and its value blanked; for example "sessionid=abc;
            // csrftoken=x" is rewritten as "sessionid=;" and "csrftoken=;".
            cookie.split(";").forEach {
                it.split("=").first().trim { c -> c <= ' ' }.let {
                    CookieManager.getInstance().setCookie("https://www.instagram.com", "$it=;")
                }
            }
            // flush exists from API 21; older devices persist through CookieSyncManager instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        }
    }

    /**
     * Returns the stored value even after it expires, unlike isConnected, which checks expiry.
     */
    override fun getAccessToken(): String? =
        tokenStore.findToken(userId)?.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1392) {
            val authorizationCode = data?.getStringExtra("code")

            if (resultCode == Activity.RESULT_OK && authorizationCode != null) {
                tokenFetcher.fetchToken(httpClient, authorizationCode, redirectUrl, tokenFetcherCallback)
            } else if (resultCode == 3) {
                // The first non-null of error, error_reason and error_description is reported,
                // with code -1.
                authListener?.onError(-1,
                    data?.getStringExtra("error")
                        ?: data?.getStringExtra("error_reason")
                        ?: data?.getStringExtra("error_description")
                        ?: "Unknown Error")
            } else if (resultCode == Activity.RESULT_CANCELED) {
                authListener?.onCancel()
            }
        }
    }

    /**
     * Refreshes only in a window: code 1001 if no token exists, 1000 if it has expired, 1002 if
     * its creation time is in the future, and 1003 if more than half its life remains.
     */
    override fun renewToken(tokenListener: InstagramAuth.TokenListener) {
        val longLivedToken = tokenStore.findToken(userId)
        if (longLivedToken == null) {
            tokenListener.onError(1001,
                "The long lived token does not exist.")
            return
        }

        val now = System.currentTimeMillis()
        if (now > longLivedToken.expiryTimeMillis) {
            tokenListener.onError(1000,
                "The long lived token has expired.")
            return
        }

        if (now < longLivedToken.creationTimeMillis) {
            tokenListener.onError(1002,
                "The long lived token's validity has not started yet.")
            return
        }

        // Example: created at 0 and expiring at 100, at now = 40 the 60 remaining is more than the
        // 40 elapsed, so 1003; at now = 60, 40 is not more than 60, so the request goes ahead.
        if (longLivedToken.expiryTimeMillis - now > now - longLivedToken.creationTimeMillis) {
            tokenListener.onError(1003,
                "The long lived token is still has more than it's half life ahead.")
            return
        }

        httpClient.getAsync(
            "https://graph.instagram.com/refresh_access_token",
            renewRequestBuilder(longLivedToken),
            { response ->
                try {
                    val refreshTokenResponse: InstagramAPI.RefreshTokenResponse?
                    val body = response.body()?.string()
                    if (response.isSuccessful) {
                        refreshTokenResponse = Gson().fromJson(body, InstagramAPI.RefreshTokenResponse::class.java)
                    } else {
                        // Null marks the failure path, so the run block below is skipped after
                        // onError.
                        refreshTokenResponse = null
                        val errorResponse = Gson().fromJson(body, InstagramAPI.ErrorResponse::class.java)
                        tokenListener.onError(errorResponse.error.code, errorResponse.error.message)
                    }

                    refreshTokenResponse?.run {
                        // expiresIn is in seconds and converted to milliseconds, e.g. 3600 gives
                        // now + 3,600,000. The new token's creation time defaults to now, which
                        // restarts the half-life window.
                        val userToken = UserToken(userId, accessToken, System.currentTimeMillis() + expiresIn * 1000)
                        tokenStore.replaceToken(userId, userToken)
                        tokenListener.onSuccess(accessToken)
                    }
                } catch (e: Exception) {
                    // The try also wraps the listener's onSuccess, so an exception thrown there is
                    // reported again through onError.
                    tokenListener.onError(-1, e.message ?: "Unknown Error")
                }
            },
            renewErrorHandler(tokenListener)
        )
    }

    override fun setAuthListener(authListener: InstagramAuth.AuthListener?) {
        this.authListener = authListener
    }
}

/*
 * When its feature toggle is on, rewrites shopee_token values in an outgoing Cookie header so they
 * match the token held in UserDataStore. extractTokens finds the mismatching values, and intercept
 * replaces each one with the stored token. Mismatches are sampled to CrashReporter on the 1st,
 * 11th, 21st and later such occurrences. Any exception during the rewrite is swallowed, and the
 * original request is sent instead.
 */
package com.dalveren.app.network

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.util.CrashReporter
import com.dalveren.cookiesmanager.CookieFacade
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TokenCookieInterceptor : Interceptor {
    /**
     * Mismatch counter shared by all requests through this instance. It starts at 1, so the first
     * mismatch is reported.
     */
    private var tokenErrorCount = 1

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val shopeeApplication = ShopeeApplication.get()
        val enable = shopeeApplication.appSession.featureToggleManager.isEnabledWithDefault("3a62fe8c8e8bfaf20fc8a7e781a2fc47912e2a47321ffae79067c580ecd48f93", null)
        if (!enable) {
            return chain.proceed(chain.request())
        }
        val originRequest = chain.request()
        val cookie = originRequest.header("Cookie")

        val storeToken = UserDataStore.getInstance().token()[""]
        // Only requests with a non-empty stored token and a Cookie header containing shopee_token
        // are examined.
        if (cookie == null || TextUtils.isEmpty(storeToken) || cookie.contains("shopee_token").not()) {
            return chain.proceed(originRequest)
        }
        var newCookie: String = cookie
        var newRequest = originRequest
        try {
            val cookieTokens = extractTokens(storeToken, newCookie)
            if (cookieTokens.isNotEmpty()) {
                // A counter of 1, 11 or 21 gives remainder 1, so one mismatch in ten is reported.
                // The report joins the URL, the stored token, the cookie manager's cookie and the
                // request cookie with '#'.
                if (tokenErrorCount % 10 == 1) {
                    CrashReporter.report(
                            Exception("TOKEN_NOT_EQUAL"),
                            originRequest.url().toString() + "#" + storeToken + "#" + CookieFacade.getCookie(originRequest.url().toString()) + "#" + cookie
                    )
                }
                tokenErrorCount++

                for (cookieToken in cookieTokens) {
                    // Plain substring replacement. For example, "a=1; shopee_token=old" with
                    // stored token "new" becomes "a=1; shopee_token=new".
                    newCookie = newCookie.replace("shopee_token=$cookieToken", "shopee_token=$storeToken")
                }

                newRequest = originRequest.newBuilder()
                        .header("Cookie", newCookie)
                        .build()
            }
        } catch (e: Exception) {
            // ignore
        }

        return chain.proceed(newRequest)
    }

    /**
     * Splits the cookie on ';' and trims each part. For every part that matches, it takes the text
     * after shopee_token= as a token and returns the tokens that differ from storeToken, keeping
     * duplicates. If every match is the literal "null", it returns an empty list so nothing is
     * rewritten. For example, "shopee_token=null" gives [], while "shopee_token=null;
     * shopee_token=abc" with stored token "s" gives [null, abc].
     */
    fun extractTokens(storeToken: String?, cookie: String): List<String> {
        val cookies = cookie.split(";")
        val result = arrayListOf<String>()
        var nullTokenCount = 0
        var cookieAbleCount = 0
        for (str in cookies) {
            val pattern = TOKEN_PATTERN.find(str.trim())
            pattern?.let {
                val cookieToken = it.groupValues.last()
                if (!TextUtils.equals(cookieToken, storeToken)) {
                    result.add(cookieToken)
                }

                if (TextUtils.equals(cookieToken, "null")) {
                    nullTokenCount++
                }

                cookieAbleCount++
            }
        }
        if (nullTokenCount > 0 && nullTokenCount == cookieAbleCount) {
            result.clear()
        }
        return result
    }

    companion object {
        /**
         * The lazy group anchored to the end still captures everything after the first
         * shopee_token= in a trimmed part.
         */
        val TOKEN_PATTERN = "shopee_token=(.*?)$".toRegex()
    }
}

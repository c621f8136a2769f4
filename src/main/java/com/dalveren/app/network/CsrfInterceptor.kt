/*
 * Adds a CSRF token to requests that opt in with the X-SHP-InjectCSRF marker header and do not
 * already carry X-CSRFToken. The token comes from CsrfTokenUtil for the request URL. If there is
 * none, a fresh token is generated and stored as a one-day csrftoken cookie for the scheme and
 * host, and the cookies are synced. The marker header is removed before the request goes out.
 */
package com.dalveren.app.network

import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.cookiesmanager.CookieFacade
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response
import org.apache.http.impl.cookie.DateUtils

class CsrfInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // Requests without the marker, or that already carry a token header, pass through
        // unchanged.
        if (originRequest.header("X-SHP-InjectCSRF") == null || originRequest.header("X-CSRFToken") != null) {
            return chain.proceed(originRequest)
        }
        val requestBuilder = originRequest.newBuilder().removeHeader("X-SHP-InjectCSRF")
        val httpUrl = originRequest.url()

        var csrfToken = CsrfTokenUtil.getCsrfToken(httpUrl)
        if (csrfToken.isNullOrEmpty()) {
            csrfToken = CsrfTokenUtil.generateToken()

            // 24 × 60 × 60 × 1000 = 86,400,000 ms, so the cookie expires one day from now, written
            // in HTTP date format.
            val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
            val expireMs = System.currentTimeMillis() + 1 * MILLIS_PER_DAY

            val setCookie = "csrftoken=$csrfToken; Expires=${DateUtils.formatDate(Date(expireMs))};"
            CookieFacade.setCookie("${httpUrl.scheme()}://${httpUrl.host()}", setCookie)
            CookieFacade.syncCookies()
        }

        val newRequest = requestBuilder.build()
        // The token is appended only when a Cookie header exists and has no csrftoken entry. A
        // token already in the cookie is kept, and a request with no Cookie header gets none here.
        val currentCookie = newRequest.header("Cookie")
        if (currentCookie != null && !currentCookie.contains("csrftoken=")) {
            requestBuilder.header("Cookie", "$currentCookie;csrftoken=$csrfToken;")
        }
        // add header
        requestBuilder.addHeader("X-CSRFToken", csrfToken)

        return chain.proceed(requestBuilder.build())
    }
}

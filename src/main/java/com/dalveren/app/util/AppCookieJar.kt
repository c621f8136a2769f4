package com.dalveren.app.util

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The HTTP clients' cookie jar, kept in the web view's cookie store, so that native requests and
 * web pages share one set of cookies.
 */
class AppCookieJar : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val manager = cookieManager() ?: return
        val urlString = url.toString()
        for (cookie in cookies) {
            manager.setCookie(urlString, cookie.toString())
        }
        manager.flush()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val header = cookieManager()?.getCookie(url.toString())
        if (header.isNullOrEmpty()) {
            return emptyList()
        }
        // The store answers "name=value; name2=value2"; each pair is parsed back for this url.
        return header.split(";").mapNotNull { pair ->
            val trimmed = pair.trim()
            if (trimmed.isEmpty()) null else Cookie.parse(url, trimmed)
        }
    }

    /** Null where the web view is not available (no WebView package installed). */
    private fun cookieManager(): CookieManager? = try {
        CookieManager.getInstance()
    } catch (e: Throwable) {
        null
    }
}

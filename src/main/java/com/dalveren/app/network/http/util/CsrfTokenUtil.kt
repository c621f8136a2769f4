package com.dalveren.app.network.http.util

import com.dalveren.app.util.CONST
import com.dalveren.cookiesmanager.CookieFacade
import okhttp3.HttpUrl
import java.security.SecureRandom

/**
 * The CSRF token that the HTTP calls send both as the csrftoken cookie and in the X-CSRFToken
 * header. The token is made on this side and kept until reset; a cookie already set for a host
 * wins over it.
 */
object CsrfTokenUtil {
    private const val COOKIE_NAME = "csrftoken"
    private const val PFB_COOKIE_NAME = "SPC_PFB"
    private const val TOKEN_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private const val TOKEN_LENGTH = 32

    private val random = SecureRandom()

    @Volatile
    private var currentToken: String? = null

    /** A new random token, which becomes the current one. */
    @JvmStatic
    fun generateToken(): String {
        val token = buildString(TOKEN_LENGTH) {
            repeat(TOKEN_LENGTH) { append(TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)]) }
        }
        currentToken = token
        return token
    }

    /** The csrftoken cookie stored for the url's host, or null when there is none. */
    @JvmStatic
    fun getCsrfToken(url: HttpUrl): String? {
        val token = readCookie("${url.scheme()}://${url.host()}", COOKIE_NAME)
        if (token != null) {
            currentToken = token
        }
        return token
    }

    /** The name of the PFB chosen for this device: the SPC_PFB cookie of the app's domain, or "" when none is set. */
    @JvmStatic
    fun getPfbName(): String = readCookie(CONST.URL_BASE, PFB_COOKIE_NAME) ?: ""

    /** The value of the named cookie stored for the url, or null when it is absent or empty. */
    private fun readCookie(url: String, name: String): String? {
        val cookies = CookieFacade.getCookie(url) ?: return null
        return cookies.split(';')
            .map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }
            ?.substringAfter('=')
            ?.takeIf { it.isNotEmpty() }
    }

    /** The current token, made on first use. */
    @JvmStatic
    fun getToken(): String = currentToken ?: generateToken()

    /** Makes a token if there is none, or a new one when forced. */
    @JvmStatic
    @JvmOverloads
    fun refresh(force: Boolean = false) {
        if (force || currentToken == null) {
            generateToken()
        }
    }

    /** Drops the token, so that the next call makes a new one (used when the user changes). */
    @JvmStatic
    fun reset() {
        currentToken = null
    }

    /** Writes the cookies to the persistent store. */
    @JvmStatic
    fun syncCookie() {
        CookieFacade.syncCookies()
    }
}

package com.dalveren.cookiesmanager

import java.net.HttpCookie

/**
 * The checks of cookies that pages set: the facade's, used while useFacade is on, and the fallback
 * manager's. A cookie passes when it parses as an HTTP cookie with a name.
 */
object CookieManagers {
    @JvmStatic
    @Volatile
    var useFacade: Boolean = false

    @JvmStatic
    val facade: CookieChecker = CookieChecker()

    @JvmStatic
    val fallbackManager: CookieChecker = CookieChecker()

    class CookieChecker {
        fun isValidCookie(cookie: String): Boolean = try {
            HttpCookie.parse(cookie).any { it.name.isNotEmpty() }
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}

package com.dalveren.app.util

/**
 * Constants of the sign-in pages.
 */
object CommonConst {
    /** The mall's page that Sign in with Apple returns to; the Apple sign-in web view stops there. */
    const val APPLE_REDIRECT_URL = RouteConstants.BASE_URL + "apple/auth/redirect"
}

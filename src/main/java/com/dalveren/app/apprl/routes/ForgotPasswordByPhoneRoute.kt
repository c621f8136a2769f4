/*
 * Routes the exact path FORGOT_PASSWORD_BY_PHONE to the same ResetPasswordProxyActivity_ the email
 * route uses, but puts phone and shouldMask extras taken directly from the route data.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class ForgotPasswordByPhoneRoute : BaseRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("FORGOT_PASSWORD_BY_PHONE")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent {
        return Intent(activity, ResetPasswordProxyActivity_::class.java).apply {
            // A missing phone yields a null String extra, while a missing shouldMask defaults to
            // false, so the intent is built even for null data.
            putExtra("phone", data?.get("phone")?.asString)
            putExtra("shouldMask", data?.get("shouldMask")?.asBoolean ?: false)
        }
    }
}

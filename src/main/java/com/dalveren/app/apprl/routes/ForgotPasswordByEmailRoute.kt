/*
 * Opens ResetPasswordProxyActivity_ for the exact path FORGOT_PASSWORD_BY_EMAIL, forwarding the
 * email string read straight from the route data without parsing it into a data class.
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

class ForgotPasswordByEmailRoute : BaseRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("FORGOT_PASSWORD_BY_EMAIL")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent {
        // With null data or no email key the extra is still put, holding a null String, so an
        // intent is returned for any input.
        return Intent(activity, ResetPasswordProxyActivity_::class.java).apply { putExtra("email", data?.get("email")?.asString) }
    }
}

/*
 * Opens the reset password screen for the FORGOT_PASSWORD path, matched through LoginRequiredPath
 * rather than a string matcher. The only extra is accountInfo, which is an empty string when
 * params or the key are missing, so the intent is never null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.LoginRequiredPath
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher

internal class ResetPasswordRoute : BaseRoute() {
    override fun getPathMatcher(): PathMatcher {
        return LoginRequiredPath("FORGOT_PASSWORD")
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(
        activity: Activity?,
        route: ParsedRoute?,
        params: JsonObject?,
        isSameAppRoute: Boolean
    ): Intent {
        return Intent(activity, ResetPasswordActivity_::class.java)
            .putExtra("accountInfo", params?.get("accountInfo")?.asString ?: "")
    }
}

/*
 * Opens sign-up through SignUpNavigator for the SIGNUP path, which is matched by
 * LoginRequiredPath. Params and route are not used.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.helpers.LoginRequiredPath
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.auth2.signup2.SignUpNavigator
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher

internal class SignUpRoute : BaseRoute() {
    override fun getPathMatcher(): PathMatcher {
        return LoginRequiredPath("SIGNUP")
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
        // activity must be non-null; otherwise the !! throws a NullPointerException before any
        // intent is built.
        return SignUpNavigator.create()
            .intent(activity!!)
            .get()
    }
}

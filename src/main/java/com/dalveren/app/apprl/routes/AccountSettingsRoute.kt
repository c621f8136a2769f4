/*
 * Maps the ACCOUNT_SETTINGS path to the account screen. The intent is built from the activity
 * alone: route, params and the same-app flag are all ignored, so every call opens the same screen
 * with no extras.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.myaccount.MyAccountActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class AccountSettingsRoute : BaseRoute() {

    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("ACCOUNT_SETTINGS")
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(
        activity: Activity?,
        route: ParsedRoute?,
        params: JsonObject?,
        isSameAppRoute: Boolean
    ): Intent? {
        return Intent(activity, MyAccountActivity_::class.java)
    }
}

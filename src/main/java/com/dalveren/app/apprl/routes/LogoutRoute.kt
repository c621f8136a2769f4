package com.dalveren.app.apprl.routes

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Logs the user out: the session is cleared and home restarts for the logged-out user. */
class LogoutRoute : ActivityRoute() {

    override fun getActivityClass(): Class<*>? = null

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("LOGOUT")

    override fun onNavigate(activity: Activity?, route: ParsedRoute?, extras: JsonObject?, animated: Boolean, withClearTop: Boolean) {
        ShopeeApplication.get().logout()
    }
}

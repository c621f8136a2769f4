/*
 * Blocks navigation for logged-out users: it saves where they meant to go, opens the login screen,
 * and reports the route as handled with true; logged-in users pass through with false.
 */
package com.dalveren.app.apprl.routes.base

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.commonbase.apprl.routes.base.RouteHandler
import com.dalveren.navigator.routing.ParsedRoute

/**
 * Route guard that sends users who are not logged in to the login page
 * */
class LoginRedirectGuard : RouteHandler {
    override fun route(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean,
        isFromDeepLink: Boolean
    ): Boolean {
        val application = ShopeeApplication.get()
        if (!application.appSession.userInfo.isLoggedIn) {
            // Uri.encode escapes the target before it is saved, so url a/b c becomes
            // home?apprl=a%2Fb%20c. This throws if parsedRoute is null.
            ReactApplication.pendingRedirectUrl = "home?apprl=" + Uri.encode(parsedRoute!!.url)
            activity?.startActivity(
                ClientApiFactory.LoginIntentBuilder.buildLoginIntent(activity, parsedRoute, jsonObject, isTransparent)
            )
            return true
        }
        return false
    }

    override fun isAvailable(): Boolean {
        return true
    }
}

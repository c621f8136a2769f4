package com.dalveren.app.apprl.routes.base

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/**
 * A native route name whose screen is the React page of the same name (as the app opens "rn/CART"
 * for the cart); the route params are passed on to the page.
 */
abstract class ReactPageRoute(private val page: String) : CommonServiceRoute() {

    /** No activity class; the intent comes entirely from getLaunchIntent. */
    override fun getActivityClass(): Class<*>? = null

    override fun getPathMatcher(): PathMatcher = StringPathMatcher(page)

    override fun getLaunchIntent(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean
    ): Intent = ReactRoute().getLaunchIntent(activity, ParsedRoute("rn/$page"), jsonObject ?: JsonObject(), isTransparent)
}

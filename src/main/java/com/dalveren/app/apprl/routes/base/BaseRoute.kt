package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.IntentRouteHandler
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute

/**
 * As an extension to @ActivityRoute, this class can be opt-in for implementing default intentHandler.
 * */
abstract class BaseRoute : ActivityRoute() {

    /**
     * Resolved once on first use; null when no IntentRouteHandler service is registered.
     */
    private val baseRouteService by lazy {
        ServiceRouter.instance.resolveService(IntentRouteHandler::class.java)
    }

    override fun onNavigate(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean,
        isFromDeepLink: Boolean
    ) {
        // The launch intent is always built first, even when the service is null and nothing is
        // then launched.
        val intent = getLaunchIntent(activity, parsedRoute, jsonObject, isTransparent)
        baseRouteService?.routeWithIntent(
            activity,
            parsedRoute,
            jsonObject,
            isTransparent,
            isFromDeepLink,
            intent
        )
    }

    /**
     * Whether the route is single top, as reported by the intent route service
     * */
    override fun isSingleTop(): Boolean {
        return baseRouteService?.isAvailable() == true
    }
}

/*
 * Lets a RouteHandler service claim a navigation first; only when it doesn't does BaseRoute build
 * the launch intent and pass it on.
 */
package com.dalveren.app.apprl.routes.base

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.commonbase.apprl.routes.base.RouteHandler
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.ParsedRoute

/**
 * Store common logic here
 * */

abstract class CommonServiceRoute : BaseRoute() {

    private val commonBaseRouteService by lazy {
        ServiceRouter.instance.resolveService(RouteHandler::class.java)
    }

    override fun onNavigate(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean,
        isFromDeepLink: Boolean
    ) {
        // Falls back when the handler returns false or no RouteHandler resolved; true means the
        // handler already navigated.
        if (commonBaseRouteService?.route(activity, parsedRoute, jsonObject, isTransparent, isFromDeepLink) != true) {
            super.onNavigate(activity, parsedRoute, jsonObject, isTransparent, isFromDeepLink)
        }
    }

    /**
     * Overrides BaseRoute's check, so single-top follows RouteHandler availability rather than the
     * intent handler's.
     */
    override fun isSingleTop(): Boolean {
        return commonBaseRouteService?.isAvailable() == true
    }
}

/*
 * Sends the edit-product route to a React Native screen through ReactRoute, using the same fixed
 * module path as the add-product route. The JSON payload and transparency flag carry over; the
 * incoming parsed route does not.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

class EditProductRoute : CommonServiceRoute() {

    override fun getLaunchIntent(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean
    ): Intent {

        val rnRouteIntent = ReactRoute().getLaunchIntent(
            activity,
            ParsedRoute("@shopee-rn/seller-listing/PRODUCT_EDIT"),
            jsonObject,
            isTransparent
        )
        return rnRouteIntent
    }

    override fun getActivityClass() = null

    /**
     * Only this path string sets it apart from the add-product route.
     */
    override fun getPathMatcher(): PathMatcher = StringPathMatcher("EDIT_PRODUCT")
}

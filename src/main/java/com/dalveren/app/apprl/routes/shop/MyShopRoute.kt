/*
 * Opens the seller shop React Native screen by asking a new ReactRoute for an intent on a fixed
 * module path. The JSON payload and transparency flag are forwarded, while the incoming parsed
 * route is ignored.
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

class MyShopRoute : CommonServiceRoute() {
    override fun getLaunchIntent(
        activity: Activity?,
        parsedRoute: ParsedRoute?,
        jsonObject: JsonObject?,
        isTransparent: Boolean
    ): Intent {
        val rnRouteIntent = ReactRoute().getLaunchIntent(
            activity,
            ParsedRoute("@shopee-rn/seller-platform/SHOP_SELLER"),
            jsonObject,
            isTransparent
        )
        return rnRouteIntent
    }

    /**
     * Returns null, so the activity is chosen by the intent alone.
     */
    override fun getActivityClass() = null

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("MY_SHOP")
}

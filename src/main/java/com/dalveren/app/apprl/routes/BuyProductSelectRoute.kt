/*
 * Maps the named route BUY_PRODUCT_SELECT to an intent for the buy-product selection screen,
 * started for a result under request code 406. The shop and user ids come from the route's JSON
 * payload.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.chat2.buy.BuyProductSelectActivity_
import com.dalveren.app.web.protocol.BuyProductSelectData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class BuyProductSelectRoute : StartForResultRoute() {

    /**
     * Request code 406 is given to the for-result base class; no other route in this package uses
     * it.
     */
    override fun getRequestCode() = 406

    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("BUY_PRODUCT_SELECT")

    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        // When fromJsonOrNull yields null, the let block is skipped and the route returns null, so
        // no screen is started.
        return GsonUtil.GSON.fromJsonOrNull(jsonObject, BuyProductSelectData::class.java)?.let {
            BuyProductSelectActivity_.intent(activity)
                .shopId(it.shopId)
                .userId(it.userId)
                .get()
        }
    }
}

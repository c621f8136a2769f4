/*
 * Maps the exact path CUSTOMER_ORDERS to an intent for CustomerOrdersActivity_. The route data is
 * parsed into CustomerOrdersData, and its userId, shopId, recipientName and title are copied into
 * extras of the same names. When fromJsonOrNull yields null, createIntent returns null and no
 * intent is built.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.customer.order.CustomerOrdersActivity_
import com.dalveren.app.web.protocol.CustomerOrdersData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class CustomerOrdersRoute : ActivityRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("CUSTOMER_ORDERS")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // The let block runs only on a non-null parse result, so the Intent is never built from
        // absent data and the null passes straight through as the method's result.
        return JsonConfig.gson.fromJsonOrNull(data, CustomerOrdersData::class.java)?.let { customerOrdersData ->
            Intent(activity, CustomerOrdersActivity_::class.java).apply {
                putExtra("userId", customerOrdersData.userId)
                putExtra("shopId", customerOrdersData.shopId)
                putExtra("recipientName", customerOrdersData.recipientName)
                putExtra("title", customerOrdersData.title)
            }
        }
    }
}

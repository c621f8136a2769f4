/*
 * Parses route data for the exact path SA_CHAT_PRODUCTION_SELECTION into
 * SAChatProductSelectionData. It builds an intent for SAProductSelectionActivity_ carrying the
 * shop id and region, started for a result with request code 900.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_
import com.dalveren.app.web.protocol.SAChatProductSelectionData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class SAChatProductSelectionRoute : StartForResultRoute() {
    override fun getPathMatcher(): PathMatcher? {
        // Matching is exact, so senders must use this spelling, PRODUCTION, which differs from the
        // Product in the class and data names.
        return ExactPathMatcher("SA_CHAT_PRODUCTION_SELECTION")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int {
        return 900
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // Only shopId and region are forwarded, and unparseable or null data makes the result
        // null.
        return JsonConfig.gson.fromJsonOrNull(data, SAChatProductSelectionData::class.java)?.let { d ->
            Intent(activity, SAProductSelectionActivity_::class.java).apply {
                putExtra("shopId", d.shopId)
                putExtra("region", d.region)
            }
        }
    }
}

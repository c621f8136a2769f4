/*
 * Handles the exact path SA_CHAT_ORDER_SELECTION by parsing SAChatOrderSelectionData and building
 * an intent for SAOrderListActivity_, started for a result with request code 7000. The parsed
 * convId, bizId, managedShopId and userId pass through unchanged as extras of the same names.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListActivity_
import com.dalveren.app.web.protocol.SAChatOrderSelectionData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class SAChatOrderSelectionRoute : StartForResultRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("SA_CHAT_ORDER_SELECTION")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun getRequestCode(): Int {
        return 7000
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        // A null parse result skips the let block, so createIntent returns null and no extras are
        // read.
        return JsonConfig.gson.fromJsonOrNull(data, SAChatOrderSelectionData::class.java)?.let { d ->
            Intent(activity, SAOrderListActivity_::class.java).apply {
                putExtra("convId", d.convId)
                putExtra("bizId", d.bizId)
                putExtra("managedShopId", d.managedShopId)
                putExtra("userId", d.userId)
            }
        }
    }
}

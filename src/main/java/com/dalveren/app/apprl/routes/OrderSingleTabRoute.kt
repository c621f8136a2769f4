/*
 * Starts the single-tab order selection screen for a result from the
 * CHAT_ORDER_SELECTION_SINGLE_TAB route. It reads the same ChatOrderSelectionData payload as
 * ChatOrderSelectionRoute.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabActivity_
import com.dalveren.app.web.protocol.ChatOrderSelectionData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class OrderSingleTabRoute : StartForResultRoute() {
    /**
     * Shares request code 6271 with ChatOrderSelectionRoute, so a check on the code alone cannot
     * tell the two screens apart.
     */
    override fun getRequestCode(): Int = 6271
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("CHAT_ORDER_SELECTION_SINGLE_TAB")
    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        val data = GsonUtil.GSON.fromJsonOrNull(jsonObject, ChatOrderSelectionData::class.java)
        // No intent is built when the payload does not parse. Inside run, shopId, userId and
        // forChatbot are read from the data.
        return data?.run {
            OrderSingleTabActivity_.intent(activity).shopId(shopId).userId(userId).forChatbot(forChatbot).get()
        }
    }
}

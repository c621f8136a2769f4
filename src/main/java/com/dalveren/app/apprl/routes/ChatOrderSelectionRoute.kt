/*
 * Starts the order selection screen for a result from a CHAT_ORDER_SELECTION payload that carries
 * a shop id, a user id and a chatbot flag.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.chat2.order.OrderSelectActivity_
import com.dalveren.app.web.protocol.ChatOrderSelectionData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class ChatOrderSelectionRoute : StartForResultRoute() {
    /**
     * OrderSingleTabRoute also returns request code 6271, so a result with this code alone does
     * not tell which of the two screens sent it.
     */
    override fun getRequestCode(): Int = 6271
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("CHAT_ORDER_SELECTION")
    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        val data = GsonUtil.GSON.fromJsonOrNull(jsonObject, ChatOrderSelectionData::class.java)
        // run brings the data's fields into scope. A null parse result skips the block and returns
        // null.
        return data?.run { OrderSelectActivity_.intent(activity).shopId(shopId).userId(userId).forChatbot(forChatbot).get() }
    }
}

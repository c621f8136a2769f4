/*
 * Turns a CHAT_HISTORY route payload into an intent for the chat history screen, passing the
 * message id list, the target user id and the conversation id.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity_
import com.dalveren.app.web.protocol.ChatHistoryData
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class ChatHistoryRoute : ActivityRoute() {
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("CHAT_HISTORY")
    override fun getActivityClass(): Class<*>? = null

    override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        // A payload that yields no ChatHistoryData ends the route here with a null intent.
        val data = GsonUtil.GSON.fromJsonOrNull(jsonObject, ChatHistoryData::class.java)?: return null
        // A null id list becomes an empty list, so the screen always gets a list. ArrayList(...)
        // copies the ids into an ArrayList for the builder.
        return ChatHistoryActivity_.intent(activity).historyMessageIds(ArrayList(data.historyMessageIds ?: emptyList())).toUserId(data.toUserId).convId(data.convId).get()
    }
}

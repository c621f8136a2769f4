/*
 * Opens SAToBuyerChatHistoryActivity_ for the exact path SA_TO_BUYER_CHAT_HISTORY. The business
 * id, conversation id and list of history message ids are copied from the parsed
 * SAToBuyerChatHistoryData into extras. A null parse result yields no intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatHistoryActivity_
import com.dalveren.app.web.protocol.SAToBuyerChatHistoryData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class SAToBuyerChatHistoryRoute : ActivityRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("SA_TO_BUYER_CHAT_HISTORY")
    }

    override fun getActivityClass(): Class<SAToBuyerChatHistoryActivity_>? {
        return SAToBuyerChatHistoryActivity_::class.java
    }

    override fun createIntent(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, shouldShowLoading: Boolean): Intent? {
        return JsonConfig.gson.fromJsonOrNull(data, SAToBuyerChatHistoryData::class.java)?.let { d ->
            Intent(activity, SAToBuyerChatHistoryActivity_::class.java).apply {
                putExtra("bizId", d.bizId)
                putExtra("convId", d.convId)
                // Copying into a java.util.ArrayList makes the list a Serializable extra, whatever
                // List implementation the parsed field holds. A null field makes this constructor
                // throw.
                putExtra("historyMessageIds", ArrayList(d.historyMessageIds))
            }
        }
    }
}

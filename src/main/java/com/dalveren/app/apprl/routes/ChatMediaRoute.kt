package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/**
 * Opens a chat message's media in the chat media browser; the params name the conversation
 * (convId), the message (msgId) and its request id (msgRequestId), as BrowserData holds them.
 */
class ChatMediaRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = ChatMediaBrowserActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("CHAT_MEDIA")

    override fun createIntent(activity: Activity?, route: ParsedRoute?, jsonObject: JsonObject?, animated: Boolean): Intent {
        // A missing id is 0, which makes the browser load the message by its request id.
        val convId = jsonObject?.get("convId")?.takeIf { !it.isJsonNull }?.asLong ?: 0L
        val msgId = jsonObject?.get("msgId")?.takeIf { !it.isJsonNull }?.asLong ?: 0L
        val msgRequestId = jsonObject?.get("msgRequestId")?.takeIf { !it.isJsonNull }?.asString
        return Intent(activity, ChatMediaBrowserActivity_::class.java)
            .putExtra("browser_data", ChatMediaBrowserActivity.BrowserData(convId, msgId, msgRequestId))
    }
}

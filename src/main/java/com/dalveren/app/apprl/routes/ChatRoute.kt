/*
 * Builds the chat screen intent for the CHAT route. The JSON payload is parsed into
 * OpenChatMessage, and its item, shop, order and message fields are packed into a ChatIntention.
 * The remaining fields go onto the activity builder as separate extras. Any exception along the
 * way is logged and gives a null intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.chat.ChatActivity_
import com.dalveren.app.web.protocol.OpenChatMessage
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

/**
 * To use when you need to open a chat to a specific seller and selling
 * a particular item.
 */
class ChatRoute : CommonServiceRoute() {
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("CHAT")
    override fun getActivityClass(): Class<*>? = null

    public override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        try {
            // Plain fromJson is used here, not fromJsonOrNull, so a payload Gson cannot map throws
            // and lands in the catch below.
            val message = GsonUtil.GSON.fromJson<OpenChatMessage>(jsonObject, OpenChatMessage::class.java)

            // ChatIntention collects the item, shop, order and prefilled message details. The
            // recipient, auto-send flag, entry point and pub ids go onto the builder separately
            // below.
            val intention = ChatIntention(
                itemID = message.itemID,
                shopID = message.shopID,
                orderID = message.orderID,
                message =  message.message,
                messageType = message.messageType,
                viewData = message.viewData,
                unsupportedMessageText = message.unsupportedMessageText
            )

            return ChatActivity_.intent(activity)
                    .intention(intention)
                    .toUserId(message.userID)
                    .autoSend(message.isAutoSend)
                    .entryPoint(message.entry)
                    .highlightKeywordMessage(message.highlightKeywordMessage)
                    .shouldUseFriendUsername(message.shouldUseFriendUsername())
                    .pubId(message.pub_id)
                    .pubContextId(message.pub_context_id)
                    .get()

        } catch (e: Exception) {
            Logger2.d(e)
            // Callers get the same null for parse failures and for errors while building the
            // intent.
            return null
        }

    }
}

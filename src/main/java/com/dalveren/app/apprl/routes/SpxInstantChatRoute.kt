/*
 * Handles the exact path SPX_INSTANT_CHAT by overriding onNavigate instead of building an intent.
 * Logged-out users go to the inherited CommonServiceRoute navigation unchanged. For logged-in
 * users, the conversation id, previous screen and order id are read from the data, and
 * BizChatActivity_ is started directly, in one case after a navigation to an order details path.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.CommonServiceRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.bizchat.BizChatActivity_
import com.dalveren.navigator.Destination
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class SpxInstantChatRoute : CommonServiceRoute() {
    override fun getPathMatcher(): PathMatcher? {
        return ExactPathMatcher("SPX_INSTANT_CHAT")
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    override fun onNavigate(activity: Activity?, parsedRoute: ParsedRoute?, data: JsonObject?, needResult: Boolean, shouldShowLoading: Boolean) {
        val app = ShopeeApplication.get()

        // The login check comes before the null check, so a logged-out request reaches the base
        // handling even when data is null.
        if (!app.appComponent.userInfo.isLoggedIn) {
            super.onNavigate(activity, parsedRoute, data, needResult, shouldShowLoading)
            return
        }
        if (data == null) {
            return
        }

        // A missing conversationID ends navigation silently, while a non-numeric string throws
        // NumberFormatException from toLong.
        val conversationId = data.get("conversationID")?.asString?.toLong() ?: return
        // A missing prevScreen defaults to 0, and any value other than 0 or 1 reaches the empty
        // else branch, where nothing opens.
        val spxPrevScene = data.get("prevScreen")?.asInt ?: 0
        val orderId = data.get("orderID")?.asString

        // 0: open the chat directly; 1: open the order details first, then the chat
        when (spxPrevScene) {
            0 -> {
                val intent = Intent(activity, BizChatActivity_::class.java).apply {
                    putExtra("biz_id", 4)
                    putExtra("conv_id", conversationId)
                }
                // A negative request code makes startActivityForResult behave like startActivity,
                // so no result comes back; a null activity skips the launch entirely.
                activity?.startActivityForResult(intent, -1, null)
            }
            1 -> {
                // Without an order id the details path cannot be formed, so neither the details
                // page nor the chat is opened.
                if (orderId.isNullOrBlank()) {
                    return
                }

                // The details navigation is issued before the chat activity is started, so the
                // chat launch always comes second.
                ShopeeApplication.get().appComponent.navigator().navigate(activity,
                    Destination.fromPath("rn/@shopee-rn/spx-instant/ORDER_DETAILS?orderId=$orderId"))
                val intent = Intent(activity, BizChatActivity_::class.java).apply {
                    putExtra("biz_id", 4)
                    putExtra("conv_id", conversationId)
                }
                activity?.startActivityForResult(intent, -1, null)
            }
            else -> {
            }
        }
    }
}

/*
 * Handles its route by starting the chat screen itself in onNavigate instead of returning an
 * intent. Logged-out users are handed to the superclass navigation. Logged-in users need a
 * conversationID, and prevScreen decides the flow: 1 opens the order details page and then the
 * chat, while 0 opens only the chat. Null params or any other prevScreen value do nothing.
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
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

class ShopeeFoodChatRoute : CommonServiceRoute() {
  override fun onNavigate(activity: Activity?, route: ParsedRoute?, params: JsonObject?, fromContext: Boolean, isSamePageRoute: Boolean) {
    val app = ShopeeApplication.get()
    if (!app.appSession.userInfo.isLoggedIn) {
      super.onNavigate(activity, route, params, fromContext, isSamePageRoute)
      return
    }
    params?.let {
      // The return leaves onNavigate when the id is absent. toLong throws a NumberFormatException
      // unless the value is a decimal string such as "12345".
      val conversationId = it.get("conversationID")?.asString?.toLong() ?: return
      // A missing prevScreen counts as 0, which is the chat-only flow.
      val prevScreen = it.get("prevScreen")?.asInt ?: 0
      val orderId = it.get("orderID")?.asString

      when (prevScreen) {
        1 -> {
          // Both the details page and the chat need an order id, so a null or blank one stops the
          // flow here before either screen opens.
          if (orderId.isNullOrBlank()) {
            return
          }
          val app = ShopeeApplication.get()
          // Navigation to the order details page is requested before the chat is started.
          app.appSession.navigator.navigate(activity, Destination.fromPath("rn/@shopee-rn/now-food/ORDER_DETAILS?orderId=${orderId}"))
          val intent = Intent(activity, BizChatActivity_::class.java)
              .putExtra("biz_id", 1)
              .putExtra("conv_id", conversationId)
              .putExtra("order_id", orderId)
          if (activity is Activity) {
            // A negative request code means no result is delivered, so this call acts like
            // startActivity.
            activity.startActivityForResult(intent, -1, null)
          } else {
            activity?.startActivity(intent, null)
          }
        }
        0 -> {
          // In this flow orderId may be null, and it is still put as an extra.
          val intent = Intent(activity, BizChatActivity_::class.java)
              .putExtra("biz_id", 1)
              .putExtra("conv_id", conversationId)
              .putExtra("order_id", orderId)
          if (activity is Activity) {
            activity.startActivityForResult(intent, -1, null)
          } else {
            activity?.startActivity(intent, null)
          }
        }
      }
    }
  }

  override fun getPathMatcher(): PathMatcher {
    return StringPathMatcher("SHOPEEFOOD_CHAT")
  }

  override fun getActivityClass(): Class<*>? {
    return null
  }
}

/*
 * Reads the chat presenter's current state and sends one chat_window view event to the realtime
 * tracker, then clears the presenter's autoScrollEnabled flag. So only the first run after the
 * flag is set reports is_initial true, and later runs report is_back true.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.shopeetracker.TrackerFactory

class ChatOpenTrackTask(val activity: ChatConversationPresenter) : Runnable {
    override fun run() {
        val streamerId = activity.toUser?.userId
        val isAutoScroll: Boolean = activity.autoScrollEnabled
        val marketingToken: String = activity.marketingToken
        val shopId: Long = activity.userInfo.shopId
        val conversationId: Long = activity.conversationId
        val session = activity.liveSessionId
        val pageId: String? = activity.pageId
        val pageType: String? = activity.pageType
        val data: MutableMap<String, Any> = HashMap()
        data["shopid"] = shopId
        data["conversation_id"] = conversationId
        // streamer_id is added only when there is a live session; without one, ls_session_id is an
        // empty string and both live flags are false.
        if (session != null) {
            data["streamer_id"] = streamerId ?: ""
        }
        data["is_avatar_live"] = session != null
        data["is_ask_in_live"] = session != null
        data["ls_session_id"] = session ?: ""
        data["is_initial"] = isAutoScroll
        data["is_back"] = !isAutoScroll
        data["marketing_token"] = marketingToken
        if (pageId == null || pageType == null) {
            TrackerFactory.getRealtimeTracker().trackView("chat_window", "", "", data)
        } else {
            TrackerFactory.getRealtimeTracker().trackViewWithIds(
                pageId,
                pageType,
                "chat_window",
                "",
                "",
                data
            )
        }
        activity.autoScrollEnabled = false
    }
}

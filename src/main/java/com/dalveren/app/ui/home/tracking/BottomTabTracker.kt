/*
 * Builds impression events for the bottom navigation tabs, from either HomeTab values or TabData
 * entries. Each tab gets a name, an optional red-dot or "new" badge and a red-dot identifier, and
 * becomes one JSON object whose location is its array index. Both track methods post through one
 * main-looper handler and clear it first, so a batch still waiting is dropped and only the last
 * call within a second is sent. This class only reads redDotMap and notiUnreadCount.
 */
package com.dalveren.app.ui.home.tracking

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.dalveren.app.data.store.ToolTipStore
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData

class BottomTabTracker constructor(
    private val toolTipStore: ToolTipStore
) {
    /**
     * HomeTab lookups use tab names as keys (HOME_TAB looks up "feed"), but TabData lookups use
     * raw tab ids, so "Feeds" and "feed" are separate keys; values become reddot_identifier.
     */
    val redDotMap = HashMap<String, String>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Several ids share a name, e.g. "Mall" and "mall" both give "mall"; unlisted ids such as
     * "category" pass through unchanged.
     */
    fun getTabName(tab: TabData): String =
        when (tab.tabId) {
            "home" -> "home"
            "Mall" -> "mall"
            "mall" -> "mall"
            "Feeds" -> "feed"
            "feed" -> "feed"
            "Live" -> "shopee_live"
            "live_streaming" -> "shopee_live"
            "video" -> "shopee_video"
            "game" -> "game"
            "notification" -> "notification"
            "me" -> "me"
            else -> tab.tabId
        }

    /**
     * HOME_TAB maps to "feed" and ANIMATED_TAB to "home"; any unlisted tab gives an empty string.
     */
    fun getTabName(tab: HomeTab): String {
        return when {
            tab == HomeTab.ANIMATED_TAB -> "home"
            tab == HomeTab.HOME_TAB -> "feed"
            tab == HomeTab.LIVE_TAB -> "shopee_live"
            tab == HomeTab.VIDEO_TAB -> "shopee_video"
            tab == HomeTab.MALL_TAB -> "mall"
            tab == HomeTab.NOTIFICATIONS_TAB -> "notification"
            tab == HomeTab.ME_TAB -> "me"
            tab == HomeTab.GAME_TAB -> "game"
            tab == HomeTab.CATEGORY_TAB -> "category"
            else -> ""
        }
    }

    fun getNotiContent(tab: HomeTab): String? {
        // A red dot beats "new", and only HOME_TAB and VIDEO_TAB can show one; "new" applies only
        // to HOME_TAB while the feed tip should show.
        return if (redDotMap.containsKey(getTabName(tab)) && (tab == HomeTab.HOME_TAB || tab == HomeTab.VIDEO_TAB)) {
            "red_dot"
        } else if (toolTipStore.feedTip.shouldShow() && tab == HomeTab.HOME_TAB) {
            "new"
        } else {
            null
        }
    }

    fun getNotiContent(tab: TabData): String? {
        // Only the ids "feed", "Feeds" and "video" can carry content, checked red dot first, then
        // the tooltip store's new-tab flag.
        return if (tab.tabId == "feed" || tab.tabId == "Feeds" || tab.tabId == "video") {
            if (redDotMap.containsKey(tab.tabId)) "red_dot"
            else if (toolTipStore.isNewTab(tab.tabId)) "new"
            else return null
        } else {
            return null
        }
    }
    fun getRedDotIdentifier(tab: TabData): String? {
        // Only the video tab reports an identifier, and only when redDotMap has an entry under
        // "video".
        return if (tab.tabId == "video") {
            redDotMap[tab.tabId]
        } else {
            null
        }
    }

    fun trackNavImpressions(navDataList: Array<HomeTab>) {
        val impressionObjects = ArrayList<JsonObject>(navDataList.size)
        var idx = 0
        for (tab in navDataList) {
            impressionObjects.add(JsonObject().apply {
                addProperty("location", idx++)
                addProperty("tab_name", getTabName(tab))
                // A null content is still written, as a JSON null, and a missing red dot
                // identifier becomes an empty string.
                addProperty("noti_content", getNotiContent(tab))
                addProperty("reddot_identifier", redDotMap[getTabName(tab)] ?: "")
                if (tab == HomeTab.NOTIFICATIONS_TAB) {
                    addProperty("noti_unread_count", notiUnreadCount)
                }
                if(tab?.isVideoTab == true) {
                    addProperty("has_video_avatar", tab.enabled)
                }
            })
        }

        val impressionData = ImpressionData(impressionObjects)
        // Only the latest impressions are sent, one second after the last call
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(ImpressionTrackingRunnable(impressionData), 1000L)
    }

    /**
     * Unlike trackNavImpressions, null content and identifier keys are left out entirely, and each
     * object also carries the tab's layout id.
     */
    fun trackBottomTabImpressions(tabDataList: Array<TabData>) {
        val impressionObjects = ArrayList<JsonObject>(tabDataList.size)
        var idx = 0
        for (tab in tabDataList) {
            val location = idx++
            impressionObjects.add(JsonObject().apply {
                addProperty("location", location)
                addProperty("tab_name", getTabName(tab))
                getNotiContent(tab)?.let {
                    addProperty("noti_content", it)
                }
                getRedDotIdentifier(tab)?.let {
                    addProperty("reddot_identifier", it)
                }
                if (tab.tabId == "notification") {
                    addProperty("noti_unread_count", notiUnreadCount)
                }
                if(tab.tabId == "video") {
                    addProperty("has_video_avatar", tab.hasVideoAvatar)
                }
                addProperty("bottom_tab_layout_id", tab.layoutId)
            })
        }

        val impressionData = ImpressionData(impressionObjects)
        // Shares the handler with trackNavImpressions, so a call to either cancels the other's
        // pending batch.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(ImpressionTrackingRunnable(impressionData), 1000L)
    }

    companion object {
        /**
         * Read when the JSON is built, not when it is sent, and shared by every instance.
         */
        var notiUnreadCount: Int = 0
    }
}

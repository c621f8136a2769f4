/*
 * Records analytics for the notification folder screen: click events for tabs and the read-all
 * button, and timed impressions of the visible folders and the read-all button. onStart opens a
 * viewing window by recording a start time. onStop closes it through flushTracking, which reports
 * impressions only if the window lasted more than one second. bitTrackerV3 must be assigned by the
 * caller before any click is tracked or a window is flushed.
 */
package com.dalveren.app.ui.actionbox2.view.head.tracking

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.tracking.actionbox.ActionBoxTracking
import com.dalveren.app.tracking.actionbox.NotiFolderImpressionData
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.home.HomeComponent2
import com.dalveren.app.util.ValueProvider

class NotiFolderTracker(
        private val context: Context,
        private val actionCategoryViewMap: Map<Int, ActionCategoryItem>,
        private val selectedTab: Int,
        private val getReadAllUnreadCount: () -> Int
) : HeadTracker {

    /**
     * A value of -1 means no window is open, and flushTracking reports only when this is above
     * zero.
     */
    private var startTimeMillis: Long = -1
    /**
     * Set by onStart and cleared by onStop; while it is false, refreshStartTime cannot reopen a
     * window.
     */
    private var isTracking: Boolean = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. A flush with
     * no open window, or one of one second or less, never reads it.
     */
    lateinit var bitTrackerV3: BiTracker

    /**
     * The context must be a ValueProvider whose get() returns a HomeComponent2. Otherwise
     * construction fails with ClassCastException.
     */
    init {
        ((context as ValueProvider<*>).get() as HomeComponent2).setHeadTracking(this)
    }

    override fun refreshStartTime() {
        if (isTracking) {
            startTimeMillis = System.currentTimeMillis()
        }
    }

    override fun trackTabClick(notiFolder: Int, unreadCount: Int) {
        val jObj = JsonObject()
        jObj.addProperty("noti_folder", ActionBoxTracking.getFolderTypeName(notiFolder))
        jObj.addProperty("noti_tab", ActionBoxTracking.tabNames.get(notiFolder))
        jObj.addProperty("unread_cnt", unreadCount)
        bitTrackerV3.trackClick(
                "tab",
                "notification_folder",
                jObj,
                "notifications"
        )
    }

    /**
     * Unlike trackTabClick, the unread count comes from the supplied lambda rather than from a
     * parameter.
     */
    override fun trackReadAllClick(notiFolder: Int) {
        val unreadCount = getUnreadCount()
        val jObj = JsonObject()
        jObj.addProperty("noti_tab", ActionBoxTracking.tabNames.get(notiFolder))
        jObj.addProperty("unread_cnt", unreadCount)
        bitTrackerV3.trackClick(
                "read_all_button",
                ActionBoxTracking.getSectionNameById(notiFolder),
                jObj,
                "notifications"
        )
    }

    override fun flushTracking() {
        // Example: a start of 10000 and a flush at 11500 gives 1500, so impressions are sent. A
        // flush at 10800 gives 800, so nothing is sent, but the window is still closed.
        if (startTimeMillis > 0) {
            val timestamp = System.currentTimeMillis()
            val timePassed = timestamp - startTimeMillis
            if (timePassed > 1000) {  // Over 1second
                val list = ArrayList<NotiFolderImpressionData>()
                // Only items whose isShown is true are reported. If none are shown, an empty list
                // is still passed to trackImpression.
                for ((key, value) in actionCategoryViewMap) {
                    if (value.isShown) {
                        list.add(NotiFolderImpressionData(key, value.unreadCount))
                    }
                }
                val dataList = ArrayList<JsonObject>()
                for (data in list) {
                    val jObj = JsonObject()
                    jObj.addProperty("noti_folder", ActionBoxTracking.getFolderTypeName(data.type))
                    jObj.addProperty("noti_tab", ActionBoxTracking.tabNames.get(data.type))
                    jObj.addProperty("unread_cnt", data.unreadCount)
                    dataList.add(jObj)
                }
                bitTrackerV3.trackImpression(
                        Info.InfoBuilder.builder()
                                .withTargetType("tab")
                                .withPageSection("notification_folder")
                                .withPageType("notifications"),
                        dataList
                )
                // The second impression is a single entry for the read-all button of selectedTab,
                // which is fixed at construction, not the tab of the shown folders.
                val unreadCount = getUnreadCount()
                val readAllList = ArrayList<JsonObject>()
                val jData = JsonObject()
                jData.addProperty("noti_tab", ActionBoxTracking.tabNames.get(selectedTab))
                jData.addProperty("unread_cnt", unreadCount)
                readAllList.add(jData)
                bitTrackerV3.trackImpression(
                        Info.InfoBuilder.builder()
                                .withTargetType("read_all_button")
                                .withPageSection(ActionBoxTracking.getSectionNameById(selectedTab))
                                .withPageType("notifications"),
                        readAllList
                )
            }
        }
        // The window is reset even when nothing was sent, so each window is reported at most once.
        startTimeMillis = -1
    }

    override fun onStop() {
        // Tracking is cleared before the flush so that a later refreshStartTime cannot reopen the
        // window after stop.
        isTracking = false
        flushTracking()
    }

    override fun onStart() {
        isTracking = true
        // This check is always true right after the assignment, so every onStart restarts the
        // window from now.
        if (isTracking) {
            startTimeMillis = System.currentTimeMillis()  // reset
        }
    }

    private fun getUnreadCount(): Int {
        // The lambda is called each time, so the count reflects the moment of tracking.
        return getReadAllUnreadCount()
    }

}

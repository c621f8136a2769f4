/*
 * Bridges network-bus badge events to a NotificationTab. Three listeners, one per event key, each
 * cast the event payload to NotiBadgeInfo and post a BadgeUpdateRunnable to the tab instead of
 * touching it directly. The listeners are held in fields so that unregister removes the same
 * instances that register added. registerUI and unregisterUI do nothing, so the subscription lasts
 * from register to unregister whether or not the tab is attached.
 */
package com.dalveren.app.ui.actionbox2.view

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo

class NotificationEventHandler(
    private val tab: NotificationTab
) : EventHandler {
    private val busListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws ClassCastException if an event under this key carries any payload
            // other than NotiBadgeInfo.
            val badgeInfo = event.data as NotiBadgeInfo
            tab.post(BadgeUpdateRunnable(tab, badgeInfo))
        }
    }

    private val activityBadgeListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val badgeInfo = event.data as NotiBadgeInfo
            tab.post(BadgeUpdateRunnable(tab, badgeInfo))
        }
    }

    private val actionRequiredBadgeListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val badgeInfo = event.data as NotiBadgeInfo
            tab.post(BadgeUpdateRunnable(tab, badgeInfo))
        }
    }


    override fun register() {
        EventBus.register("GET_NOTI_UNREAD_COUNT", busListener, BusType.NETWORK_BUS)
        EventBus.register("ACTIVITY_BADGE_UPDATE", activityBadgeListener, BusType.NETWORK_BUS)
        EventBus.register("ACTION_REQUIRED_BADGE_UPDATE", actionRequiredBadgeListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_NOTI_UNREAD_COUNT", busListener, BusType.NETWORK_BUS)
        EventBus.unregister("ACTIVITY_BADGE_UPDATE", activityBadgeListener, BusType.NETWORK_BUS)
        EventBus.unregister("ACTION_REQUIRED_BADGE_UPDATE", actionRequiredBadgeListener, BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}

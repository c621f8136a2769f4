package com.dalveren.app.ui.home

import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2

/**
 * The home screen's subscriptions while it is started: the notifications' unread counts
 * (GET_NOTI_UNREAD_COUNT, which HomePresenter.onStart asks for) set the notification tab's badge
 * to their total, on the home view's thread.
 */
class HomeEventHandler(private val presenter: HomePresenter) : EventHandler {

    private val unreadCountListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val badgeInfo = event.data as NotiBadgeInfo
            val total = badgeInfo.unreadCounts.values.sum()
            presenter.data.post { presenter.updateNotificationBadge(total) }
        }
    }

    override fun register() {
        EventBus.register("GET_NOTI_UNREAD_COUNT", unreadCountListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_NOTI_UNREAD_COUNT", unreadCountListener, BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}

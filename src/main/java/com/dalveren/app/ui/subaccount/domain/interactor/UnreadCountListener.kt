package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.data.network.model.BizConv

/** Copies new unread counts (SA_UNREAD_COUNT_UPDATED, by BizConv) into the cached list items. */
class UnreadCountListener(private val manager: ConversationListInteractor) : EventHandler {

    private val unreadCountListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val counts = event.data as? Map<*, *> ?: return
            synchronized(manager.cacheData) {
                var changed = false
                counts.forEach { (key, count) ->
                    val item = manager.cacheData[key as? BizConv ?: return@forEach] ?: return@forEach
                    item.unreadCount = (count as? Int) ?: 0
                    changed = true
                }
                if (changed) manager.onDataChanged()
            }
        }
    }

    override fun register() {
        EventBus.register("SA_UNREAD_COUNT_UPDATED", unreadCountListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SA_UNREAD_COUNT_UPDATED", unreadCountListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}

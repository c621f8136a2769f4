package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.app.util.EventBus

/**
 * Counts the unread notifications of every notification folder from the action box's unread ids
 * (one count per action category) and posts them as a NotiBadgeInfo on GET_NOTI_UNREAD_COUNT,
 * where the home tab's badge and the notification tab's headers pick them up.
 */
class GetNotiUnreadCountInteractor(
    eventBus: EventBus,
    private val actionUnreadStore: ActionUnreadStore
) : BaseInteractor(eventBus) {

    override fun onExecute() {
        val unreadCounts = LinkedHashMap<Int, Int>()
        for (folder in NotiFolderRegistry.folders) {
            val type = folder.getType()
            unreadCounts[type] = actionUnreadStore.unreadIds(type).get()?.size ?: 0
        }
        eventBus.notifyEvent("GET_NOTI_UNREAD_COUNT", BusEvent(NotiBadgeInfo(unreadCounts)))
    }

    override fun getName(): String {
        return "GetNotiUnreadCountInteractor"
    }
}

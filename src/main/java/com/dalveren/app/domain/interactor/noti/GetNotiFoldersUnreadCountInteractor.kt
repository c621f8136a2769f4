package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.app.util.EventBus

/**
 * Counts the unread notifications of each notification folder from the action box's unread ids
 * and posts them as a FolderNotiBadgeInfo on GET_NOTI_FOLDERS_UNREAD_COUNT, where the folders'
 * header rows set their badges.
 */
class GetNotiFoldersUnreadCountInteractor(
    eventBus: EventBus,
    private val actionUnreadStore: ActionUnreadStore
) : BaseInteractor(eventBus) {

    override fun onExecute() {
        val unreadCounts = LinkedHashMap<Int, Int>()
        for (folder in NotiFolderRegistry.folders) {
            val type = folder.getType()
            unreadCounts[type] = actionUnreadStore.unreadIds(type).get()?.size ?: 0
        }
        eventBus.notifyEvent("GET_NOTI_FOLDERS_UNREAD_COUNT", BusEvent(FolderNotiBadgeInfo(unreadCounts)))
    }
}

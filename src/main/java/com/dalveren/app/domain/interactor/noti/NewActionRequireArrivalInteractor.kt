package com.dalveren.app.domain.interactor.noti

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.data.store.IdListStore
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * Records one action-required notification that has just arrived. NotificationProcessor fills the
 * fields and calls run(): the action (or its group) becomes unread in its category and the latest
 * of that category, and the arrival is posted on the data bus as (id, category), the shape of
 * NEW_ACTION_ARRIVED. An entry that a delete notification of the same time or later removed
 * (see ActionRequiredDeleteCache) is a late copy and is dropped.
 */
class NewActionRequireArrivalInteractor(
    private val eventBus: EventBus,
    private val abTestStore: AbTestStore,
    private val actionUnreadStore: ActionUnreadStore,
    idListStore: IdListStore,
    activityCounter: ActivityCounter,
    userInfo: UserInfo,
    private val deleteCache: ActionRequiredDeleteCache
) {
    /** The action category. */
    var arType: Int = 0

    /** The action's id. */
    var activityId: Long = 0L

    /** The action's group, 0 when it has none. */
    var groupId: Long = 0L

    /** The unread key: the group id, or the action id when the action has no group. */
    var lastActionTime: Long = 0L

    /** The notification's creation time (ctime). */
    var unreadCount: Int? = null

    fun run() {
        if (isDeletedLater()) {
            return
        }
        synchronized(actionUnreadStore) {
            val unreadIds = actionUnreadStore.unreadIds(arType)
            val ids = unreadIds.get()
            if (!ids.contains(lastActionTime)) {
                ids.add(lastActionTime)
                unreadIds.set(ids)
            }
        }
        abTestStore.lastActionIdMap.put(arType, lastActionTime)
        eventBus.notifyEvent("NEW_ACTION_ARRIVED", BusEvent(Pair(lastActionTime, arType)))
    }

    private fun isDeletedLater(): Boolean {
        val ctime = unreadCount ?: return false
        synchronized(deleteCache) {
            val actionDeletedAt = deleteCache.deletedActions[activityId]
            if (actionDeletedAt != null && actionDeletedAt >= ctime) {
                return true
            }
            val groupDeletedAt = if (groupId > 0L) deleteCache.deletedGroups[groupId] else null
            return groupDeletedAt != null && groupDeletedAt >= ctime
        }
    }
}

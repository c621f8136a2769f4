package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.util.EventBus

/**
 * Opens a group of the action box list: counts the group's stored actions and, when it has any,
 * posts ACTION_GROUP_CONTENT_LOADED with the group id, so the list is loaded again with the group
 * expanded.
 */
class ActionGroupInteractor(
    eventBus: EventBus,
    private val actionContentStore: ActionContentStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    fun loadGroup(groupId: Long) {
        post2(Data(groupId))
    }

    override fun process(data: RequestData): Any {
        val groupId = (data as Data).groupId
        val stored = actionContentStore.actionContentDao.dao.queryBuilder().where().eq("groupId", groupId).countOf()
        return if (stored > 0) groupId else -1L
    }

    override fun onResult(result: Any) {
        val groupId = result as Long
        if (groupId > 0) {
            eventBus.events().actionGroupContentLoaded.apply {
                data = groupId
                post()
            }
        }
    }

    data class Data(val groupId: Long) : RequestData(NAME, NAME, 0, false)

    companion object {
        private const val NAME = "ActionGroupInteractor"
    }
}

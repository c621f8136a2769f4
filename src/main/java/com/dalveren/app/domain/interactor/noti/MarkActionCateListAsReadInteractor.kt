package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.ActionCategoryData
import com.dalveren.app.network.http.data.noti.MarkActionCateListAsReadRequest
import com.dalveren.app.util.EventBus

/**
 * Tells the server that whole action categories were read (mark_action_cate_list_as_read), each up
 * to its newest unread action id as the action box's unread store holds it when asked.
 */
class MarkActionCateListAsReadInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    private val actionUnreadStore: ActionUnreadStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    /** Reads the ids now, before the caller clears the categories from the store. */
    fun markCategoriesAsRead(categories: List<Int>) {
        post2(Data(categories.map { ActionCategoryData(it, actionUnreadStore.unreadIds(it).get()?.maxOrNull() ?: 0L) }))
    }

    override fun process(data: RequestData): Any {
        val request = data as Data
        return try {
            notiApi.markActionCateListAsRead(MarkActionCateListAsReadRequest(request.categoryDataList)).execute().isSuccessful
        } catch (e: Exception) {
            Logger2.d(e)
            false
        }
    }

    override fun onResult(result: Any) {
    }

    data class Data(val categoryDataList: List<ActionCategoryData>) : RequestData(NAME, NAME, 0, false)

    companion object {
        private const val NAME = "MarkActionCateListAsReadInteractor"
    }
}

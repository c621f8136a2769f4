/*
 * Deletes a notification action on the server and then removes its local traces from the action,
 * unread and group stores. process sends the remove request for the ids carried in Data and
 * reports the outcome as an ActionResult, without throwing for HTTP or network failures. onResult
 * takes that value back and turns it into either ACTION_REMOVE_DONE_EVENT carrying the unread id
 * or ACTION_REMOVE_ERROR_EVENT carrying an error wrapper.
 */
package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.store.ActionGroupStore
import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.RemoveActionData
import com.dalveren.app.network.http.data.noti.ResponseCommonV4
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ResponseCommon

class RemoveActionInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    private val actionUnreadStore: ActionUnreadStore,
    private val actionGroupStore: ActionGroupStore,
    private val actionStore: ActionContentStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    override fun process(data: RequestData): Any {
        // This cast sits outside the try, so a request of another type throws ClassCastException
        // instead of becoming a Failed result.
        val removeData = data as Data
        return try {
            val response = notiApi.removeAction(RemoveActionData(RequestId().valueString, removeData.actionId, removeData.groupId)).execute()
            val body = response.body()
            // Local data is removed only after an HTTP success with a non-null body, so a failed
            // call leaves every store untouched.
            if (response.isSuccessful && body != null) {
                actionStore.deleteActionContent(removeData.actionId)

                // if group exists, get id from group
                val unreadId = if (removeData.groupId > 0) removeData.groupId else removeData.actionId
                actionUnreadStore.deleteByIdAndCategory(unreadId, 1)
                // The group delete runs whatever the group id is, including 0.
                actionGroupStore.deleteGroup(removeData.groupId)

                // The same unreadId used for the unread-store delete is reported, so listeners can
                // drop the matching entry.
                ActionResult.Success(unreadId)
            } else {
                // A null error body turns into the literal text "null" through the nullable
                // toString.
                val errorMessage = response.errorBody()?.string().toString()
                ActionResult.Failed(errorMessage, -1)
            }
        } catch (e: Exception) {
            Logger2.d(e)
            // Any exception, including ones thrown by the store deletes, is caught here, so
            // partial local changes can stand alongside a Failed result.
            ActionResult.Failed(e.message.toString(), -1)
        }
    }

    override fun onResult(result: Any) {
        // Only an ActionResult from process is expected here; any other type throws
        // ClassCastException.
        val actionResult = result as ActionResult
        when(actionResult) {
            is ActionResult.Success -> {
                eventBus.events().ACTION_REMOVE_DONE_EVENT.apply {
                    data = actionResult.unreadId
                    post()
                }
            }
            is ActionResult.Failed -> {
                // Only the error code goes into ResponseCommon; the message is set on the
                // ResponseCommonV4 wrapper, whose legacyResponse is passed on.
                val common: ResponseCommon = ResponseCommon.Builder()
                    .errcode(actionResult.errorCode)
                    .build()

                val response = ResponseCommonV4(common)
                response.errorMsg = actionResult.errorMessage
                eventBus.events().ACTION_REMOVE_ERROR_EVENT.apply {
                    data = ResponseCommonData(actionResult.errorCode, actionResult.errorMessage, response.legacyResponse)
                    post()
                }
            }
        }
    }

    sealed class ActionResult {
        data class Success(val unreadId: Long): ActionResult()
        data class Failed(val errorMessage: String, val errorCode: Int): ActionResult()
    }

    /**
     * Each request carries only the two ids; the fixed RequestData arguments are the same for
     * every instance.
     */
    data class Data(val actionId: Long, val groupId: Long) : RequestData(
        INTERACTOR_NAME,
        INTERACTOR_NAME,
        0,
        false
    )

    companion object {
        private const val INTERACTOR_NAME = "RemoveActionInteractor"
    }

}

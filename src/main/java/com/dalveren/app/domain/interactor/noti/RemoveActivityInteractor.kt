/*
 * Deletes a single user activity on the server and, once the server confirms, removes it from the
 * local activity store and the activity counter. process calls the remove endpoint with a fresh
 * request id and returns a RemoveActivityResult instead of throwing. onResult posts
 * ACTIVITY_REMOVE_DONE_EVENT with the request id on success. On failure it posts
 * ACTIVITY_REMOVE_ERROR straight on the appkit network bus, wrapped in a ResponseCommon.
 */
package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.UserActivityStore
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.RemoveActivityRequestData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ResponseCommon

class RemoveActivityInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    private val activityCounter: ActivityCounter,
    private val activityStore: UserActivityStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    override fun process(data: RequestData): Any {
        val removeActivity = data as Data
        return try {
            // The id is kept locally so it can stand in for the response's id if that is missing.
            val requestId = RequestId().valueString
            val response = notiApi.removeActivity(RemoveActivityRequestData(requestId, removeActivity.activityId)).execute()
            val body = response.body()
            // This also requires the body's own isSuccess, so an HTTP 200 that reports failure in
            // its body falls to the failure branch.
            if (response.isSuccessful && body != null && body.isSuccess()) {
                // The store delete runs before the counter removal; an exception in either is
                // caught below after the server delete has already happened.
                activityStore.deleteByActivityId(removeActivity.activityId)
                activityCounter.remove(removeActivity.activityId)
                // If body.data or its requestId is null, the id generated for this request is
                // reported instead.
                RemoveActivityResult.Success(body.data?.requestId ?: requestId)
            } else {
                // For an HTTP success whose body reports failure, Retrofit gives no error body, so
                // the message becomes the text "null".
                val errorMessage = response.errorBody()?.string().toString()
                RemoveActivityResult.Failed(errorMessage, -1)
            }
        } catch (exception: Exception) {
            Logger2.d(exception)
            // The message is wrapped in braces, so a timeout message "timeout" becomes
            // "{timeout}", and a null message becomes "{null}".
            RemoveActivityResult.Failed("{${exception.message}}", -1)
        }
    }

    override fun onResult(result: Any) {
        val actionResult = result as RemoveActivityResult
        when (actionResult) {
            is RemoveActivityResult.Failed -> {
                // Message and code are packed into ResponseCommon, and ResponseCommonData is then
                // built back from those same fields.
                val common = ResponseCommon.Builder()
                    .err_message(actionResult.errorMessage)
                    .errcode(actionResult.errorCode)
                    .build()
                // Unlike the success path, this posts by string key through the appkit EventBus on
                // NETWORK_BUS rather than through the injected eventBus.
                com.ixtefen.android.appkit.eventbus.EventBus.post("ACTIVITY_REMOVE_ERROR", BusEvent(ResponseCommonData(common.errcode, common.err_message, common)), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
            }
            is RemoveActivityResult.Success -> {
                eventBus.events().ACTIVITY_REMOVE_DONE_EVENT.apply {
                    data = actionResult.requestId
                    post()
                }
            }
        }
    }

    /**
     * Success holds a String request id, not the removed activity id.
     */
    sealed class RemoveActivityResult {
        data class Success(val requestId: String): RemoveActivityResult()
        data class Failed(val errorMessage: String, val errorCode: Int): RemoveActivityResult()
    }

    data class Data(val activityId: Long) : RequestData(
        INTERACTOR_NAME,
        INTERACTOR_NAME,
        0,
        false
    )

    companion object {
        private const val INTERACTOR_NAME = "RemoveActivityInteractor"
    }
}

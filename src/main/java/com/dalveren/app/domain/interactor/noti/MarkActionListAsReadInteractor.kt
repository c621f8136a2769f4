package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.MarkActionListAsReadRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

/**
 * Tells the server that the given actions were read (mark_action_list_as_read). The caller checks
 * featureToggle before posting.
 */
class MarkActionListAsReadInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    val featureToggle: FeatureToggleManager
) : BaseInteractor2<RequestData, Any>(eventBus) {

    override fun process(data: RequestData): Any {
        val request = data as Data
        return try {
            notiApi.markActionListAsRead(MarkActionListAsReadRequest(request.actionIdList)).execute().isSuccessful
        } catch (e: Exception) {
            Logger2.d(e)
            false
        }
    }

    override fun onResult(result: Any) {
    }

    data class Data(val actionIdList: List<Long>) : RequestData(NAME, NAME, 0, false)

    companion object {
        private const val NAME = "MarkActionListAsReadInteractor"
    }
}

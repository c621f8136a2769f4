/*
 * Asks the chat API whether video is enabled for a conversation and reports the answer on the
 * chatVideoConfigLoaded event. The VideoPickAction in the Data job is copied into the Result
 * unchanged, so a listener knows whether the answer is for the camera or the gallery. A failed
 * response, a missing body, a body that is not isSuccess, or any thrown error all report isEnabled
 * false.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ChatVideoConfigRequest
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.util.CONST
import com.dalveren.app.util.EventBus

class GetChatVideoConfigRequestInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    enum class VideoPickAction {
        OPEN_CAMERA,
        OPEN_GALLERY
    }

    data class Data(
        val conversationId: String,
        val forAction: VideoPickAction
    ) : Job(
        "GetChatVideoConfigRequestInteractor",
        "GetChatVideoConfigRequestInteractor",
        0,
        false
    )

    data class Result(
        val forAction: VideoPickAction,
        val isEnabled: Boolean
    )

    override fun doWork(job: Job?) {
        (job as Data?)?.run {
            try {
                // execute() blocks this worker until a reply or an error arrives; an exception
                // goes to the catch below.
                val response = chatApi.getChatVideoConfig(
                    CsrfTokenUtil.getToken(),
                    CONST.URL_BASE,
                    ChatVideoConfigRequest(conversationId)
                ).execute()
                val videoConfigResponse = response.body()
                if (response.isSuccessful && videoConfigResponse != null && videoConfigResponse.isSuccess()) {
                    val event = session.events().chatVideoConfigLoaded
                    // A successful body whose config or enabled value is null still yields false.
                    event.data = Result(
                        forAction = forAction,
                        isEnabled = videoConfigResponse.config?.enabled ?: false
                    )
                    event.fire()
                } else {
                    val event = session.events().chatVideoConfigLoaded
                    event.data = Result(
                        forAction = forAction,
                        isEnabled = false
                    )
                    event.fire()
                }
            } catch (e: Throwable) {
                val event = session.events().chatVideoConfigLoaded
                event.data = Result(
                    forAction = forAction,
                    isEnabled = false
                )
                event.fire()
            }
        }
    }
}

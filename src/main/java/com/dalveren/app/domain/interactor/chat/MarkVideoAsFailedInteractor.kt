/*
 * Looks up a chat message by its request id and sets its status to 7, with the localized
 * send-failure text as its error message. It then saves the message and fires chatMessageUpdated.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class MarkVideoAsFailedInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    data class Data(val msgReqId: String) : Job("MarkVideoAsFailedInteractor", "use_case", 0, false)

    override fun doWork(job: Job) {
        (job as Data).apply {
            // An unknown request id changes nothing and fires no event.
            chatStore.getMessageByRequestId(msgReqId)?.let {
                it.setStatus(7)
                it.setErrorMessage(AppKitTools.getString(R.string.sp_chat_send_fail_error))
                chatStore.saveMessage(it)
                session.events().chatMessageUpdated.fire()
            }
        }
    }
}

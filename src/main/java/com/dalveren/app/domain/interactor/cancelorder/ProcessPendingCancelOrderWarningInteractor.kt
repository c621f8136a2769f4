/*
 * Finds the messages of one conversation that sit at status 5, marks each eligible one as
 * complying with the cancel-order warning, saves it with status 1 and a fresh timestamp, then
 * queues a SendMessageJob for it. Callers set toUserId before executing, because onExecute reads
 * it to pick the conversation. A query failure is logged and treated as an empty result, so
 * nothing is resent.
 */
package com.dalveren.app.domain.interactor.cancelorder

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendMessageJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ChatSendOption
import java.sql.SQLException

class ProcessPendingCancelOrderWarningInteractor(
    dataEventBus: EventBus,
    private val chatStore: ChatMessageStore,
    pChatStore: ChatP2PStore,
    user: UserInfo,
    private val jobManager: JobManager,
) : BaseInteractor(dataEventBus) {

    /**
     * Conversation filter key read by onExecute; the default -1 stays in effect unless a caller
     * assigns it first.
     */
    var toUserId = -1L

    override fun onExecute() {
        // Update the chat message warning option field and resend it
        val chatMessageDao = chatStore.chatMessageDao
        val iterable =
            try {
                val builder = chatMessageDao.getDao().queryBuilder()
                val where = chatMessageDao.prepareQuery(builder, false).where()
                chatMessageDao.addConversationFilter(where, toUserId, true, true)
                where.and().eq("status", 5)
                builder.query()
            } catch (e: SQLException) {
                Logger2.logException(e)
                null
            } ?: ArrayList<DBChatMessage>()

        for (dbChat in iterable) {
            val parsedOption = DBChatMessage.getChatSendOption(dbChat)
            // A message is resent when it already complies or when the warning is not forced; e.g.
            // comply=false with force=true is skipped and stays at status 5.
            if (parsedOption.comply_cancelorder_warning ||
                !parsedOption.force_send_cancelorder_warning) {
                dbChat.setTimestamp(TimeHelper.now())
                dbChat.setStatus(1)

                // The option bytes are rebuilt with comply set to true, so the saved row carries
                // the updated options.
                ChatSendOption.Builder(parsedOption).comply_cancelorder_warning(true).build().toByteArray()
                    .apply { dbChat.setOptions(this) }
                // Saving before queueing the job means the row already holds status 1 and the new
                // options when the job is added.
                chatStore.saveMessage(dbChat)

                jobManager.addJobInBackground(SendMessageJob(dbChat.getRequestId()))
            }
        }
    }

    override fun getName(): String {
        return "ProcessPendingCancelOrderWarningInteractor"
    }
}

/*
 * Sends one stored sub-account message to an agent as a persisted background job, retrying while
 * the message is under an hour old and marking it failed after that. Adding the job arms a
 * one-hour alarm aimed at a failure receiver, and each final outcome cancels that alarm. onRun
 * reloads the message by request id, checks its uploads, registers a listener under that id,
 * sends, then blocks until the listener hands back the reply. Throwing from onRun is how a retry
 * is requested.
 */
package com.dalveren.app.ui.subaccount.jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.path.android.jobqueue.RetryConstraint
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.utils.ChatIntentUtils
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.ui.subaccount.receivers.SAToAgentFailedChatMessageBroadcastReceiver
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.Job2
import com.dalveren.app.util.file.ChatFileUploaderFactory
import com.dalveren.app.util.file.FileEntry
import com.dalveren.ar.R
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * The group comes from the stored message's bizId and convId, read once at construction, so one
 * conversation's jobs run one at a time. With no stored message the job joins the shared base
 * group.
 */
class SAToAgentSendChatJob(private val requestId: String) : Job(
    Params(1).requireNetwork()
        .groupBy(
            ShopeeApplication.get()
                .appSession.subAccountMessageStore.findByRequestId(requestId).let { convId ->
                    if (convId == null) SEND_CHAT_GROUP else "${SEND_CHAT_GROUP}_${convId.bizId}_${convId.convId}"
                }
        )
        .persist()
) {

    // @Transient keeps these fields out of the persisted job. After a restore they must be
    // assigned before onRun or onCancel uses them, or lateinit throws.
    @Transient
    lateinit var messageStore: SubAccountMessageStore

    @Transient
    lateinit var chatMediaUploaderFactory: ChatFileUploaderFactory

    @Transient
    lateinit var dataEventBus: EventBus

    // Schedules a wake-up broadcast one hour (60*60*1000 ms) ahead, matching the retry window. If
    // there is no alarm service, nothing is set.
    override fun onAdded() {
        val alarmManager = ShopeeApplication.get().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        alarmManager?.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 60 * 1000, createPendingIntent())
    }

    // A missing message is a no-op, and a failing delete is only logged.
    override fun onCancel() {
        messageStore.findByRequestId(requestId)?.let {
            val messageDao = messageStore.dao
            try {
                messageDao.dao.delete(it)
            } catch (t: Throwable) {
                Logger2.d(t)
            }
        }
    }

    override fun onRun() {
        val message = messageStore.findByRequestId(requestId) ?: return

        if (!isWithinRetryWindow(message)) {
            markAsFailed(message)
            return
        }

        // A failure to build the uploaders is final: the message fails without a retry.
        val fileEntries = try {
            chatMediaUploaderFactory.createUploaders(message.type, message.content)
        } catch (e: Throwable) {
            Logger2.d(e)
            markAsFailed(message)
            return
        }

        // The first upload found in a failed state ends this run. A non-retryable failure is
        // final, while a retryable one throws for a retry until the hour runs out.
        for (fileEntry in fileEntries) {
            val fileEntryState = fileEntry.getUploadState()
            if (fileEntryState is FileEntry.FileEntryType.MediaUploadFailedState) {
                if (!fileEntryState.isRetryable) {
                    markAsFailed(message)
                } else {
                    // Retry while the message is less than an hour old, otherwise mark it as failed
                    if (isWithinRetryWindow(message)) {
                        throw RuntimeException("Error in sending.. Retrying now!")
                    }
                    markAsFailed(message)
                }
                return
            }
        }

        // One slot is enough for the single reply. The listener is registered under the request id
        // before send() so that a quick reply still finds it.
        val sendResultQueue: BlockingQueue<SendResult> = ArrayBlockingQueue(1)
        RequestManager.getInstance().pendingJobs[message.requestId] =
            SendAgentChatListener(sendResultQueue)

        val request = ChatMessageRequest(RequestId(requestId))
        request.subaccountChatMessage = message
        request.buildPacket()
        request.send()
        // take() blocks the job thread until the reply arrives; an interrupt becomes -998 and
        // follows the retry path.
        val sendResult = try {
            sendResultQueue.take()
        } catch (ex: InterruptedException) {
            SendResult(-998, null)
        }

        // -998 and -100 are retried; codes other than -999 carry the server's error response
        when (sendResult.code) {
            -999 -> cancelAlarm()
            -998,
            -100 -> {
                if (isWithinRetryWindow(message)) {
                    throw RuntimeException("Error in sending.. Retrying now!")
                }
                markAsFailed(message)
            }
            else -> {
                // Status becomes 4, and the error text falls back to a generic string when the
                // server's text is empty. The message is then saved and posted, and the alarm is
                // cancelled in both cases.
                sendResult.response?.let {
                    message.status = 4
                    message.errorContent = if (!TextUtils.isEmpty(it.errorMessage)) it.errorMessage else AppKitTools.getString(
                        R.string.sp_chat_send_fail_error
                    )
                    messageStore.save(message)
                    postMessageEvent(message)
                }
                cancelAlarm()
            }
        }
    }

    // Every throwable, whatever its type, gets the same exponential backoff, based on the run
    // count with a 1000 ms base. Applying the delay to the group also holds back later messages of
    // the same conversation, which keeps their order.
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        val retryConstraint = RetryConstraint.createExponentialBackoff(runCount, 1000)
        retryConstraint.setApplyNewDelayToGroup(true)
        Logger2.debug("SAToAgentSendChatJob: DELAY=%d | RUN=%d", retryConstraint.newDelayInMs, runCount)
        return retryConstraint
    }

    private fun postMessageEvent(message: AgentChatMessage) {
        dataEventBus.events().subAccountMessageUpdated.apply {
            data = ChatMessageConverter.toChatMessage(message)
        }.post()
    }

    // Both values are in seconds. A message stamped 1000 gives 4599 - 1000 = 3599 < 3600 at time
    // 4599 and may retry, but fails the check at 4600.
    private fun isWithinRetryWindow(message: AgentChatMessage): Boolean {
        val now = TimeHelper.currentTimeInSeconds()
        return now - message.timestamp < 60 * 60
    }

    // The alarm is cancelled every time, but only a message still in status 1 moves to 2 and is
    // saved and posted, so repeated calls post once.
    private fun markAsFailed(message: AgentChatMessage) {
        cancelAlarm()
        if (message.status == 1) {
            message.status = 2
            messageStore.save(message)
            postMessageEvent(message)
        }
    }

    private fun cancelAlarm() {
        createPendingIntent().cancel()
    }

    // Each call rebuilds the intent from the same receiver, extra and request code
    // (requestId.hashCode()), so cancelAlarm cancels the PendingIntent the alarm was set with and
    // the broadcast no longer goes out.
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(
            ShopeeApplication.get(),
            SAToAgentFailedChatMessageBroadcastReceiver::class.java
        )
        intent.putExtra("reqID", requestId)
        val requestCode = requestId.hashCode()
        return PendingIntent.getBroadcast(
            ShopeeApplication.get(), requestCode, intent,
            ChatIntentUtils.getPendingIntentFlags()
        )
    }

    class SendResult(val code: Int, val response: ResponseCommonData?)

    /** Hands the single reply to this request to the waiting job: -999 on success, else the error. */
    private class SendAgentChatListener(private val queue: BlockingQueue<SendResult>) : Job2 {
        override fun onSuccess() {
            queue.add(SendResult(-999, null))
        }

        override fun onFailure(data: ResponseCommonData) {
            queue.add(SendResult(data.errorCode, data))
        }
    }

    companion object {
        // We group jobs by conversation id
        private const val SEND_CHAT_GROUP = "sa_to_agent_chat_conv"
    }
}

/*
 * Sends one stored sub-account message to a buyer as a persisted background job, retrying while
 * the message is under an hour old and marking it failed after that. It first resolves the
 * conversation's external id, which the request carries alongside the message. Adding the job arms
 * a one-hour failure alarm that each final outcome cancels. The send registers a listener under
 * the request id and blocks on a one-slot queue for the reply, and throwing from onRun requests a
 * retry.
 */
package com.dalveren.app.ui.subaccount.jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.path.android.jobqueue.RetryConstraint
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.utils.ChatMessageUtils
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.utils.ChatIntentUtils
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationNameResolver
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.ui.subaccount.receivers.SAToBuyerFailedChatMessageBroadcastReceiver
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.Job2
import com.dalveren.app.util.file.ChatFileUploaderFactory
import com.dalveren.app.util.file.FileEntry
import com.dalveren.ar.R
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * Groups by the stored message's bizId and convId, read once at construction, so one
 * conversation's jobs run in turn. With no stored message the job joins the shared base group.
 */
class SAToBuyerSendChatJob(private val requestId: String) : Job(
    Params(1).requireNetwork()
        .groupBy(
            ShopeeApplication.get()
                .appSession.pendingMessageStore.findByRequestId(requestId).let { convId ->
                    if (convId == null) SEND_CHAT_GROUP else "${SEND_CHAT_GROUP}_${convId.bizId}_${convId.convId}"
                }
        )
        .persist()
) {

    // These @Transient fields are not persisted with the job and must be assigned before onRun or
    // onCancel, or lateinit throws.
    @Transient
    lateinit var messageStore: PendingMessageStore

    @Transient
    lateinit var chatMediaUploaderFactory: ChatFileUploaderFactory

    @Transient
    lateinit var msgPreviewHelper: MessagePreviewHelper

    @Transient
    lateinit var convExtIdStore: ConversationNameResolver

    @Transient
    lateinit var dataEventBus: EventBus

    // Schedules a wake-up broadcast one hour ahead, matching the retry window. If there is no
    // alarm service, nothing is set.
    override fun onAdded() {
        val alarmManager =
            ShopeeApplication.get().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        alarmManager?.set(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + 60 * 60 * 1000,
            createPendingIntent()
        )
    }

    override fun onCancel() {
        messageStore.findByRequestId(requestId)?.let {
            messageStore.delete2(it)
        }
    }

    override fun onRun() {
        val message = messageStore.findByRequestId(requestId) ?: return

        // This lookup runs before the age check and before any upload is tried. A message whose
        // conversation name can't be resolved is retried within its hour and marked failed after
        // it.
        val convExtId = convExtIdStore.getConversationName(message.bizId, message.convId)
        if (convExtId == null) {
            retryOrFail(message)
            return
        }

        if (!isWithinRetryWindow(message)) {
            markAsFailed(message)
            return
        }

        val fileEntries = try {
            chatMediaUploaderFactory.createUploaders(message.type, message.content)
        } catch (e: Throwable) {
            Logger2.d(e)
            markAsFailed(message)
            return
        }

        // The first upload in a failed state ends the run, and a non-retryable failure is final.
        for (fileEntry in fileEntries) {
            val fileEntryState = fileEntry.getUploadState()
            if (fileEntryState is FileEntry.FileEntryType.MediaUploadFailedState) {
                if (!fileEntryState.isRetryable) {
                    markAsFailed(message)
                } else {
                    // Retry while the message is less than an hour old, otherwise mark it as failed
                    retryOrFail(message)
                }
                return
            }
        }

        // The listener is registered under the request id before send() so that a quick reply
        // still finds the one-slot queue; an interrupt while waiting becomes -998.
        val sendResultQueue: BlockingQueue<SendResult> = ArrayBlockingQueue(1)
        RequestManager.getInstance().pendingJobs[message.requestId] =
            SendBuyerChatListener(sendResultQueue)

        val request = ChatMessageRequest(RequestId(requestId))
        request.subaccountBizMessage = message
        request.convExtId = convExtId
        request.buildPacket()
        request.send()
        val sendResult = try {
            sendResultQueue.take()
        } catch (ex: InterruptedException) {
            SendResult(-998, null)
        }

        // -998 and -100 are retried; codes other than -999 carry the server's error response
        when (sendResult.code) {
            -999 -> cancelAlarm()
            -998,
            -100 -> retryOrFail(message)
            else -> {
                // Error code 82 sets status 5 and any other code sets 4. The text uses a non-blank
                // server message first, then the blocked-sending string for code 28, then the
                // generic failure string. For example, code 28 with a blank message shows the
                // blocked string.
                sendResult.response?.let {
                    message.status = when (it.errorCode) {
                        82 -> 5
                        else -> 4
                    }
                    val errorMsg = it.errorMessage
                    message.errorContent = when {
                        !errorMsg.isNullOrBlank() -> it.errorMessage
                        it.errorCode == 28 -> AppKitTools.getString(R.string.sp_label_message_sending_failed_blocked)
                        else -> AppKitTools.getString(R.string.sp_chat_send_fail_error)
                    }
                    messageStore.save(message)
                    // Only for code 82 is the conversation's chat preview refreshed, after the
                    // message has been saved.
                    if (it.errorCode == 82) {
                        msgPreviewHelper.updateChatPreview(
                            message.bizId,
                            message.convId
                        )
                    }
                    postMessageEvent(message)
                }
                cancelAlarm()
            }
        }
    }

    // Every throwable gets the same exponential backoff with a 1000 ms base. The group-wide delay
    // keeps later messages of the conversation behind this one.
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        val retryConstraint = RetryConstraint.createExponentialBackoff(runCount, 1000)
        retryConstraint.setApplyNewDelayToGroup(true)
        Logger2.debug(
            "SAToBuyerSendChatJob: DELAY=%d | RUN=%d",
            retryConstraint.newDelayInMs,
            runCount
        )
        return retryConstraint
    }

    private fun postMessageEvent(message: SAToBuyerChatMessage) {
        dataEventBus.events().subAccountMessageUpdated.apply {
            data = SubAccountMessageMapper.mapToChatMessage(message)
        }.post()
    }

    // Both sides are in seconds: a message stamped 1000 is still retryable at 4599 but not at
    // 4600.
    private fun isWithinRetryWindow(message: SAToBuyerChatMessage): Boolean {
        val now = TimeHelper.currentTimeInSeconds()
        return now - message.timestamp < 60 * 60
    }

    // Throwing hands control to shouldReRunOnThrowable for a delayed rerun. Once the hour is over,
    // the message is failed instead.
    private fun retryOrFail(message: SAToBuyerChatMessage) {
        if (isWithinRetryWindow(message)) {
            throw RuntimeException("Error in sending.. Retrying now!")
        }
        markAsFailed(message)
    }

    // Only a message still in status 1 is changed. It becomes 2, is hidden locally when its send
    // option sets comply_cancelorder_warning, and is then saved and posted. The alarm is cancelled
    // in every case.
    private fun markAsFailed(message: SAToBuyerChatMessage) {
        cancelAlarm()
        if (message.status == 1) {
            if (ChatMessageUtils.getChatSendOption(message.chatSendOption).comply_cancelorder_warning) {
                message.isInvisibleLocal = true
            }
            message.status = 2
            messageStore.save(message)
            postMessageEvent(message)
        }
    }

    private fun cancelAlarm() {
        createPendingIntent().cancel()
    }

    // The receiver, extra and request code are the same on each call, so cancelAlarm cancels the
    // PendingIntent the alarm holds.
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(
            ShopeeApplication.get(),
            SAToBuyerFailedChatMessageBroadcastReceiver::class.java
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
    private class SendBuyerChatListener(private val queue: BlockingQueue<SendResult>) : Job2 {
        override fun onSuccess() {
            queue.add(SendResult(-999, null))
        }

        override fun onFailure(data: ResponseCommonData) {
            queue.add(SendResult(data.errorCode, data))
        }
    }

    companion object {
        // We group jobs by conversation id
        private const val SEND_CHAT_GROUP = "sa_to_buyer_chat_conv"
    }
}

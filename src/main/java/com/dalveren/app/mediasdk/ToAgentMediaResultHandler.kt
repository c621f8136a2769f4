/*
 * Sends agent chat media from one media SDK job in two phases keyed by job id, bound to agentId
 * and to a session id taken from the presenter at construction. mediaDidCompleteFromPage generates
 * a request id for each picked file, posts the original media through the presenter's
 * messageSender when it can send, and stores the id under the file's media id.
 * mediaDidCompleteCompress reads that id back, so the page callback must run first for each file.
 * Compressed files are uploaded in source-index order: early arrivals wait in pendingFiles, and
 * failed ones are marked and skipped.
 */
package com.dalveren.app.mediasdk

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageMessageInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ToAgentChatPresenter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.lang.ref.WeakReference

class ToAgentMediaResultHandler(
    forJobId: String,
    chatPresenter: ToAgentChatPresenter,
    private val agentId: Int,
) : MediaSdkCallbackAdapter() {
    private val jobId: String = forJobId
    private val failureUseCaseLazy = lazy { ShopeeApplication.get().appSession.getMarkMessageAsProcessFailedInteractor() }
    private val videoUseCaseLazy = lazy { ShopeeApplication.get().appSession.getUploadAndSendVideoChatInteractor() }
    private val imageUseCaseLazy = lazy { ShopeeApplication.get().appSession.getUploadAndSendImageChatInteractor() }

    private val chatPresenterRef: WeakReference<ToAgentChatPresenter> = WeakReference(chatPresenter)
    /**
     * Captured once when the handler is built and passed as presenterId, serial or msgSerial in
     * every later post, so it stays usable after the weakly held presenter is collected.
     */
    private val sessionId: Int = chatPresenter.getHashCodeValue()

    // finished files wait here until every earlier source index has had its turn
    private var lastSourceIndex = -1
    private val pendingFiles: MutableList<SSZMediaResultFile> = mutableListOf()
    // source indices of queued files whose compression failed: they keep their turn but are not sent
    private val failedIndices: MutableSet<Int> = mutableSetOf()

    override fun mediaDidCompleteCompress(jobId: String, file: SSZMediaResultFile?, resultCode: Int) {
        if (this.jobId != jobId) {
            return
        }

        file ?: return

        val mediaId = AppUtils.getMediaId(file, jobId)
        // Without a stored request id the file is dropped here: it is not marked failed and not
        // queued for ordering.
        val msgReqId = AppDirStatRoute.getMessageRequestId(mediaId) ?: return

        // A non-zero result code marks the message failed for this agent and session. The file is
        // still queued, so later files are not held back behind its index.
        if (resultCode != 0) {
            failureUseCaseLazy.value.post2(
                MarkMessageAsProcessFailedInteractor.Data(
                    bizId = agentId,
                    msgReqId = msgReqId,
                    presenterId = sessionId,
                ),
            )
            failedIndices.add(file.sourceIndex)
        }

        pendingFiles.add(file)

        // Example with files 0, 1 and 2: if 2 arrives first, the call queues it and stops because
        // index 0 is missing. When 0 arrives, it is sent and lastSourceIndex becomes 0; no 1 is
        // found, so 2 stays queued until 1 arrives and both are sent in one pass.
        do {
            val index = pendingFiles.indexOfFirst {
                it.sourceIndex == lastSourceIndex + 1
            }
            val nextInLine = if (index != -1) pendingFiles.removeAt(index) else null
            val nextSourceIndex = nextInLine?.run {
                val nextMediaId = AppUtils.getMediaId(nextInLine, jobId)
                // A missing request id makes the block yield -1, which ends this drain with
                // lastSourceIndex unchanged.
                val nextMsgReqId = AppDirStatRoute.getMessageRequestId(nextMediaId) ?: return@run -1

                when {
                    // A failed file posts nothing but still returns its sourceIndex, so the order
                    // moves past it.
                    sourceIndex in failedIndices -> {}
                    isVideo -> {
                        // Videos are uploaded from the compressed uri, tagged with agentId as chat
                        // type and the session id as serial.
                        videoUseCaseLazy.value.post2(
                            UploadAndSendVideoChatInteractor.SendVideoParams(
                                chatType = agentId,
                                msgReqId = nextMsgReqId,
                                videoUri = compressedUri,
                                serial = sessionId,
                            ),
                        )
                    }
                    else -> {
                        // Images carry only the request id and the session serial; no uri is
                        // passed.
                        imageUseCaseLazy.value.post2(
                            UploadAndSendImageChatInteractor.SendImageParams(
                                chatType = agentId,
                                msgReqId = nextMsgReqId,
                                msgSerial = sessionId,
                            ),
                        )
                    }
                }

                sourceIndex
            } ?: -1
            if (nextSourceIndex != -1) {
                lastSourceIndex = nextSourceIndex
            }
        } while (nextSourceIndex != -1)
    }

    override fun mediaDidCompleteFromPage(jobId: String, result: SSZMediaResult?) {
        if (this.jobId != jobId) {
            return
        }

        result ?: return

        // The presenter is held weakly; once it is collected, no messages are created for the
        // picked files.
        val presenter = chatPresenterRef.get() ?: return

        result.files.forEach { file ->
            if (file.isVideo) {
                val mediaUri = file.originalUri
                val coverUri = file.videoCoverOriginalUri
                val duration = file.videoDuration

                val mediaId = AppUtils.getMediaId(file, jobId)

                // The request id is generated locally for each file before the send check. It is
                // saved below whether or not anything was posted, so a later compress callback can
                // still find it.
                val reqId = RequestId().valueString

                presenter.messageSender.let {
                    // When the sender cannot send, only this file's message post is skipped; the
                    // id mapping below is still written.
                    if (!it.canSend()) {
                        return@let
                    }

                    // Posts the original video uri, cover and duration; the compressed copy is
                    // uploaded later by mediaDidCompleteCompress.
                    it.videoInteractor.post2(
                        SendImageMessageInteractor.SendVideoParams(
                            chatType = it.bizId,
                            conversationId = it.convId,
                            videoUrl = mediaUri,
                            thumbPath = coverUri,
                            duration = duration,
                            msgReqId = reqId,
                            presenterId = it.presenterId,
                            requestId = it.userId,
                        ),
                    )
                }

                AppDirStatRoute.saveMessageRequestId(mediaId, reqId)
            } else {
                val mediaUri = file.originalUri

                val mediaId = AppUtils.getMediaId(file, jobId)

                val reqId = RequestId().valueString

                presenter.messageSender.let {
                    if (!it.canSend()) {
                        return@let
                    }

                    it.imageInteractor.post2(
                        SendImageChatInteractor.SendImageParams.SingleImageParams(
                            chatType = it.bizId,
                            conversationId = it.convId,
                            path = mediaUri,
                            msgReqId = reqId,
                            presenterId = it.presenterId,
                            requestId = it.userId,
                        ),
                    )
                }

                AppDirStatRoute.saveMessageRequestId(mediaId, reqId)
            }
        }
    }
}

/*
 * Sends buyer chat media from one media SDK job in two phases keyed by job id, tied to buyerId and
 * to a session id read from the presenter's requestId at construction. mediaDidCompleteFromPage
 * generates a request id for each picked file, posts the original media through messageSender when
 * a send target is set, and records the id under the file's media id. mediaDidCompleteCompress
 * needs that record, so the page callback has to come first. Compressed files are uploaded in
 * source-index order: early arrivals wait in pendingFiles, and failed ones are marked and passed
 * over.
 */
package com.dalveren.app.mediasdk

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendVideoChatToBuyerInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatRoomPresenter
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.lang.ref.WeakReference

class ToBuyerMediaResultHandler(
    forJobId: String,
    chatPresenter: ToBuyerChatRoomPresenter,
    private val buyerId: Int,
) : MediaSdkCallbackAdapter() {
    private val jobId: String = forJobId
    private val failureUseCaseLazy = lazy { ShopeeApplication.get().appSession.getMarkMessageAsProcessFailedInteractor() }
    private val videoUseCaseLazy = lazy { ShopeeApplication.get().appSession.getUploadAndSendVideoChatInteractor() }
    private val imageUseCaseLazy = lazy { ShopeeApplication.get().appSession.getUploadAndSendImageChatInteractor() }

    private val chatPresenterRef: WeakReference<ToBuyerChatRoomPresenter> = WeakReference(chatPresenter)
    /**
     * Read once here; later posts use this Int as presenterId, serial or msgSerial even after the
     * presenter is collected.
     */
    private val sessionId: Int = chatPresenter.requestId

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

        // A non-zero result code marks the message failed for this buyer and session. The file is
        // still queued, so later files are not held back behind its index.
        if (resultCode != 0) {
            failureUseCaseLazy.value.post2(
                MarkMessageAsProcessFailedInteractor.Data(
                    bizId = buyerId,
                    msgReqId = msgReqId,
                    presenterId = sessionId,
                ),
            )
            // Recording the index lets the drain loop pass over this file when its turn comes
            // instead of uploading it.
            failedIndices.add(file.sourceIndex)
        }

        pendingFiles.add(file)

        // Example: with lastSourceIndex 1, file 3 arriving alone waits. When file 2 arrives next
        // it is sent and lastSourceIndex becomes 2. File 3 is then found and sent, lastSourceIndex
        // becomes 3, and the search for 4 ends the loop.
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
                        // Videos are uploaded from the compressed uri, tagged with buyerId as chat
                        // type and the session id as serial.
                        videoUseCaseLazy.value.post2(
                            UploadAndSendVideoChatInteractor.SendVideoParams(
                                chatType = buyerId,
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
                                chatType = buyerId,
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

                val reqId = RequestId().valueString

                presenter.messageSender.let {
                    // The intention is read from the chat room state at the moment each file is
                    // posted.
                    val intention = presenter.chatRoomState.curIntention

                    // Without a send target the post is skipped, yet the request id is still saved
                    // below, so the compress callback will still upload this file.
                    if (!it.isSendTargetSet) {
                        return@let
                    }

                    // Posts the original video uri, cover and duration, passing the sender's
                    // pending fields through as they stand.
                    it.sendVideoChatInteractor.post2(
                        SendVideoChatToBuyerInteractor.Params2(
                            receiverType = it.pendingIndex,
                            conversationId = it.pendingConvId,
                            intention = intention,
                            videoUrl = mediaUri,
                            mediaPath = coverUri,
                            durationMs = duration,
                            requestId = reqId,
                            presenterId = it.pendingRetryIndex,
                            opt = it.pendingRetryCount,
                        ),
                    )
                }

                AppDirStatRoute.saveMessageRequestId(mediaId, reqId)
            } else {
                val mediaUri = file.originalUri

                val mediaId = AppUtils.getMediaId(file, jobId)

                // Each image also gets its own locally generated id, which is saved whether or not
                // the image was posted.
                val reqId = RequestId().valueString

                presenter.messageSender.let {
                    val intention = presenter.chatRoomState.curIntention

                    if (!it.isSendTargetSet) {
                        return@let
                    }

                    // Images go through post rather than post2, with the same pending fields
                    // mapped to different parameter names.
                    it.sendImageChatInteractor.post(
                        SendImageChatInteractor.SendImageChatRequest.SingleImageChatRequest(
                            chatType = it.pendingIndex,
                            shopId = it.pendingConvId,
                            path = mediaUri,
                            intention = intention,
                            messageType = it.pendingRetryCount,
                            msgReqId = reqId,
                            presenterId = it.pendingRetryIndex,
                        ),
                    )
                }

                AppDirStatRoute.saveMessageRequestId(mediaId, reqId)
            }
        }
    }
}

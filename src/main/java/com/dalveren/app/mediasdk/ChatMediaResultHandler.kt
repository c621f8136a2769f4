/*
 * Sends chat messages for the media picked in one media SDK job, in two phases keyed by job id.
 * mediaDidCompleteFromPage creates a message for each picked file through the presenter and stores
 * its request id under the file's media id in AppDirStatRoute. mediaDidCompleteCompress later
 * looks that id up, so for each file the page callback must run first. Compressed files are then
 * sent strictly in source-index order: early arrivals wait in pendingFiles, and files whose
 * compression failed are marked failed and only move the order forward.
 */
package com.dalveren.app.mediasdk

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor
import com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor
import com.dalveren.app.domain.interactor.chat.UploadAndSendImageMessageInteractor
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoMessageInteractor
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.ChatConversationPresenter
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.lang.ref.WeakReference

class ChatMediaResultHandler(
    forJobId: String,
    chatPresenter: ChatConversationPresenter,
) : MediaSdkCallbackAdapter() {
    private val jobId: String = forJobId
    /**
     * Each interactor is fetched from the application session only on first use.
     */
    private val failureUseCaseLazy = lazy { ShopeeApplication.get().appSession.getMarkVideoAsFailedInteractor() }
    private val videoUseCaseLazy = lazy { ShopeeApplication.get().appSession.getUploadAndSendVideoMessageInteractor() }
    private val imageUseCaseLazy = lazy { ShopeeApplication.get().appSession.getUploadAndSendImageMessageInteractor() }

    /**
     * Held weakly and read only in mediaDidCompleteFromPage; once the presenter is gone, that
     * callback returns without creating any message.
     */
    private val chatPresenterRef: WeakReference<ChatConversationPresenter> = WeakReference(chatPresenter)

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
        // No stored request id means the page callback never registered this file, so it is
        // neither marked failed nor queued and takes no part in the ordering.
        val msgReqId = AppDirStatRoute.getMessageRequestId(mediaId) ?: return

        // A non-zero result code marks the message failed. The file is still queued, so later
        // files are not held back behind its index.
        if (resultCode != 0) {
            failureUseCaseLazy.value.schedule(
                MarkVideoAsFailedInteractor.Data(msgReqId),
            )
            failedIndices.add(file.sourceIndex)
        }

        pendingFiles.add(file)

        // Drains every file that is now next in line. Example: lastSourceIndex is -1 and file 1
        // arrives, so index 0 is sought, not found, and file 1 waits. When file 0 arrives it is
        // sent and lastSourceIndex becomes 0. File 1 is then found and sent, lastSourceIndex
        // becomes 1, and the search for 2 ends the loop.
        do {
            val index = pendingFiles.indexOfFirst {
                it.sourceIndex == lastSourceIndex + 1
            }
            val nextInLine = if (index != -1) pendingFiles.removeAt(index) else null
            val nextSourceIndex = nextInLine?.run {
                val nextMediaId = AppUtils.getMediaId(nextInLine, jobId)
                // If the next file has no stored request id, the block yields -1, which ends the
                // drain for this call and leaves lastSourceIndex unchanged.
                val nextMsgReqId = AppDirStatRoute.getMessageRequestId(nextMediaId) ?: return@run -1

                when {
                    // A failed file sends nothing but still returns its sourceIndex below, so the
                    // order moves past it.
                    sourceIndex in failedIndices -> {}
                    isVideo -> {
                        videoUseCaseLazy.value.schedule(
                            UploadAndSendVideoMessageInteractor.UploadAndSendVideoMessageParams(
                                msgReqId = nextMsgReqId,
                                videoUri = compressedUri,
                            ),
                        )
                    }
                    else -> {
                        // Images are scheduled by request id alone; no compressed uri is passed
                        // here.
                        imageUseCaseLazy.value.schedule(
                            UploadAndSendImageMessageInteractor.UploadAndSendImageMessageParams(
                                msgReqId = nextMsgReqId,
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

        val presenter = chatPresenterRef.get() ?: return

        result.files.forEach { file ->
            if (file.isVideo) {
                val mediaUri = file.originalUri
                val coverUri = file.videoCoverOriginalUri
                val duration = file.videoDuration

                val mediaId = AppUtils.getMediaId(file, jobId)

                val sendVideoUseCase = presenter.sendVideoChatInteractor
                val chatIntention = presenter.pendingIntention

                // The request object is created first and handed to the interactor data, so its id
                // can be read after scheduling and saved as the message request id.
                val request =
                    ChatMessageRequest().apply {
                        // With no pending intention, the item, shop and order ids all fall back to
                        // 0.
                        SendVideoChatInteractor.Data(
                            request = this,
                            toUserId = presenter.sellerId,
                            videoUri = mediaUri,
                            thumbUri = coverUri,
                            videoDuration = duration,
                            itemId = chatIntention?.itemId ?: 0,
                            shopId = chatIntention?.shopId ?: 0,
                            orderId = chatIntention?.orderId ?: 0,
                            entryPoint = presenter.source,
                            sendImmediate = false,
                            quoteMessage = presenter.data.quoteMsg,
                        ).let { sendVideoUseCase.schedule(it) }
                    }

                val reqId = request.id.valueString

                AppDirStatRoute.saveMessageRequestId(mediaId, reqId)
            } else {
                val mediaUri = file.originalUri
                val mediaId = AppUtils.getMediaId(file, jobId)

                val reqIds = presenter.sendImageInteractor.sendImages(
                    presenter.conversationId,
                    presenter.sellerId,
                    ChatIntention(presenter.pendingIntention),
                    listOf(mediaUri),
                    presenter.source,
                    presenter.featureEnabled,
                    false,
                    presenter.data.quoteMsg,
                ) as List<*>

                // sendImages is given a single uri, and the first element of its returned list is
                // saved as that image's request id, so that element must be a String.
                AppDirStatRoute.saveMessageRequestId(mediaId, reqIds[0] as String)
            }
        }
    }
}

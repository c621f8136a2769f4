/*
 * Turns local image paths into outgoing chat image messages. `sendImages` creates one
 * `ChatMessageRequest` per path, returns their ids and schedules a `Data` job, which `doWork`
 * handles. For each image, `doWork` decodes and compresses the full image, stores it and a
 * thumbnail, then saves a `DBChatMessage` whose `requestId` is that request's id. It also updates
 * the conversation's last message, optionally hands the message to `ChatMessageResender`, and
 * announces it through `chatMessageSent`. With `uniqueImagePath`, a file server id is fetched
 * first and images get generated names; otherwise `ImageManager.saveImage` names them and the
 * server id stays 0.
 */
package com.dalveren.app.domain.interactor.chat

import android.net.Uri
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.apm.network.tcp.AppUtils.safeRecycle
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ChatImageConfigRequest
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.QuoteChatSendMessageHelper
import com.dalveren.app.util.CONST
import com.dalveren.core.filestorage.data.Result2 as StorageResult
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.shop.ChatImageInfo
import java.io.IOException
import kotlin.random.Random

class SendChatImageInteractor(
    eventBus: com.dalveren.app.util.EventBus,
    private val chatStore: ChatMessageStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val chatApi: ChatApi,
    private val configStore: SettingConfigStore,
    private val uploadAndSendImageHelper: ChatMessageResender,
    private val quoteChatSendMessageHelper: QuoteChatSendMessageHelper
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    /**
     * A null job does nothing. Any job that is not `Data` fails the cast.
     */
    override fun doWork(job: Job?) {
        if (job == null) return
        job as Data
        val chatImageConfig = configStore.getChatImageConfig()
        // The id stays 0 unless `uniqueImagePath` is set; then it becomes the fetched id or -1.
        var userFileServerId = 0
        if (job.uniqueImagePath) {
            // The loading indicator brackets the `execute()` request, which blocks this thread.
            // Only `IOException` is caught here.
            session.getUiEvents().showLoading.send()
            // -1 when the file server id could not be fetched
            userFileServerId = try {
                val chatImageConfigResponse = chatApi
                    .getChatImageConfig(
                        CsrfTokenUtil.getToken(),
                        CONST.URL_BASE,
                        ChatImageConfigRequest(job.chatId.toString())
                    )
                    .execute()
                    .body()
                // A null body and a body with null `data` both give -1.
                if (chatImageConfigResponse?.data != null) {
                    chatImageConfigResponse.data.fileServerId
                } else {
                    -1
                }
            } catch (e: IOException) {
                Logger.logException(e)
                -1
            }
            session.getUiEvents().hideLoading.send()
        }

        // `sendImages` builds `requests` by mapping over `imagePaths`, so both lists have the same
        // length and index i pairs path i with request i.
        job.imagePaths.forEachIndexed { index, imagePath ->
            val requestData = job.requests[index]
            // Each branch yields `PrepareImageData`, or null when decoding, saving or scaling
            // returns nothing.
            val prepareImageData = if (job.uniqueImagePath) {
                val uri = Uri.parse(imagePath)
                // Decoding is bounded by the configured full image width and height.
                ImageManager.getInstance().decodeBitmap(uri, chatImageConfig.fullImageWidth, chatImageConfig.fullImageHeight)
                    ?.let { bitmap ->
                        val bytes =
                            ImageManager.getInstance().compress(bitmap, chatImageConfig.fullImageQuality)
                        val imageManager = ImageManager.getInstance()

                        // Unique id: content hash, upload time in seconds and a random 9-character suffix
                        val imageName = AppKitTools.md5OfBytes(bytes) + "_chatbot_" + System.currentTimeMillis() / 1000L + "_"
                        // The pool holds 62 characters, and 9 picks from it form the suffix.
                        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
                        val randomSuffix = StringBuilder()
                        repeat(9) {
                            randomSuffix.append(charPool[Random.nextInt(0, charPool.size)])
                        }
                        val generatedId = imageName + randomSuffix.toString()
                        // The name counts only if `saveBytes` returns `StorageResult.Success`. A
                        // failure result or a thrown exception leaves `imageId` null and skips the
                        // thumbnail. The storage path depends on both the generated id and
                        // `userFileServerId`.
                        val imageId: String? = try {
                            if (imageManager.fileStorage.saveBytes(
                                    ImageManager.getImagePath(generatedId, userFileServerId),
                                    bytes,
                                    BBPathManager.EXTERNAL_WRITE_TYPE
                                ) is StorageResult.Success
                            ) {
                                generatedId
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                            null
                        }

                        if (imageId != null) {
                            // Both thumbnail bounds take the smaller configured side, so a 200 ×
                            // 150 config asks `scaleBitmap` for 150 × 150.
                            val thumbImageSize =
                                Math.min(
                                    chatImageConfig.thumbImageWidth,
                                    chatImageConfig.thumbImageHeight
                                )
                            ImageManager.scaleBitmap(
                                bitmap,
                                thumbImageSize,
                                thumbImageSize
                            )?.let { thumbnailBitmap ->
                                val thumbnailBytes = ImageManager.getInstance().compress(
                                    thumbnailBitmap,
                                    chatImageConfig.thumbImageQuality
                                )
                                ImageManager.getInstance()
                                    .saveThumbnail(imageId, userFileServerId, thumbnailBytes)
                                // Width and height are read before either bitmap is recycled.
                                val thumbnailWidth = thumbnailBitmap.width
                                val thumbnailHeight = thumbnailBitmap.height

                                // `scaleBitmap` may return the source bitmap itself. Recycling the
                                // source only when the two differ keeps the same bitmap from being
                                // recycled twice.
                                if (bitmap != thumbnailBitmap) {
                                    bitmap.safeRecycle()
                                }
                                thumbnailBitmap.safeRecycle()
                                PrepareImageData(
                                    imageId,
                                    thumbnailWidth,
                                    thumbnailHeight
                                )
                            }
                        } else {
                            null
                        }
                    }
            } else {
                val uri = Uri.parse(imagePath)
                ImageManager.getInstance().decodeBitmap(uri, chatImageConfig.fullImageWidth, chatImageConfig.fullImageHeight)
                    ?.let { bitmap ->
                        val bytes =
                            ImageManager.getInstance().compress(bitmap, chatImageConfig.fullImageQuality)

                        // A null id from `saveImage` means the image was not stored, and this
                        // branch then yields null.
                        val imageId =
                            ImageManager.getInstance()
                                .saveImage(bytes, "_dynamic")

                        if (imageId != null) {
                            val thumbImageSize =
                                Math.min(
                                    chatImageConfig.thumbImageWidth,
                                    chatImageConfig.thumbImageHeight
                                )
                            // Unlike the unique branch, the size comes from `computeScaledSize`,
                            // given the bound followed by the source height and width. `first` is
                            // then passed as width and `second` as height.
                            val result =
                                ThumbnailSizes.computeScaledSize(thumbImageSize, bitmap.height, bitmap.width)

                            ImageManager.scaleBitmap(
                                bitmap,
                                result.first.toInt(),
                                result.second.toInt()
                            )?.let { thumbnailBitmap ->
                                val thumbnailBytes = ImageManager.getInstance().compress(
                                    thumbnailBitmap,
                                    chatImageConfig.thumbImageQuality
                                )
                                // The thumbnail is saved under server id 0, which equals
                                // `userFileServerId` in this branch.
                                ImageManager.getInstance()
                                    .saveThumbnail(imageId, 0, thumbnailBytes)
                                val thumbnailWidth = thumbnailBitmap.width
                                val thumbnailHeight = thumbnailBitmap.height

                                if (bitmap != thumbnailBitmap) {
                                    bitmap.safeRecycle()
                                }
                                thumbnailBitmap.safeRecycle()

                                PrepareImageData(
                                    imageId,
                                    thumbnailWidth,
                                    thumbnailHeight
                                )
                            }
                        } else {
                            null
                        }
                    }
            }

            // The upload config is keyed by the id as a string, such as "0" or "-1".
            val fileServer = configStore.getChatImageUploadFileServerConfig()[userFileServerId.toString()]

            when {
                (userFileServerId != 0 && fileServer == null) || prepareImageData == null -> {
                    onSendFailed()
                }
                else -> {
                    val message = DBChatMessage()
                    // This is the same id `sendImages` returned for this path, so callers can
                    // match the stored message to their request.
                    val tcpId = requestData.id.valueString
                    message.setFromUserId(user.userId)
                    message.setMessageId(0L)
                    message.setShopId(job.shopId)
                    message.setToUserId(job.toUserId)
                    // The content stores the image id, the thumbnail id formed by appending "_tn",
                    // the thumbnail size and the file server id used for storage.
                    message.setContent(
                        ChatImageInfo.Builder()
                            .imageUrl(prepareImageData.imageId)
                            .thumbUrl(prepareImageData.imageId + "_tn")
                            .thumbWidth(prepareImageData.thumbnailWidth)
                            .thumbHeight(prepareImageData.thumbnailHeight)
                            .file_server_id(userFileServerId)
                            .build().toByteArray()
                    )
                    message.setItemId(job.itemId)
                    message.setType(1)
                    message.setTimestamp(TimeHelper.getCurrentTime())
                    message.setRequestId(tcpId)
                    message.setSendStatus(6)
                    message.setOrderId(job.orderId)
                    message.setEntryPoint(job.entryPoint)

                    // The quote is applied before saving so that the stored row includes it.
                    quoteChatSendMessageHelper.applyQuote(message, job.quoteMessage)

                    // The message is stored before `resendChatMessage` is called with its `tcpId`.
                    chatStore.saveMessage(message)

                    // The conversation is looked up by recipient. If none exists, nothing is
                    // updated and the message is still sent.
                    val chat = pChatStore.getChat(job.toUserId)
                    if (chat != null) {
                        chat.setLastMsgRequestId(tcpId)
                        chat.setLastMsgTime(TimeHelper.getCurrentTime())
                        pChatStore.saveChat(chat)
                    }

                    // Without `sendImmediate`, the message is only stored and announced.
                    if (job.sendImmediate) {
                        val result = uploadAndSendImageHelper.resendChatMessage(tcpId)
                        // This skips only the current image. Later images in the job are still
                        // prepared and sent, and no chatMessageSent event is posted for this one.
                        if (result == ChatMessageResender.ResendResult.NotFound) {
                            onSendFailed()
                            return@forEachIndexed
                        }
                    }

                    // The shared event object receives this message's converted data right before
                    // `send`, once per successful image.
                    val event =
                        session.getUiEvents().chatMessageSent
                    event.data = ChatMessageConverter.convertMessage(
                        message,
                        user.isMyShop(job.shopId)
                    )
                    event.send()
                }
            }
        }
    }

    /**
     * Returns at once with the request ids in the same order as `imagePaths`; the images are
     * processed later by `doWork`. An empty path list schedules a job that does nothing. `chatId`
     * is used only for the file server config request.
     */
    fun sendImages(
        chatId: Long,
        toUserId: Long,
        intention: ChatIntention,
        imagePaths: List<String>,
        entryPoint: Int,
        uniqueImagePath: Boolean,
        sendImmediate: Boolean,
        quoteMessage: DBChatMessage?
    ): List<String> {
        val list = imagePaths.map {
            ChatMessageRequest()
        }.toMutableList()

        // Item, shop and order ids are copied from the intention into the job.
        schedule(
            Data(
                list,
                chatId,
                toUserId,
                imagePaths,
                intention.itemId,
                intention.shopId,
                intention.orderId,
                entryPoint,
                uniqueImagePath,
                sendImmediate,
                quoteMessage
            )
        )

        return list.map { it.id.valueString }.toList()
    }

    /**
     * Every failure path in `doWork` ends here, posting the UI's `sendImageFailed` event.
     */
    private fun onSendFailed() {
        session.getUiEvents().sendImageFailed.send()
    }

    @Suppress("ConvertToStringTemplate")
    data class Data(
        val requests: List<ChatMessageRequest>,
        val chatId: Long,
        val toUserId: Long,
        val imagePaths: List<String>,
        val itemId: Long,
        val shopId: Long,
        val orderId: Long,
        val entryPoint: Int,
        val uniqueImagePath: Boolean,
        val sendImmediate: Boolean,
        val quoteMessage: DBChatMessage?
    ) : Job("SendImageChatInteractor", "use_case", 0, false)

    /**
     * Carries the stored image id and the actual thumbnail size into the message content.
     */
    data class PrepareImageData(
        val imageId: String,
        val thumbnailWidth: Int,
        val thumbnailHeight: Int
    )
}

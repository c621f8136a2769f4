/*
 * Sends one or more images into a business chat. Callers set convId, chatType and imageUris, then
 * run execute. For each URI, execute saves the full image and a center-cropped thumbnail and
 * stores a new outgoing message with a ChatImageInfo payload. It then updates the chat's
 * last-message fields, queues a SendBizChatRetryJob and posts bizChatMessageSent. A URI whose
 * image cannot be prepared is skipped, and the remaining ones still go through, each with its own
 * RequestId.
 */
package com.dalveren.app.domain.interactor.bizchat

import android.graphics.Bitmap
import android.net.Uri
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.jobs.SendBizChatRetryJob
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.shop.ChatImageInfo
import kotlin.math.min

class SendImageBizChatInteractor(
    eventBus: EventBus,
    private val bizChatMessageStore: BizChatMessageStore,
    private val bizChatStore: BizChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager,
    private val configStore: SettingConfigStore,
) : BaseInteractor(eventBus) {

    /**
     * Holds the saved image id and the real pixel size of the cropped thumbnail.
     */
    data class PrepareImageData(val imageId: String, val thumbnailWidth: Int, val thumbnailHeight: Int)

    /**
     * These three fields are the inputs read by execute and must be set before it runs.
     */
    var convId: Long = 0
    var imageUris: List<String>? = null
    var chatType: Int = 0

    override fun execute() {
        // A null list sends nothing; an empty list loops zero times.
        val imageUris = imageUris ?: return
        val imageConfig = configStore.chatImageConfig
        imageUris.forEach {
            // return@forEach skips only this URI; later images are still processed.
            val data = prepareImage(it, imageConfig) ?: return@forEach
            val requestId = RequestId()
            // chat type 4 is SPX chat
            val message = if (chatType == 4) DBSPXChatMessage() else DBBizChatMessage()
            message.setBizId(chatType)
            message.setConvId(convId)
            message.setFromUserId(user.userId)
            // The full image URL is the saved image id itself, and the thumbnail URL adds "_tn";
            // for example, id "abc" gives thumb "abc_tn".
            message.setContent(
                ChatImageInfo.Builder()
                    .imageUrl(data.imageId)
                    .thumbUrl(data.imageId + "_tn")
                    .thumbWidth(data.thumbnailWidth)
                    .thumbHeight(data.thumbnailHeight)
                    .build().toByteArray(),
            )
            // image
            message.setType(1)
            message.setTimestamp(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds())
            message.setRequestId(requestId.valueString)
            // sending
            message.setStatus(1)
            // The message is saved before the job is queued; the job receives only chatType and
            // the request id.
            bizChatMessageStore.saveMessage(message)
            val chat = bizChatStore.getChat(chatType, convId)
            chat?.let {
                it.setLastMessageRequestId(requestId.valueString)
                it.setLastMessageTime(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds())
                bizChatStore.saveChat(it)
            }
            // Each image gets its own retry job, so a batch of three images queues three jobs.
            jobManager.addJobInBackground(SendBizChatRetryJob(chatType, requestId.valueString))
            val ev = eventBus.events().bizChatMessageSent
            ev.data = BizChatMessageConverter.toChatMessage(message)
            ev.send()
        }
    }

    // Saves the full image and its thumbnail, returning the image id and thumbnail size
    private fun prepareImage(imageUri: String, config: ImageConfig): PrepareImageData? {
        // Decoding is bounded by the configured full width and height; a null bitmap abandons this
        // image.
        val uri = Uri.parse(imageUri)
        val image: Bitmap =
            ImageManager.getInstance().decodeBitmap(uri, config.fullImageWidth, config.fullImageHeight)
                ?: return null
        val imageBytes = ImageManager.getInstance().compress(image, config.fullImageQuality)
        // A failed save returns null, so no message is created for this image.
        val imageId = ImageManager.getInstance().saveImage(imageBytes, "_dynamic") ?: return null
        // The smaller of the configured thumb width and height is the target. The source height is
        // passed before its width, and the returned pair is used as (width, height) for the crop.
        val thumbnailSize = ThumbnailSizes.computeScaledSize(
            min(config.thumbImageWidth, config.thumbImageHeight),
            image.height,
            image.width,
        )
        val thumbnail: Bitmap = ImageManager.scaleCenterCrop(
            image,
            thumbnailSize.first.toInt(),
            thumbnailSize.second.toInt(),
        ) ?: return null
        val thumbnailBytes = ImageManager.getInstance().compress(thumbnail, config.thumbImageQuality)
        // The thumbnail is stored under the same imageId with index 0, matching the "_tn" thumb
        // URL built in execute.
        ImageManager.getInstance().saveThumbnail(imageId, 0, thumbnailBytes)
        // The reported size comes from the cropped bitmap itself, not from the computed target.
        val width = thumbnail.width
        val height = thumbnail.height
        // The full bitmap is freed only after both it and the thumbnail have been compressed.
        if (!image.isRecycled) {
            image.recycle()
        }
        return PrepareImageData(
            imageId = imageId,
            thumbnailWidth = width,
            thumbnailHeight = height,
        )
    }

    override fun getName(): String {
        return "SendImageBizChatInteractor"
    }

    override fun getUseCase(): String {
        return "send_biz_chat_use_case"
    }
}

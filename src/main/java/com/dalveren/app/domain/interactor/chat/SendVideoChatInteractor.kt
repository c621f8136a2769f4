/*
 * Builds a local video chat message from a video URI and a thumbnail image, then saves it and
 * tells the UI. doWork first makes the thumbnail through prepareThumb, which decodes, hashes,
 * scales, compresses and stores the image and returns its id and final size, or null. It then
 * fills a DBChatMessage, saves it, updates the matching chat's last-message fields and, if asked,
 * hands the message to the resender before firing chatMessageSent. A missing URI, a failed
 * thumbnail or a NotFound resend result fires sendVideoFailed instead. In the NotFound case the
 * message and chat updates are already saved.
 */
package com.dalveren.app.domain.interactor.chat

import android.net.Uri
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.apm.network.tcp.AppUtils.safeRecycle
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.chat.helper.ChatVideoMessageResender
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageProtoHelper
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.roundToInt

class SendVideoChatInteractor(
        eventBus: EventBus,
        private val chatStore: ChatMessageStore,
        private val pChatStore: PChatStore,
        private val user: UserInfo,
        private val configStore: SettingConfigStore,
        private val uploadAndSendVideoHelper: ChatVideoMessageResender,
        private val quoteChatSendMessageHelper: ChatMessageProtoHelper
) : BaseInteractor<SendVideoChatInteractor.Data>(eventBus) {
    /**
     * 1. prepare and save the video thumbnail
     * 2. set video data
     * 3. save message and pChat store
     * 4. send if requested
     * 5. notify ui
     */
    public override fun doWork(data: Data) {
        // Both URIs are required. Failing here returns before anything is stored.
        if (data.videoUri == null || data.thumbUri == null) {
            notifyFailure()
            return
        }

        val request = data.request
        val config = configStore.chatImageConfig

        // A null thumbnail stops the send before any message or chat is written.
        val thumb = prepareThumb(data.thumbUri, config)
        if (thumb == null) {
            notifyFailure()
            return
        }
        val chatMessage = DBChatMessage()
        with(chatMessage) {
            setUserId(user.userId)
            timestamp = 0
            setFromUserId(data.shopId)
            toUserId = data.toUserId
            // Duration arrives in milliseconds and is stored as rounded seconds, e.g. 2500 ms
            // gives 2.5 and then 3. The thumb URL is the saved thumbnail id with "_tn" appended.
            setContent(
                ChatVideoInfo.Builder()
                    .video_url(data.videoUri)
                    .thumb_url(thumb.thumbId + "_tn")
                    .duration_seconds((data.videoDuration / 1000.0f).roundToInt())
                    .thumb_width(thumb.thumbnailWidth)
                    .thumb_height(thumb.thumbnailHeight)
                    .build()
                    .toByteArray()
            )
            setItemId(data.itemId)
            setType(18)
            setCreateTime(TimeHelper.now())
            // The same request id is written to the message, to the chat's lastMsgRequestId and to
            // the resend call, which ties the three together.
            setRequestId(request.id.valueString)
            setSendStatus(6)
            setEntryPoint(data.entryPoint)

            quoteChatSendMessageHelper.encodeInto(this, data.quoteMessage)
        }

        // The message is saved before the resend step, so it stays stored even when the resend
        // later reports NotFound.
        chatStore.saveMessage(chatMessage)

        // The chat is looked up by the recipient id. When no chat is found, its last-message
        // fields are left untouched and the flow continues.
        val pchat = pChatStore.findChatById(data.toUserId)
        pchat?.let {
            it.lastMsgRequestId = request.id.valueString
            it.lastMsgTime = TimeHelper.now()
            pChatStore.saveChat(it)
        }

        // The resender is called only when sendImmediate is true, because && short-circuits. Only
        // a NotFound result counts as failure, and any other result goes on to the UI event.
        if (data.sendImmediate
            && uploadAndSendVideoHelper.resendVideoMessage(request.id.valueString, data.videoUri) == ChatVideoMessageResender.ResendResult.NotFound
        ) {
            notifyFailure()
            return
        }

        // convert, notify ui
        val event = session.events().chatMessageSent
        // The message is converted for the UI with a flag saying whether shopId is the current
        // user's own shop.
        event.data = ChatMessageConverter.convertMessage(chatMessage, user.isMyShop(data.shopId))
        event.send()
    }

    private fun prepareThumb(thumbUri: String, config: ImageConfig): PrepareThumbData? {
        // The source image is decoded within a 640 by 640 bound before any further work.
        val thumbSize = 640
        val bitmap = ImageManager.getInstance().decodeBitmap(Uri.parse(thumbUri), thumbSize, thumbSize) ?: return null
        // thumbnail id is derived from the encoded source bitmap
        val thumbId = AppKitTools.hashBytes(ImageManager.getInstance().compress(bitmap, 80))?.let {
            it + "_dynamic"
        } ?: return null
        // calculate thumbnail width and height from src bitmap
        val (thumbnailWidth, thumbnailHeight) = ThumbnailSizes.computeScaledSize(
                minOf(
                        config.thumbImageWidth,
                        config.thumbImageHeight,
                ),
                bitmap.height,
                bitmap.width,
        )
        // Target dimensions come from the smaller of the configured thumb width and height
        // together with the decoded bitmap's height and width. A null scale result aborts with
        // null.
        val dstBitmap = ImageManager.scaleBitmap(
                bitmap,
                thumbnailWidth.toInt(),
                thumbnailHeight.toInt()
        ) ?: return null
        // Dimensions are read here because dstBitmap is recycled before the result is built.
        val width = dstBitmap.width
        val height = dstBitmap.height
        // recycle src bitmap
        if (bitmap != dstBitmap) {
            // Scaling can hand back the same bitmap object. Recycling it here would then destroy
            // the image that is still to be compressed.
            bitmap.safeRecycle()
        }
        // save thumbnail under its id
        val thumbData = ImageManager.getInstance().compress(dstBitmap, 80)
        dstBitmap.safeRecycle()
        // The compressed thumbnail is stored under its id. When the save fails, the caller treats
        // the thumbnail as missing.
        return if (ImageManager.getInstance().saveImage(thumbId, 0, thumbData)) {
            PrepareThumbData(thumbId, width, height)
        } else {
            null
        }
    }

    fun notifyFailure() {
        session.events().sendVideoFailed.send()
    }

    /**
     * videoUri and thumbUri are nullable here, and doWork rejects the job when either is null.
     */
    data class Data(
            val request: ChatMessageRequest,
            val toUserId: Long,
            val videoUri: String?,
            val thumbUri: String?,
            val videoDuration: Long,
            val itemId: Long,
            val shopId: Long,
            val orderId: Long,
            val entryPoint: Int,
            val sendImmediate: Boolean,
            val quoteMessage: DBChatMessage?
    ) : BaseInteractor.Job("SendVideoChatInteractor", "use_case", 0, false)

    /**
     * Carries the stored thumbnail id and the scaled bitmap's actual width and height into the
     * message content.
     */
    data class PrepareThumbData(
            val thumbId: String,
            val thumbnailWidth: Int,
            val thumbnailHeight: Int,
    )
}

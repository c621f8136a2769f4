/*
 * Converts a stored chat message row into the media model that the browser pages show. The row's
 * type code picks the protobuf message that the content bytes are decoded into, using the shared
 * wire instance. The decoded fields fill an image or video data object. Whatever was built, or a
 * DefaultMediaData when nothing was, then gets the row's ids, file name and create time. It also
 * gets an incoming flag, worked out by comparing the sender with the stored user id.
 */
package com.dalveren.app.ui.chat2.mediabrowser.data

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.DefaultMediaData
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatVideoInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo

object MediaDataMapper {
    /**
     * These codes are compared with DBChatMessage.getType(). Any other type code maps to
     * DefaultMediaData.
     */
    private const val TYPE_IMAGE = 1
    private const val TYPE_VIDEO = 18
    private const val TYPE_IMAGE_WITH_TEXT = 1061

    @JvmStatic
    fun toMediaData(dbObject: DBChatMessage): ChatMediaData {
        // This object is created on every call but is only returned when no typed object was
        // built.
        val defaultResult: ChatMediaData = DefaultMediaData()
        // Unknown message types and parse failures fall back to the default data
        val mappedData = try {
            when (dbObject.getType()) {
                TYPE_IMAGE -> ChatMediaImageData().apply {
                    // The whole content array is decoded. A malformed payload throws, and the
                    // catch below turns that into null.
                    val info = NetworkProvider.wire.parseFrom(
                        dbObject.getContent(),
                        0,
                        dbObject.getContent().size,
                        ChatImageInfo::class.java
                    )
                    // Missing protobuf fields become an empty string or 0 instead of null, so
                    // consumers never see null URLs or ids.
                    imageUrl = info.imageUrl ?: ""
                    fileServerId = info.file_server_id ?: 0
                    // isOriginal comes from unknown_qr_code through AppKitTools.toBoolean, and the
                    // image page's QR mask depends on it.
                    isOriginal = AppKitTools.toBoolean(info.unknown_qr_code)
                }
                TYPE_VIDEO -> ChatMediaVideoData().apply {
                    val info = NetworkProvider.wire.parseFrom(
                        dbObject.getContent(),
                        0,
                        dbObject.getContent().size,
                        ChatVideoInfo::class.java
                    )
                    thumbnailUrl = info.video_url ?: ""
                    videoUrl = info.thumb_url ?: ""
                    duration = info.duration_seconds ?: 0
                }
                // Image-with-text messages reuse the image model. They leave fileServerId at its
                // default and are never marked original, so the image page's QR mask stays hidden
                // for them.
                TYPE_IMAGE_WITH_TEXT -> ChatMediaImageData().apply {
                    val info = NetworkProvider.wire.parseFrom(
                        dbObject.getContent(),
                        0,
                        dbObject.getContent().size,
                        ChatImageWithTextInfo::class.java
                    )
                    imageUrl = info.image_url ?: ""
                    isOriginal = false
                }
                else -> null
            }
        } catch (t: Throwable) {
            null
        }
        // Both branches apply the same row metadata. The typed object keeps the media fields it
        // decoded above.
        val resultData = if (mappedData != null) {
            mappedData.apply {
                messageId = dbObject.getConvId()
                chatId = dbObject.getMessageId()
                fileName = dbObject.getFileName()
                fileSize = dbObject.getFromUserId()
                // The create time is widened to Long to match the model field.
                createTime = dbObject.getCreateTime().toLong()
                // The setting is read with a default of -1L. If the result is null, isIncoming is
                // set to true.
                val userId = UserDataStore.getInstance().userId().get(-1L) as Long?
                this.isIncoming = userId == null || dbObject.getFromUserId() != userId
            }
        } else {
            defaultResult.apply {
                messageId = dbObject.getConvId()
                chatId = dbObject.getMessageId()
                fileName = dbObject.getFileName()
                fileSize = dbObject.getFromUserId()
                createTime = dbObject.getCreateTime().toLong()
                // Example: a row sent by user 42 when the stored user id is 42 gives isIncoming
                // false. A stored id of 7 or -1 gives true.
                val userId = UserDataStore.getInstance().userId().get(-1L) as Long?
                this.isIncoming = userId == null || dbObject.getFromUserId() != userId
            }
        }
        // A row can never produce a null result, because failures and unknown types still return
        // the populated default data.
        return resultData
    }
}

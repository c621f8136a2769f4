/*
 * Turns local images into stored full-size and thumbnail files for outgoing chat messages, and
 * handles send failure and resend. prepareImage and prepareThumbVideo decode, compress,
 * center-crop and save through ImageManager. Each returns a stored id with the final thumbnail
 * size, or null at the first step that fails. markMessageSendFailed stores status 2 through the
 * message router. resendMessage routes by business id to the buyer (2) or agent (3) send helper,
 * which stores status 1 and queues a new job.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import android.net.Uri
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils.safeRecycle
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.core.filestorage.FileStorage
import kotlin.math.min

class ImagePrepareHelper(
    val agentSendHelper: AgentSendMessageHelper,
    val buyerSendHelper: BuyerSendMessageHelper,
    val messageStore: ChatMessageRouter,
    val fileStorage: FileStorage
) {

    data class PrepareImageData(
        val imageId: String,
        val thumbnailWidth: Int,
        val thumbnailHeight: Int,
    )

    fun prepareImage(config: ImageConfig, path: String): PrepareImageData? {


        /**
         * Decoding is bounded by the configured full width and height. A null bitmap returns null
         * before anything is saved.
         */
        val bitmap = ImageManager.getInstance().decodeBitmap(
            Uri.parse(path),
            config.fullImageWidth,
            config.fullImageHeight
        ) ?: return null
        val fullBytes = ImageManager.getInstance().compress(
            bitmap,
            config.fullImageQuality
        )
        /**
         * The id returned for the full image also keys the thumbnail saved below, at index 0.
         */
        val imageId = ImageManager.getInstance().saveImage(fullBytes, "_dynamic") ?: return null

            /**
             * The target takes the smaller of the configured thumbnail width and height, followed
             * by the bitmap's height, then width. The pair's first and second become the crop
             * width and height.
             */
            val thumbSize = ThumbnailSizes.computeScaledSize(
                min(config.thumbImageWidth, config.thumbImageHeight),
                bitmap.height,
                bitmap.width
            )
            val thumbBitmap = ImageManager.scaleCenterCrop(
                bitmap,
                thumbSize.first.toInt(),
                thumbSize.second.toInt()
            ) ?: return null

            val thumbBytes = ImageManager.getInstance().compress(
                thumbBitmap,
                config.thumbImageQuality
            )
            ImageManager.getInstance().saveThumbnail(imageId, 0, thumbBytes)
            /**
             * The sizes are read before recycling, because the returned data needs them
             * afterwards.
             */
            val thumbnailWidth = thumbBitmap.width
            val thumbnailHeight = thumbBitmap.height
            // Clean up
            if (bitmap != thumbBitmap) {
                bitmap.safeRecycle()
            }
            thumbBitmap.safeRecycle()

        return PrepareImageData(
            imageId = imageId,
            thumbnailWidth = thumbnailWidth,
            thumbnailHeight = thumbnailHeight
        )
    }

    data class PrepareThumbVideoData(
        val thumbId: String,
        val thumbnailWidth: Int,
        val thumbnailHeight: Int,
    )


    /**
     * Unlike prepareImage, the decode bounds (640 by 640) and the quality of 80 are fixed rather
     * than taken from config. Only the thumbnail target size comes from config.
     */
    fun prepareThumbVideo(config: ImageConfig, thumbUriStr: String): PrepareThumbVideoData? {

        val thumbBitmap = ImageManager.getInstance().decodeBitmap(
            Uri.parse(thumbUriStr),
            640,
            640
        ) ?: return null

        /**
         * The id is a hash of the compressed, uncropped decode with "_dynamic" appended. A null
         * hash returns null before any crop.
         */
        val thumbId = AppKitTools.hashBytes(
            ImageManager.getInstance().compress(thumbBitmap, 80)
        )?.let { it + "_dynamic" } ?: return null

        val thumbSize = ThumbnailSizes.computeScaledSize(
            min(config.thumbImageWidth, config.thumbImageHeight),
            thumbBitmap.height,
            thumbBitmap.width
        )
        val outBitmap = ImageManager.scaleCenterCrop(
            thumbBitmap,
            thumbSize.first.toInt(),
            thumbSize.second.toInt()
        ) ?: return null

        val thumbnailWidth = outBitmap.width
        val thumbnailHeight = outBitmap.height

        /**
         * The decoded bitmap is recycled only when the crop produced a separate one. outBitmap is
         * still needed for compression and is recycled right after.
         */
        if (thumbBitmap != outBitmap) {
            thumbBitmap.safeRecycle()
        }

        val thumbBytes = ImageManager.getInstance().compress(outBitmap, 80)
        outBitmap.safeRecycle()
        /**
         * The stored bytes come from the cropped bitmap while the id came from the uncropped one.
         * A false save result returns null.
         */
        if (!ImageManager.getInstance().saveImage(thumbId, 0, thumbBytes)) {
            return null
        }

        return PrepareThumbVideoData(
            thumbId = thumbId,
            thumbnailWidth = thumbnailWidth,
            thumbnailHeight = thumbnailHeight
        )
    }

    /** Marks the stored message as failed to send (status 2) and saves it. */
    fun markMessageSendFailed(message: BaseChatMessageBean) {
        message.status = 2
        messageStore.updateMessage(message)
    }

    /**
     * Any bizId other than 2 or 3 does nothing. The Boolean from submitRequest, which is false
     * when no stored row has msgReqId, is ignored.
     */
    fun resendMessage(bizId: Int, msgReqId: String) {
        when (bizId) {
            2 -> {
                buyerSendHelper.submitRequest(requestId = msgReqId, status = 1)
            }
            3 -> {
                agentSendHelper.submitRequest(requestId = msgReqId, status = 1)
            }
            else -> {

            }
        }
    }
}

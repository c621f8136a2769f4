/*
 * Stores a picked video locally and queues its chat message for sending. process finds the stored
 * message by chatType and msgReqId and decodes its ChatVideoInfo. It copies the video from the
 * content URI into file storage under a path built from its md5, and writes that md5 into the
 * message as video_url. It then saves the message and submits the request id to the buyer or agent
 * send helper. Once the message is found, a failed decode or copy marks it failed instead, and
 * onResult posts chatMessageContentChanged only for a success result.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import android.net.Uri
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.openOutputStream
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.app.util.EventBus
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.protocol.shop.ChatVideoInfo
import java.io.OutputStream

class UploadAndSendVideoChatInteractor(
    eventBus: EventBus,
    private val sendMediaMessageHelper: ImagePrepareHelper
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {

    override fun process(data: RequestData): Any? {
        data as SendVideoParams

        if (data.videoUri != null) {
            // When no message matches, nothing is updated or marked failed, yet the success result
            // below is still returned.
            val messageItem = sendMediaMessageHelper.messageStore.getMessageByReqId(data.chatType, data.msgReqId)

            if (messageItem != null) {
                // Both failure branches below, decode and copy, call this one closure on the same
                // message.
                val markMessageSendFailed = {
                    sendMediaMessageHelper.markMessageSendFailed(messageItem)
                }

                val content = messageItem.content
                val videoInfo = try {
                    // Null content is passed with length 0; any exception from parsing yields null
                    // and leads to markMessageSendFailed.
                    NetworkProvider.wire.parseFrom(
                        content,
                        0,
                        content?.size ?: 0,
                        ChatVideoInfo::class.java
                    )
                } catch (e: Exception) {
                    null
                }

                if (videoInfo != null) {

                    // copies the picked video into local storage; its md5 becomes the video url
                    val fileUrl = try {
                        // Each step yields null on failure, whether the md5 cannot be read, the
                        // input stream is null or something throws, and null ends in
                        // markMessageSendFailed.
                        val videoPath = Uri.parse(data.videoUri)
                        val videoMd5 = AppKitTools.getUriMd5(
                            ShopeeApplication.get().applicationContext,
                            videoPath
                        )
                        if (videoMd5 != null) {
                            val inputStream =
                                ShopeeApplication.get().contentResolver.openInputStream(videoPath)
                            if (inputStream != null) {
                                // If openOutputStream returns anything other than Result2.Success,
                                // the cast below throws and the catch turns it into null; use
                                // closes both streams after the copy.
                                val outputResult = sendMediaMessageHelper.fileStorage
                                    .openOutputStream(
                                        BBPathManager.getRelativePathForVideo(videoMd5),
                                        BBPathManager.EXTERNAL_WRITE_TYPE
                                    )
                                (outputResult as Result2.Success<OutputStream>).result.use { output ->
                                    inputStream.use { input ->
                                        input.copyTo(output)
                                    }
                                }
                                // The md5 is the value of this block, so video_url becomes the md5
                                // rather than a path or the original URI.
                                videoMd5
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        null
                    }

                    if (fileUrl != null) {
                        // Status is set before updateMessage, so the new status and content are
                        // saved in one call.
                        messageItem.status = 1
                        // Builder(videoInfo) keeps the decoded fields and replaces only video_url.
                        messageItem.content = ChatVideoInfo.Builder(videoInfo)
                            .video_url(fileUrl)
                            .build()
                            .toByteArray()

                        sendMediaMessageHelper.messageStore.updateMessage(messageItem)
                        // Type 2 submits through buyerSendHelper and type 3 through
                        // agentSendHelper; any other type saves the message but submits nothing.
                        when (data.chatType) {
                            2 -> {
                                sendMediaMessageHelper.buyerSendHelper.submitRequest(data.msgReqId)
                            }

                            3 -> {
                                sendMediaMessageHelper.agentSendHelper.submitRequest(data.msgReqId)
                            }

                            else -> {}
                        }
                    } else {
                        markMessageSendFailed()
                    }
                } else {
                    markMessageSendFailed()
                }
            }

            // Returned for any non-null videoUri, including when the message was missing or has
            // been marked failed.
            return SendVideoResult.SendVideoSuccessResult(data.serial)
        } else {
            // A null URI skips all work, and onResult posts nothing for this result.
            return SendVideoResult.SendVideoErrorResult(data.serial)
        }
    }

    override fun onResult(result: Any?) {
        val castResult = result as SendVideoResult

        when (castResult) {
            is SendVideoResult.SendVideoSuccessResult -> {
                eventBus.events().chatMessageContentChanged.apply {
                    data = SAChatMessageContentChangedData(castResult.resultCode, false)
                    post()
                }
            }

            is SendVideoResult.SendVideoErrorResult -> {}
        }
    }

    /**
     * As with SendImageParams, chatType 2 selects the buyer key and any other value the agent key.
     */
    class SendVideoParams(
        val chatType: Int,
        val msgReqId: String,
        val videoUri: String?,
        val serial: Int
    ) : RequestData(
        "SAToAgentUploadAndSendVideoChatInteractor",
        // chat type 2 is the buyer chat
        if (chatType == 2) {
            "TO_BUYER_SEND_MESSAGE_SERIAL"
        } else {
            "TO_AGENT_SEND_MESSAGE_SERIAL"
        },
        0,
        false
    )

    /**
     * resultCode carries the caller's serial, which onResult forwards in the posted event data.
     */
    sealed class SendVideoResult(val resultCode: Int) {
        class SendVideoSuccessResult(
            resultCode: Int
        ) : SendVideoResult(resultCode)

        class SendVideoErrorResult(
            resultCode: Int
        ) : SendVideoResult(resultCode)
    }
}

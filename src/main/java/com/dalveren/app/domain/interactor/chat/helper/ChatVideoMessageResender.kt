/*
 * Resends a stored video chat message in several steps. It decodes the message content as
 * ChatVideoInfo, copies the video at the new content URI into file storage under a name from
 * getUriMd5, and rebuilds the info with that name as video_url. It then saves the message with
 * status 1 and queues a SendMessageJob. Any failed step returns NotFound before the message is
 * changed or saved.
 */
package com.dalveren.app.domain.interactor.chat.helper

import android.net.Uri
import com.ixtefen.android.appkit.tools.AppKitTools
import com.path.android.jobqueue.JobManager
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.util.jobs.SendMessageJob
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2 as Response
import com.dalveren.protocol.shop.ChatVideoInfo
import java.io.OutputStream

/**
 * Handles queueing an existing video chat message for resend with a possibly updated local file.
 * The video at the given URI is copied into the BB path storage first.
 */
class ChatVideoMessageResender(
        private val chatStore: ChatMessageStore,
        private val jobManager: JobManager,
        private val fileStorage: FileStorage
) {
    sealed class ResendResult {
        object Queued : ResendResult()
        object NotFound : ResendResult()
    }

    fun resendVideoMessage(
            msgReqId: String,
            newVideoUriString: String?
    ): ResendResult {
        // A null URI returns NotFound before the store is read.
        if (newVideoUriString == null) return ResendResult.NotFound

        val message = chatStore.getMessageByRequestId(msgReqId) ?: return ResendResult.NotFound

        // Parse existing ChatVideoInfo
        val chatVideoInfo = try {
            NetworkProvider.wire.parseFrom(
                    message.getContent(),
                    0,
                    message.getContent().size,
                    ChatVideoInfo::class.java
            )
        } catch (e: Exception) {
            null
        } ?: return ResendResult.NotFound

        val newVideoFilename = try {
            val newVideoUri = Uri.parse(newVideoUriString)
            val fileName = AppKitTools.getUriMd5(
                    ShopeeApplication.get().applicationContext,
                    newVideoUri
            ) ?: return ResendResult.NotFound

            val input = ShopeeApplication.get()
                    .contentResolver.openInputStream(newVideoUri) ?: return ResendResult.NotFound
            val nativeVideoPath = BBPathManager.getRelativePathForVideo(fileName)
            // If getOutputStream yields anything other than Response.Success, the cast below
            // throws. The Throwable catch then turns that into NotFound. Both streams are closed
            // by use.
            val response = AppUtils.getOutputStream(
                    fileStorage,
                    nativeVideoPath,
                    BBPathManager.EXTERNAL_WRITE_TYPE
            )
            input.use { inp ->
                (response as Response.Success<OutputStream>).result.use { output ->
                    inp.copyTo(output)
                }
            }
            // The bare file name, not nativeVideoPath, becomes the new video_url.
            fileName
        } catch (e: Throwable) {
            null
        } ?: return ResendResult.NotFound

        val thumbUrl: String? = chatVideoInfo.thumb_url

        // The status is changed only after the copy has succeeded.
        message.status = 1

        // Only video_url is replaced. The thumbnail URL, size and duration are carried over from
        // the decoded info.
        val chatVideoInfoContent = ChatVideoInfo.Builder()
                .video_url(newVideoFilename)
                .thumb_url(thumbUrl)
                .duration_seconds(chatVideoInfo.duration_seconds)
                .thumb_width(chatVideoInfo.thumb_width)
                .thumb_height(chatVideoInfo.thumb_height)
                .build().toByteArray()
        message.setContent(chatVideoInfoContent)

        // The save happens before queueing, so the stored content already holds the new video name
        // when the job is added.
        chatStore.saveMessage(message)
        jobManager.addJobInBackground(SendMessageJob(msgReqId))
        return ResendResult.Queued
    }
}

/*
 * Builds the upload tasks a chat message needs from its type code and its attachment bytes, which
 * are decoded with `NetworkProvider.wire`. Type 1 decodes image info into two image tasks that
 * share one server id and URL. Type 18 decodes video info into a thumbnail image task plus a video
 * task aimed at a fixed host. Any other type, a null attachment or a decode failure gives an empty
 * list, so callers never get an exception from here.
 */
package com.dalveren.app.util.file

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.util.file.uploaders.ImageFileUploadTask
import com.dalveren.app.util.file.uploaders.VideoFileUploadTask
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatVideoInfo

class ChatFileUploaderFactory(val configStore: SettingConfigStore) {
    fun createUploaders(
        msgType: Int,
        attachmentContent: ByteArray?
    ): List<FileEntry> {
        return when (msgType) {
            // image message: thumbnail and full image
            1 -> {
                if (attachmentContent != null) {
                    // Any exception from decoding becomes null, so malformed bytes end in an empty
                    // list instead of propagating.
                    val imageInfo = try {
                        NetworkProvider.wire.parseFrom(
                            attachmentContent,
                            0,
                            attachmentContent.size,
                            ChatImageInfo::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                    if (imageInfo != null) {
                        val thumImageId = imageInfo.thumbUrl
                        val largeImageId = imageInfo.imageUrl

                        // A missing server id falls back to 0, and the config is keyed by the id
                        // as text: id 3 looks up "3". With id 0, `ImageFileUploadTask` only
                        // queries an existing status and never uploads.
                        val imageServerId = imageInfo.file_server_id ?: 0
                        val serverUrl =
                            configStore.chatImageUploadFileServerConfig[imageServerId.toString()]

                        // The thumbnail comes first and the full image second, and both go to the
                        // same server URL and id.
                        listOf(
                            ImageFileUploadTask(
                                thumImageId,
                                serverUrl,
                                imageServerId
                            ),
                            ImageFileUploadTask(largeImageId, serverUrl, imageServerId)
                        )
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            }
            // video message: thumbnail and video file
            18 -> {
                if (attachmentContent != null) {
                    val videoInfo = try {
                        NetworkProvider.wire.parseFrom(
                            attachmentContent,
                            0,
                            attachmentContent.size,
                            ChatVideoInfo::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                    if (videoInfo != null) {
                        val videoUrl = videoInfo.video_url
                        val thumbUrl = videoInfo.thumb_url

                        // The thumbnail gets a null URL and server id 0, so its task only asks the
                        // uploader for a status. The video is uploaded to the fixed host given
                        // here.
                        listOf(
                            ImageFileUploadTask(thumbUrl, null, 0),
                            VideoFileUploadTask(
                                videoUrl,
                                "vf.market.example:18080"
                            )
                        )
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            }
            else -> emptyList()
        }
    }
}

package com.dalveren.app.mediasdk

import java.util.concurrent.ConcurrentHashMap

/**
 * The chat message request id of each media SDK file, by media id (see AppUtils.getMediaId): saved
 * when the page completes and the message is created, read when the file's compression completes.
 */
object AppDirStatRoute {
    internal val requestIds = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun saveMessageRequestId(mediaId: String, msgReqId: String) {
        requestIds[mediaId] = msgReqId
    }

    @JvmStatic
    fun getMessageRequestId(mediaId: String): String? = requestIds[mediaId]
}

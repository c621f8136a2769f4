package com.dalveren.app.mediasdk

/**
 * The media SDK tasks of this process that still owe a file to a chat message: a message request
 * id saved in AppDirStatRoute belongs to a task started since the process began.
 */
object MediaSdkTaskManager {

    /** The media id of the task that creates the file of the message [requestId], or null. */
    @JvmStatic
    fun getTask(requestId: String?): String? =
        AppDirStatRoute.requestIds.entries.firstOrNull { it.value == requestId }?.key
}

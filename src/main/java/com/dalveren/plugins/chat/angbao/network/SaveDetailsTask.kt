/*
 * Saves each usable details entry from a batch response into the chat store and AngbaoStore. It
 * then clears loading for every message id in the batch and posts a chat list refresh task.
 */
package com.dalveren.plugins.chat.angbao.network

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsResult
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.plugins.chat.common.ChatCommonTasks
import com.dalveren.sdk.modules.chat.internal.ChatStore
import com.dalveren.sdk.util.TaskPoster

class SaveDetailsTask(
    private val request: DetailsBatch,
    private val details: List<ChatAngbaoDetailsResult>,
    private val chatStore: ChatStore
): Runnable {

    override fun run() {
        details.asSequence().forEach {
            try {
                // Entries with a result code or with no details are skipped; return@forEach moves
                // on to the next entry.
                if (it.isResultValid()) return@forEach

                val detail = it.details!!
                val messageId = detail.messageId!!.toLong()
                chatStore.put(AngbaoStore.getStoreKey(detail.angbaoId), detail)

                AngbaoStore.saveDetails(messageId, detail)
            } catch (e: Exception) {
                // Entries that cannot be parsed or saved are skipped.
            }
        }

        // Runs after the loop, so loading is cleared for all ids, including skipped ones.
        AngbaoStore.setAllLoading(request.messageIds, false)

        TaskPoster.post(ChatCommonTasks.CHAT_LIST_NOTIFY_TASK)
    }

}

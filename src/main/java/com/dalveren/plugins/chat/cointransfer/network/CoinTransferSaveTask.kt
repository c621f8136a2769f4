/*
 * Applies a batch of coin transfer results to the chat store and CoinTransferStore, then clears
 * the updating flag for every requested id and posts the chat list notify task.
 */
package com.dalveren.plugins.chat.cointransfer.network

import com.dalveren.plugins.chat.common.ChatCommonTasks
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResult
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.sdk.modules.chat.internal.ChatStore
import com.dalveren.sdk.util.TaskPoster

class CoinTransferSaveTask(
    private val request: BatchFetchRequest,
    private val resultList: List<ChatGetCoinTransferDetailsResult>,
    private val chatInternal: ChatStore,
) : Runnable {

    override fun run() {
        resultList.forEach { result ->
            try {
                if (result.isValid()) {
                    // A non-numeric message id makes toLong throw; the empty catch skips that
                    // result and the loop goes on.
                    val messageId = result.messageId!!.toLong()
                    chatInternal.updateMessageExtraContentValues(
                        CoinTransferStore.getKey(result.details!!.transactionId),
                        result.details
                    )
                    CoinTransferStore.saveData(messageId, result.details)
                }
            } catch (e: Exception) {
            }
        }

        // Cleared for all requested ids, including those whose result was missing or invalid.
        CoinTransferStore.instance.setUpdating(request.messageIds, false)

        TaskPoster.post(ChatCommonTasks.CHAT_LIST_NOTIFY_TASK)
    }
}

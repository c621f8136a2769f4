package com.dalveren.plugins.chat.moneytransfer.network

import android.os.Handler
import android.os.Looper
import com.dalveren.plugins.chat.common.ChatCommonTasks
import com.dalveren.plugins.chat.moneytransfer.data.MessageId
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusRequest
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusResponse
import com.dalveren.plugins.chat.moneytransfer.store.MoneyTransferStore
import com.dalveren.plugins.chat.utils.BatchThrottler
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.util.TaskPoster
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the status of money transfer messages in batches, as the angbao and coin transfer details
 * are loaded: the statuses are stored on a worker thread, every id of the batch leaves the updating
 * state, and the open chat lists are rebound.
 */
object MoneyTransferLoader {

    private val api: MoneyTransferApi by lazy {
        moduleRegistry!!.networkModule.retrofit.create(MoneyTransferApi::class.java)
    }

    val batcher = BatchThrottler<Long>(500L, 20, Handler(Looper.getMainLooper())) { messageIds ->
        val request = TransactionStatusRequest(messageIds.map { MessageId(it.toString()) })
        api.getMoneyTransferDetails(request).enqueue(object : Callback<TransactionStatusResponse> {
            override fun onFailure(call: Call<TransactionStatusResponse>, t: Throwable) {
                MoneyTransferStore.instance.setUpdating(messageIds, false)
                TaskPoster.post(ChatCommonTasks.CHAT_LIST_NOTIFY_TASK)
            }

            override fun onResponse(call: Call<TransactionStatusResponse>, response: Response<TransactionStatusResponse>) {
                val results = response.body()?.results.orEmpty()
                runOnTertiaryExecutor {
                    results.forEach {
                        val details = it.details ?: return@forEach
                        val messageId = details.messageId.toLongOrNull() ?: return@forEach
                        MoneyTransferStore.instance.saveData(messageId, details)
                    }
                    MoneyTransferStore.instance.setUpdating(messageIds, false)
                    TaskPoster.post(ChatCommonTasks.CHAT_LIST_NOTIFY_TASK)
                }
            }
        })
    }
}

/*
 * Groups message ids through a shared BatchThrottler and sends each emitted batch as one coin
 * transfer request, enqueued with a BatchFetchCallback that holds the batch. The Retrofit service
 * is created lazily on first use.
 */
package com.dalveren.plugins.chat.cointransfer.network

import android.os.Handler
import android.os.Looper
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsQuery
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsRequest
import com.dalveren.plugins.chat.utils.BatchThrottler
import com.dalveren.sdk.moduleRegistry

object CoinTransferFetcher {

    private val apiService by lazy {
        moduleRegistry!!.networkModule.retrofit.create(CoinTransferApi::class.java)
    }

    val batcher = BatchThrottler<Long>(
        500L,
        20,
        Handler(Looper.getMainLooper())
    ) { messageIds ->
        val request = BatchFetchRequest(messageIds)
        // Ids go out as strings; CoinTransferSaveTask turns the returned ids back into numbers
        // with toLong.
        val query = ChatGetCoinTransferDetailsRequest(messageIds.map {
            ChatGetCoinTransferDetailsQuery(it.toString())
        })
        apiService.getCoinTransferDetails(query).enqueue(BatchFetchCallback(request))
    }
}

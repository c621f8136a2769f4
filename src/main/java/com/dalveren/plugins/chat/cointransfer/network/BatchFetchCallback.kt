package com.dalveren.plugins.chat.cointransfer.network

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResponse
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResult
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saves the results of one batch on a worker thread. A failed request or a response without
 * results saves nothing, and every id of the batch still leaves the updating state.
 */
class BatchFetchCallback(private val request: BatchFetchRequest) : Callback<ChatGetCoinTransferDetailsResponse> {

    override fun onFailure(call: Call<ChatGetCoinTransferDetailsResponse>, t: Throwable) {
        save(emptyList())
    }

    override fun onResponse(
        call: Call<ChatGetCoinTransferDetailsResponse>,
        response: Response<ChatGetCoinTransferDetailsResponse>
    ) {
        save(if (response.isSuccessful) response.body()?.results ?: emptyList() else emptyList())
    }

    private fun save(results: List<ChatGetCoinTransferDetailsResult>) {
        val task = CoinTransferSaveTask(request, results, ChatModule.getInstance().dataStore)
        runOnTertiaryExecutor { task.run() }
    }
}

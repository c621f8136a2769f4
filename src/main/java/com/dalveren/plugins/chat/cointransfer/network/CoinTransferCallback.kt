/*
 * Handles the reply to a coin transfer lookup for one message, first clearing that message's
 * updating flag in CoinTransferStore. Only the first result is used. When it is valid, it is
 * written to the chat data store under a key built from its transaction id and saved in
 * CoinTransferStore, and only then passed to the callback.
 */
package com.dalveren.plugins.chat.cointransfer.network

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResponse
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResult
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoinTransferCallback(
    private val messageId: Long,
    private val callback: (ChatGetCoinTransferDetailsResult?) -> Unit
) : Callback<ChatGetCoinTransferDetailsResponse> {
    override fun onFailure(call: Call<ChatGetCoinTransferDetailsResponse>, t: Throwable) {
        CoinTransferStore.instance.setUpdating(messageId, false)
    }

    override fun onResponse(
        call: Call<ChatGetCoinTransferDetailsResponse>,
        response: Response<ChatGetCoinTransferDetailsResponse>
    ) {
        CoinTransferStore.instance.setUpdating(messageId, false)
        val result = response.body()?.results?.firstOrNull()
        // The callback runs inside the runOnTertiaryExecutor block after both writes. A missing
        // body, empty results or an invalid first entry pass null to it directly.
        if (result?.isValid() == true) {
            runOnTertiaryExecutor {
                ChatModule.getInstance().dataStore.updateMessageExtraContentValues(
                    CoinTransferStore.getKey(result.details!!.transactionId),
                    result.details
                )
                CoinTransferStore.saveData(messageId, result.details)
                callback.invoke(result)
            }
        } else {
            callback.invoke(null)
        }
    }
}

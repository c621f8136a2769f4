/*
 * Handles the details response for a single message. It clears that message's loading flag on
 * every outcome, then stores the first result's details in the chat data store and in AngbaoStore
 * before calling the callback. The callback gets null when the request fails or no details come
 * back.
 */
package com.dalveren.plugins.chat.angbao.network

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsResult
import com.dalveren.plugins.chat.angbao.data.ChatGetAngbaoDetailsResponse
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailsResponseCallback(private val messageId: Long, private val callback: (details: ChatAngbaoDetailsResult?) -> Unit): Callback<ChatGetAngbaoDetailsResponse> {

    override fun onFailure(call: Call<ChatGetAngbaoDetailsResponse>, t: Throwable) {

        // Clearing the flag on failure stops the message staying marked as loading. The callback
        // receives null here.
        AngbaoStore.setLoading(messageId, false)

        callback(null)
    }

    override fun onResponse(call: Call<ChatGetAngbaoDetailsResponse>, response: Response<ChatGetAngbaoDetailsResponse>) {
        AngbaoStore.setLoading(messageId, false)

        // Only the first result is used; any later entries in the list are ignored.
        val result = response.body()?.data?.result?.firstOrNull()

        if (result?.details != null) {
            // On success the callback runs inside this block after both saves, not directly in
            // onResponse.
            runOnTertiaryExecutor {
                ChatModule.getInstance().dataStore.put(AngbaoStore.getStoreKey(result.details.angbaoId), result.details)

                AngbaoStore.saveDetails(messageId, result.details)

                callback(result)
            }

        } else {
            callback(null)
        }
    }

}

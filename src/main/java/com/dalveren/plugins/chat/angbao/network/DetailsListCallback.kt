/*
 * Turns a Retrofit callback into a single function call. The function receives the result list on
 * success, or null when the network fails or the response is not successful.
 */
package com.dalveren.plugins.chat.angbao.network

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsResult
import com.dalveren.plugins.chat.angbao.data.ChatGetAngbaoDetailsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailsListCallback(private val callback: (details: List<ChatAngbaoDetailsResult>?) -> Unit): Callback<ChatGetAngbaoDetailsResponse> {

    override fun onFailure(call: Call<ChatGetAngbaoDetailsResponse>, t: Throwable) {

        callback(null)

    }

    override fun onResponse(call: Call<ChatGetAngbaoDetailsResponse>, response: Response<ChatGetAngbaoDetailsResponse>) {

        if (response.isSuccessful) {
            // The list can still be null when the body, data or results are missing.
            callback(response.body()?.data?.result)
        } else {
            callback(null)
        }

    }

}

/*
 * Collects message ids through a BatchThrottler on the main looper and sends each released batch
 * as one details request. The response is handled by a DetailsListCallback built from that batch.
 */
package com.dalveren.plugins.chat.angbao.network

import android.os.Handler
import android.os.Looper
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsQuery
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsRequest
import com.dalveren.plugins.chat.utils.BatchThrottler
import com.dalveren.sdk.moduleRegistry

object AngbaoDetailsLoader {

    /**
     * Created on first use, so the registry must be set before the first batch is sent.
     */
    val api: AngbaoApi by lazy {
        moduleRegistry!!.networkModule.retrofit.create(AngbaoApi::class.java)
    }

    val throttledQueue = BatchThrottler<Long>(200L, 20, Handler(Looper.getMainLooper())) { messageIds ->
        val batch = DetailsBatch(messageIds)

        val queries = messageIds.map {
            ChatAngbaoDetailsQuery(it.toString())
        }

        api.getAngbaoDetails(ChatAngbaoDetailsRequest(queries)).enqueue(DetailsListCallback(batch))
    }

}

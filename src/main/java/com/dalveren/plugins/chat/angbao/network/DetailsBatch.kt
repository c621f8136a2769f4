package com.dalveren.plugins.chat.angbao.network

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsResult
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor

/**
 * One batch of message ids sent for details. Its results (null when the request failed) are saved
 * on a worker thread, and every id of the batch then leaves the loading state.
 */
class DetailsBatch(@JvmField val messageIds: List<Long>) : (List<ChatAngbaoDetailsResult>?) -> Unit {
    override fun invoke(results: List<ChatAngbaoDetailsResult>?) {
        val task = SaveDetailsTask(this, results ?: emptyList(), ChatModule.getInstance().dataStore)
        runOnTertiaryExecutor { task.run() }
    }
}

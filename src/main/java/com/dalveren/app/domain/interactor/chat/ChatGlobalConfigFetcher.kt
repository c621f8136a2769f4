package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ConfigStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.util.EventBus

/**
 * Fetches the chat global config and keeps it in ConfigStore: the config version that message
 * deletions send, the message deletion duration and the time of this update (the chat page skips
 * the fetch while that is under a day old). The result is true when the config was stored.
 */
class ChatGlobalConfigFetcher(
    eventBus: EventBus,
    private val configStore: ConfigStore,
    private val chatApi: ChatApi
) : BaseInteractor2<ChatGlobalConfigFetcher.ChatGlobalConfigParams, Boolean>(eventBus) {

    class ChatGlobalConfigParams :
        BaseInteractor2.RequestData("ChatGlobalConfigFetcher", "ChatGlobalConfigFetcher", 0, false)

    override fun process(data: ChatGlobalConfigParams): Boolean {
        val response = chatApi.getChatGlobalConfig().execute()
        val body = response.body()
        val config = body?.data
        if (!response.isSuccessful || body == null || !body.isSuccess || config == null) {
            return false
        }
        config.configVersion?.let { configStore.configVersion.set(it) }
        config.durationOfMessageDeletion?.let { configStore.durationOfMessageDeletion.value = it }
        configStore.lastUpdateTime.value = System.currentTimeMillis()
        return true
    }

    /** The config is read from ConfigStore, so nothing is posted. */
    override fun onResult(result: Boolean) {
    }
}

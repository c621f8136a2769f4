/*
 * Returns the message shortcut settings (an on/off option plus a shortcut list) either from the
 * local shortcut store or from the chat quick-reply API. The remote path saves the fetched option
 * and full list into the store, so later local reads return them. Both paths cap the returned list
 * with limitShortcuts at the configured shortcut count, and both wrap the result in Result2.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper

import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatQuickReplyResponse
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest
import com.dalveren.android.pluginchat.toError
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository

class BuyerSellerShortcutInteractor(
    private val configStore: ConfigWrapper,
    private val shortcutStore: MessageShortcutStore,
    private val chatApi: ChatApi
) : MessageShortcutRepository {

    /**
     * Reads only local state and never fails; the stored list is trimmed to getChatShortcutCount()
     * before returning.
     */
    override fun getDefaultShortcuts(): Result2<MessageShortcutData> {
        val optionOn = shortcutStore.isMessageShortcutOption()
        val maxCount = configStore.getChatShortcutCount()
        val shortcuts = shortcutStore.limitShortcuts(
                shortcutStore.messageShortcuts, maxCount)
        return Result2.Success(MessageShortcutData(optionOn, shortcuts))
    }

    override fun getRecentShortcuts(): Result2<MessageShortcutData> {
        val resp = chatApi.getChatQuickReply(ChatSettingRequest()).toResponse()
        val body: ChatQuickReplyResponse? = resp.body
        val data = body?.data
        // All four checks must pass: HTTP success, a non-null body, the body's own isSuccess flag
        // and non-null data. If any one fails, resp.toError() turns the response into the error
        // result.
        return if (resp.isSuccessful && body != null && body.isSuccess && data != null) {
            val shortcuts = data.shortcuts
            val optionOn = data.optionOn
            // The option and list are saved before the list is trimmed, so the store keeps every
            // shortcut the server sent and only the returned copy is limited. A null list is
            // stored as an empty list.
            shortcutStore.messageShortcutOption.set(optionOn)
            shortcutStore.messageShortcut.save(shortcuts ?: emptyList())
            val limitedShortcuts = shortcutStore.limitShortcuts(shortcuts, configStore.getChatShortcutCount())
            Result2.Success(MessageShortcutData(optionOn, limitedShortcuts))
        } else {
            resp.toError()
        }
    }
}

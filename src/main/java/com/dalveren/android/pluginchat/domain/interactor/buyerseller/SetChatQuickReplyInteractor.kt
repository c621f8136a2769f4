package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.chatsetting.SetChatQuickReplyRequest
import com.dalveren.android.pluginchat.toError
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData

/**
 * Changes the user's message shortcuts on the server and, once it accepts them, in the store.
 * Types: 1 edits the shortcut at position, 2 deletes it, 3 turns the option on or off, 4 adds a
 * message. The result goes out as SET_CHAT_QUICKREPLY_RESULT on the network bus.
 */
class SetChatQuickReplyInteractor(
    eventBus: EventBus,
    private val configStore: ConfigWrapper,
    private val shortcutStore: MessageShortcutStore,
    private val chatApi: ChatApi
) : BaseInteractor<SetChatQuickReplyInteractor.SetQuickReplyParams, Result2<*>>(eventBus) {

    class SetQuickReplyParams(
        val type: Int,
        val enabled: Boolean = false,
        val position: Int = -1,
        val message: String? = null
    ) : BaseInteractorParams("SetChatQuickReplyInteractor", "SET_CHAT_QUICKREPLY_RESULT", 0, false)

    override fun onExecute(data: SetQuickReplyParams): Result2<*> {
        val shortcuts = shortcutStore.messageShortcuts.toMutableList()
        var optionOn = shortcutStore.isMessageShortcutOption()
        when (data.type) {
            1 -> if (data.position in shortcuts.indices) shortcuts[data.position] = data.message.orEmpty()
            2 -> if (data.position in shortcuts.indices) shortcuts.removeAt(data.position)
            3 -> optionOn = data.enabled
            4 -> shortcuts.add(data.message.orEmpty())
        }
        val resp = chatApi.setChatQuickReply(SetChatQuickReplyRequest(shortcuts, optionOn)).toResponse()
        val body = resp.body
        return if (resp.isSuccessful && body != null && body.isSuccess) {
            shortcutStore.messageShortcutOption.set(optionOn)
            shortcutStore.messageShortcut.save(shortcuts)
            Result2.Success(MessageShortcutData(optionOn,
                shortcutStore.limitShortcuts(shortcuts, configStore.getChatShortcutCount())))
        } else {
            resp.toError()
        }
    }

    override fun onResult(result: Result2<*>) {
        com.ixtefen.android.appkit.eventbus.EventBus.post("SET_CHAT_QUICKREPLY_RESULT",
            BusEvent(result), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS)
    }
}

package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus as AppKitEventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository

/**
 * Loads the message shortcuts of the chat page: first the stored ones, then the server's recent
 * ones. Each result (a Result2<MessageShortcutData>) is posted as GET_MESSAGE_SHORTCUTS on the
 * network bus, the event the chat plug-in's shortcut screens read. If the stored read throws, one
 * Error is posted and the server is not asked.
 */
class MessageShortcutFetcher(
    eventBus: EventBus,
    private val shortcutRepository: MessageShortcutRepository
) : BaseCallbackInteractor<MessageShortcutFetcher.MessageShortcutParams, Result2<MessageShortcutData>>(eventBus) {

    class MessageShortcutParams private constructor() :
        BaseCallbackInteractor.RequestData("MessageShortcutFetcher", "MessageShortcutFetcher", 0, false) {
        companion object {
            @JvmField
            val DEFAULT = MessageShortcutParams()
        }
    }

    override fun process(data: MessageShortcutParams, callback: ResultCallback<Result2<MessageShortcutData>>) {
        try {
            callback.deliver(shortcutRepository.defaultShortcuts)
            callback.deliver(shortcutRepository.recentShortcuts)
        } catch (exception: Exception) {
            Logger2.d(exception)
            callback.deliver(Result2.Error(exception))
        }
    }

    override fun onResult(result: Result2<MessageShortcutData>) {
        AppKitEventBus.post("GET_MESSAGE_SHORTCUTS", BusEvent(result), AppKitEventBus.BusType.NETWORK_BUS)
    }
}

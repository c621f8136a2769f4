package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.util.EventBus

/**
 * The chat page's item events: a loaded item detail (a CplItemDetail), its failure (a
 * ResponseCommonData), and a saved item batch, which the chat lists listen to as BATCH_ITEM_LOAD.
 */
class ChatEventHub private constructor() {
    val itemDetailLoaded = EventBus.Dispatcher("CPL_ITEM_DETAIL_LOAD")
    val itemDetailError = EventBus.Dispatcher("CPL_ITEM_DETAIL_LOAD_FAIL")
    val itemBatchLoaded = EventBus.Dispatcher("BATCH_ITEM_LOAD")

    companion object {
        private val hub = ChatEventHub()

        @JvmStatic
        fun get(): ChatEventHub = hub
    }
}

package com.dalveren.app.data.viewmodel.chat

/**
 * The notice at the top of a broadcast conversation; it tells whether the user blocked the
 * broadcasts and links to the setting that changes it.
 */
class BroadcastWarningMessage : ChatMessage() {
    var isBroadcastBlocked: Boolean = false
}

package com.dalveren.app.ui.chat2.contextmenu

/**
 * What the long-press menu of one chat message may offer. Every entry is off until the caller
 * turns it on.
 */
class ChatContextMenuParams {
    @JvmField
    var hasTextToCopy: Boolean = false

    @JvmField
    var canReply: Boolean = false

    @JvmField
    var canDelete: Boolean = false
}

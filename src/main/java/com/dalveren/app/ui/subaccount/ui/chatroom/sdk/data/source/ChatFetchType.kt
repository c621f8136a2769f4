package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

/** The direction of a message fetch or sync from a cursor message. */
enum class ChatFetchType {
    NEWER_ONLY,
    OLDER_ONLY,
    NEWER_AND_OLDER
}

package com.dalveren.app.ui.subaccount.domain.data

/**
 * Why a chat room's info is fetched: [ChatFetchTypeLatest] on opening or refreshing the room
 * (the stored info is shown first, then refreshed), [ChatFetchTypeHistory] for the history view
 * (shown once refreshed).
 */
sealed class ChatFetchType {
    object ChatFetchTypeLatest : ChatFetchType()
    object ChatFetchTypeHistory : ChatFetchType()
}

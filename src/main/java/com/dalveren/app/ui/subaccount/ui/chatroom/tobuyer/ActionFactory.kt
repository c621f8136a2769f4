package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

/**
 * Injected into ToBuyerChatView (its field actionFactory); the first commit calls no member of it.
 */
class ActionFactory

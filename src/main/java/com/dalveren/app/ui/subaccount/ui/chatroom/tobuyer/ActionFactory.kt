package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

/**
 * Injected into ToBuyerChatView (its field actionFactory); nothing calls a member of it.
 */
class ActionFactory

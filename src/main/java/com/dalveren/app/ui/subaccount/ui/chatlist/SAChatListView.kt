package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ConversationListPresenter
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationPresenter

/**
 * The sub-account chat list of one shop. ChatListView, its AndroidAnnotations subclass, inflates
 * sa_chat_list_view and wires the list to the presenter. Written so far: the constructor and the
 * injector that the chat graph implements for the list presenters.
 */
open class SAChatListView(context: Context, @JvmField val mShopId: Int) : FrameLayout(context) {

    /** Injects the list presenters: all conversations, and only the unread ones. */
    interface SAChatListViewInjector {
        fun injectAllPresenter(target: ConversationListPresenter)

        fun injectUnreadPresenter(target: UnreadConversationPresenter)
    }
}

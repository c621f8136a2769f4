/*
 * Shared base for the chat-list presenters. It holds the general event handler and three injected
 * interactors, and it requires subclasses to supply onStop and a reload entry point alongside the
 * load-more callback.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.domain.interactor.SAGetIndicatorStatusInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SAGetParticipateStatusInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.SAStartParticipateInteractor
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView
import javax.inject.Inject

abstract class ChatListBasePresenter : ScreenPresenter<SAChatListView>(),
    LoadMoreScrollListener.OnLoadMoreListener {

    /**
     * Created with this presenter during construction, before subclass init blocks run injection.
     * The handler only stores the reference until events arrive.
     */
    @JvmField
    var eventHandler: EventHandler = ChatListPresenterEventHandler(this)

    /**
     * These are lateinit, so reading any of them before the subclass injector fills them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var setSubAccountStatusInteractor: SAStartParticipateInteractor

    @Inject
    lateinit var getSubAccountStatusInteractor: SAGetParticipateStatusInteractor

    @Inject
    lateinit var getSubAccountInteractor: SAGetIndicatorStatusInteractor

    abstract override fun onStop()

    /**
     * Subclasses reset their paging state here and request the first page again.
     */
    abstract fun reloadConversations(headerItemCount: Int)
}

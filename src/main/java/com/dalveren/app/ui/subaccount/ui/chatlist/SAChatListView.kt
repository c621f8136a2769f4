package com.dalveren.app.ui.subaccount.ui.chatlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.common.AskLoginView
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ChatListBasePresenter
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ConversationListPresenter
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationPresenter
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatIdentity
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatRoomKey
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.google.gson.JsonObject

/**
 * The sub-account chat list of one filter (1: the unread chats, any other: all chats).
 * ChatListView, its AndroidAnnotations subclass, inflates sa_chat_list_view and wires the list to
 * the presenter; the host activity is the list's scope and hands in the presenters' injector.
 */
open class SAChatListView(context: Context, @JvmField val mShopId: Int) : FrameLayout(context),
    BaseRecyclerAdapter.ItemClickListener {

    /** Injects the list presenters: all conversations, and only the unread ones. */
    interface SAChatListViewInjector {
        fun injectAllPresenter(target: ConversationListPresenter)

        fun injectUnreadPresenter(target: UnreadConversationPresenter)
    }

    lateinit var mListView: RecyclerView
    lateinit var emptyView: View
    lateinit var askLogin: AskLoginView
    lateinit var emptyViewLabel: TextView

    val mScope: ActivityScope = context as ActivityScope
    val mProgress: LoadingOverlay = LoadingOverlay(context as Activity)
    val mPresenter: ChatListBasePresenter = ((context as ValueProvider<*>).get() as SAChatListViewInjector).let {
        if (mShopId == 1) UnreadConversationPresenter(it) else ConversationListPresenter(it)
    }

    @JvmField
    val adapter = ChatListAdapter()
    @JvmField
    var loadMoreListener: LoadMoreScrollListener? = null

    /** One row per conversation; a row's key is its conversation. */
    class ChatListAdapter : BaseRecyclerAdapter<ChatListItem>() {
        override fun getItemKey(position: Int): Long = items[position]?.shopId ?: 0L

        override fun createItemView(parent: ViewGroup): View =
            ChatListItemView2(parent.context, false).apply { onFinishInflate() }
    }

    fun showConversations(conversations: List<ChatListItem>) {
        adapter.items = conversations
        adapter.notifyDataSetChanged()
        loadMoreListener?.hideLoadingIndicator()
    }

    /** A conversation moved to the top: the list follows it while the user is near the top. */
    fun markNearTop() {
        val layoutManager = mListView.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findFirstVisibleItemPosition() <= 1) {
            mListView.scrollToPosition(0)
        }
    }

    /** The empty state shows when the list has no rows; the login prompt replaces the list. */
    fun updateEmptyState(listView: RecyclerView, emptyView: View, askLogin: AskLoginView, adapter: ChatListAdapter) {
        val empty = adapter.items.isEmpty()
        emptyView.visibility = if (empty && askLogin.visibility != View.VISIBLE) View.VISIBLE else View.GONE
        listView.visibility = if (askLogin.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** Tracks the conversations now on screen as one impression. */
    fun reportImpressions() {
        val layoutManager = mListView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        val items = adapter.items
        val viewed = (first..last).mapNotNull { items.getOrNull(it) }.map {
            JsonObject().apply {
                addProperty("conversation_id", it.shopId.toString())
                addProperty("conversation_type", SubaccountTrackingHelper.toConversationTypeName(it.messageCount))
            }
        }
        SubaccountTrackingHelper.trackEvents("subacc_chat", "impression", "", "conversation", viewed)
    }

    /** Opens the conversation: an agent chat (3) or a buyer chat (2). */
    override fun onItemClick(v: View, data: Any, position: Int) {
        val item = data as ChatListItem
        val intent = when (item.messageCount) {
            3 -> Intent(context, SAToAgentChatActivity_::class.java)
                .putExtra("chatIdentity", ChatIdentity.ConversationId(item.shopId))
            2 -> Intent(context, SAToBuyerChatActivity_::class.java)
                .putExtra("chatIdentity", ChatRoomKey.ConversationId(item.shopId))
            else -> return
        }
        context.startActivity(intent)
    }

    override fun onItemLongClick(v: View, data: Any) {
    }
}

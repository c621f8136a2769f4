/*
 * Shows one tab of the chat conversation list in a RecyclerView and takes its collaborators by
 * injection when it is constructed. New data arrives through updateItems, which either refreshes
 * the whole list or diffs it against the last snapshot in items. It then applies any scroll-to-top
 * that checkScrollToTop requested and reports impressions after the next layout. A tap opens the
 * chat screen for the row's user, and a long press opens a two-entry menu chosen by unread count.
 * The companion's updateEmptyState sets the empty-state texts per tabType, and once adapter is set
 * it toggles the empty views by login state and emptiness.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.store.ChatSettingsStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.ui.chat.ChatActivity_
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.common.AskLoginView
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import javax.inject.Inject

/**
 * tabType selects the empty-state texts in updateEmptyState and the tab name in tracking, and it
 * is passed to every row view; updateEmptyState handles only the values 0, 1 and 2.
 */
open class ChatConversationView(context: Context, @JvmField val tabType: Int) : FrameLayout(context),
    BaseRecyclerAdapter.ItemClickListener {
    /**
     * Construction casts the context to ValueProvider and its value to this interface, so a host
     * that does not supply both fails with ClassCastException.
     */
    interface ChatViewInjector {
        fun inject(view: ChatConversationView)
    }

    /**
     * The view fields below are not assigned in this class; reading any of them before they are
     * set throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    lateinit var noUnreadView: View

    lateinit var noHistoryView: View

    lateinit var searchEmptyView: AskLoginView

    lateinit var emptyTitleText: TextView

    lateinit var emptySubtitleText: TextView

    lateinit var startChatButton: View

    lateinit var emptyMessageText: TextView

    @Inject
    lateinit var presenter: ChatListPresenter

    @Inject
    lateinit var featureManager: LoginPrefs

    @Inject
    lateinit var chatNavigator: Navigator

    @Inject
    lateinit var chatUtil: ActivityScope

    @Inject
    lateinit var chatStore: ChatSettingsStore

    @Inject
    lateinit var commonState: LoadingOverlay

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var settingConfigStore: SettingConfigStore

    /**
     * endLoading reads this holder's loadingView, and hideLoading delegates to it.
     */
    internal lateinit var loadingViewHolder: LoadMoreScrollListener
    /**
     * updateEmptyState checks isInitialized before using this, but updateItems, isListEmpty and
     * the long-press path assume it is already set.
     */
    lateinit var adapter: ChatListAdapter

    /**
     * Offered when the row has no unread messages; labels are resolved once, at construction.
     */
    @JvmField
    val unreadMenuItems: Array<CharSequence> = arrayOf(
        AppKitTools.getString(R.string.sp_label_mark_unread),
        AppKitTools.getString(R.string.sp_label_delete)
    )

    /**
     * Offered when unreadCount > 0, so the first entry always toggles the row's current read
     * state.
     */
    @JvmField
    val readMenuItems: Array<CharSequence> = arrayOf(
        AppKitTools.getString(R.string.sp_label_mark_read),
        AppKitTools.getString(R.string.sp_label_delete)
    )

    /**
     * Kotlin runs initializers in textual order, so injection happens after the menu arrays are
     * built but before pendingScrollToTop and items get their initial values.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatViewInjector).inject(this)
    }

    /**
     * Set only by checkScrollToTop and cleared by the next updateItems that consumes it.
     */
    @JvmField
    var pendingScrollToTop = false

    /**
     * Snapshot of the adapter's display list after the last update. It is the old list for diffing
     * and the lookup for impression positions, and because it starts empty the first non-empty
     * update takes the full-refresh path.
     */
    @JvmField
    var items: List<Any> = mutableListOf()

    /**
     * The cast throws if the clicked item is not a ChatItem2; tracking is sent before the chat
     * screen is launched.
     */
    override fun onItemClick(view: View, item: Any, position: Int) {
        val itemData = item as ChatItem2
        ChatTracker.trackConversationClick(
            itemData.pChatId,
            itemData.userId,
            itemData.unreadCount,
            itemData.offerCount > 0,
            false,
            itemData.livestreamSessionId,
            userInfo.shopId,
            tabType
        )
        val navigator = chatNavigator
        val userId = itemData.userId
        val jumpType = JumpTarget.JumpToLatest
        val intention = ChatIntention(0L, 0L, 0L)
        val activity = navigator.activity
        val intent = Intent(activity, ChatActivity_::class.java)
        intent.putExtra("intention", intention)
        intent.putExtra("toUserId", userId)
        intent.putExtra("jumpType", jumpType)
        intent.putExtra("entryPoint", 4)
        intent.putExtra("shouldUseFriendUsername", true)
        // A negative request code means Android delivers no result back, so both branches only
        // open the chat screen.
        if (activity is Activity) {
            activity.startActivityForResult(intent, -1, null)
        } else {
            activity.startActivity(intent, null)
        }
    }

    /**
     * Example: unreadCount 3 shows readMenuItems with ChatItemDialogListener, and unreadCount 0
     * shows unreadMenuItems with ChatItemActionListener.
     */
    override fun onItemLongClick(view: View, item: Any) {
        val data = item as ChatItem2
        if (data.unreadCount > 0) {
            com.dalveren.app.react.modules.app.appmanager.AppUtils.showListDialog(
                context,
                readMenuItems,
                ChatItemDialogListener(this, data)
            )
        } else {
            com.dalveren.app.react.modules.app.appmanager.AppUtils.showListDialog(
                context,
                unreadMenuItems,
                ChatItemActionListener(this, data)
            )
        }
    }

    /**
     * 8 is View.GONE; if the holder has no loading view, nothing happens.
     */
    fun endLoading() {
        Logger2.debug("endLoading")
        val loadingView = loadingViewHolder.loadingView
        if (loadingView != null) {
            loadingView.visibility = 8
        }
    }

    fun hideLoading() = loadingViewHolder.hideLoading()

    fun isListEmpty(): Boolean = adapter.isEmpty()

    /**
     * Flags a jump only when the first visible row is 1 to 3. At 0 the list is already at the top,
     * at 4 or more the user has scrolled away, and -1 (no rows) is ignored. Example: position 2
     * sets the flag, and the next updateItems scrolls to 0.
     */
    fun checkScrollToTop() {
        val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (position > 0 && position < 4) {
            pendingScrollToTop = true
        }
    }

    fun updateItems(items: List<ChatItem2>) {
        // Going from an empty snapshot to a non-empty list skips diffing and redraws everything.
        if (this.items.isEmpty() && items.isNotEmpty()) {
            adapter.items = items
            adapter.notifyDataSetChanged()
        } else {
            adapter.items = items
            // The new side is getDisplayList() rather than the raw items, so section headers
            // handled by the callback take part; true enables move detection.
            val result = androidx.recyclerview.widget.DiffUtil.calculateDiff(ChatListDiffCallback(this.items, adapter.getDisplayList()), true)
            result.dispatchUpdatesTo(adapter)
        }

        // Stored after dispatch so the next diff and trackImpressions index the same list the
        // adapter shows.
        this.items = adapter.getDisplayList()
        if (pendingScrollToTop) {
            pendingScrollToTop = false
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }
        // Report impressions once the updated list has been laid out
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it one-shot per update; without this, every
                // later layout pass would report impressions again.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                trackImpressions()
            }
        })
    }

    /**
     * Maps each impression position to the snapshot in items, skipping out-of-range positions and
     * non-chat entries such as headers; one event is sent even when no rows qualify.
     */
    fun trackImpressions() {
        val impressionPositions = AppUtils.getImpressionPositions(recyclerView)
        val viewedObjects = com.google.gson.JsonArray()
        for (position in impressionPositions) {
            if (position >= 0 && position < items.size) {
                val item = items[position]
                if (item is ChatItem2) {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("conversation_id", item.pChatId)
                    jsonObject.addProperty("unread_count", item.unreadCount)
                    jsonObject.addProperty("has_pending_offer", item.offerCount > 0)
                    jsonObject.addProperty("is_avatar_live", item.livestreamSessionId != null)
                    // streamer_id is added only for rows with a live session, while ls_session_id
                    // is always written, null or not.
                    if (item.livestreamSessionId != null) {
                        jsonObject.addProperty("streamer_id", item.userId)
                    }
                    // Uses the same zero threshold as the long-press menu choice.
                    jsonObject.addProperty("is_read", item.unreadCount == 0)
                    jsonObject.addProperty("shopid", userInfo.shopId)
                    jsonObject.addProperty("ls_session_id", item.livestreamSessionId)
                    jsonObject.addProperty("tab_name", ChatTracker.tabName(tabType))
                    viewedObjects.add(jsonObject)
                }
            }
        }
        val params = JsonObject()
        params.add("viewed_objects", viewedObjects)
        ChatTracker.trackChat("impression", null, "chat_conversation", params)
    }

    inner class ChatListAdapter : BaseRecyclerAdapter<ChatItem2>() {
        /**
         * A view built in code gets no onFinishInflate call from an inflater, so it is called here
         * before the view is returned.
         */
        override fun createItemView(group: ViewGroup): View {
            val view = ChatListItemView(group.context, false, tabType)
            view.onFinishInflate()
            return view
        }

        /**
         * Keys rows by pChatId; the cast fails if the entry at that position is not a ChatItem2.
         */
        override fun getItemKey(position: Int): Long = (items[position] as ChatItem2).pChatId

        override fun getItemId(position: Int): Long = -1
    }

    /**
     * Rows match by pChatId and headers by id, and a chat row never matches a header. Contents
     * compare by equals for chats, while any two headers count as equal. Example: the same pChatId
     * with a changed unreadCount is the same item with different contents, so the row is updated
     * in place.
     */
    class ChatListDiffCallback(
        private val oldItems: List<Any>,
        private val newItems: List<Any>
    ) : androidx.recyclerview.widget.DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return if (oldItem is ChatItem2 && newItem is ChatItem2) {
                oldItem == newItem
            } else oldItem is BaseRecyclerAdapter.SectionHeader && newItem is BaseRecyclerAdapter.SectionHeader
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return if (oldItem is ChatItem2 && newItem is ChatItem2) {
                oldItem.pChatId == newItem.pChatId
            } else oldItem is BaseRecyclerAdapter.SectionHeader && newItem is BaseRecyclerAdapter.SectionHeader && oldItem.id == newItem.id
        }

        override fun getNewListSize(): Int = newItems.size

        override fun getOldListSize(): Int = oldItems.size
    }

    companion object {
        @JvmStatic
        fun updateEmptyState(view: ChatConversationView) {
            val isFriendsContactListEnabled = FriendsManager.instance.isFriendsContactListEnabled2()
            when (view.tabType) {
                0 -> {
                    view.emptyTitleText.visibility = if (isFriendsContactListEnabled) View.VISIBLE else View.GONE
                    view.startChatButton.visibility = if (isFriendsContactListEnabled) View.VISIBLE else View.GONE
                    if (isFriendsContactListEnabled) {
                        view.emptySubtitleText.text = AppKitTools.getString(R.string.sp_no_chat_starting)
                    } else {
                        view.emptySubtitleText.text = AppKitTools.getString(R.string.sp_no_chat_history)
                    }
                    view.emptyMessageText.text = AppKitTools.getString(R.string.sp_no_chat_history)
                }
                1 -> view.emptyMessageText.text = AppKitTools.getString(R.string.sp_no_unread_chat)
                2 -> view.emptyMessageText.text = AppKitTools.getString(R.string.sp_no_unreplied_chat)
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            if (view::adapter.isInitialized) {
                // When signed in, tab 0 uses noHistoryView and other tabs use noUnreadView; when
                // signed out, only searchEmptyView can show, and only when the list is empty.
                if (view.featureManager.hasUserId()) {
                    if (view.tabType == 0) {
                        view.noHistoryView.visibility = if (view.adapter.isEmpty()) 0 else 8
                        view.noUnreadView.visibility = 8
                    } else {
                        view.noHistoryView.visibility = 8
                        view.noUnreadView.visibility = if (view.adapter.isEmpty()) 0 else 8
                    }
                    view.searchEmptyView.visibility = 8
                } else {
                    view.noUnreadView.visibility = 8
                    view.noHistoryView.visibility = 8
                    view.searchEmptyView.visibility = if (view.adapter.isEmpty()) 0 else 8
                }
                // Nested scrolling is turned off while the list is empty.
                androidx.core.view.ViewCompat.setNestedScrollingEnabled(view.recyclerView, !view.adapter.isEmpty())
                // Example: before the store reports the list loaded and with no rows, the
                // RecyclerView stays GONE; either condition alone makes it visible.
                view.recyclerView.visibility = if (view.chatStore.chatListLoaded.get() || !view.adapter.isEmpty()) 0 else 8
            }
        }

        /**
         * Shows a cancel/yes warning and passes the choice to ChatDeleteDialogListener for this
         * view and item.
         */
        @JvmStatic
        fun confirmDelete(view: ChatConversationView, item: ChatItem2) {
            com.dalveren.app.react.modules.app.appmanager.AppUtils.showDialog(
                view.context,
                AppKitTools.getString(R.string.sp_warn_undone_action),
                AppKitTools.getString(R.string.sp_label_cancel_capital),
                AppKitTools.getString(R.string.sp_label_yes_capital),
                ChatDeleteDialogListener(view, item)
            )
        }
    }
}

package com.dalveren.app.ui.chat2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.google.gson.JsonObject
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.ar.R
import com.dalveren.luban.common.utils.page.PageInfoSource
import com.dalveren.luban.common.utils.page.PageTrackingInfo

internal open class ChatAllTabView(
    context: Context,
    val showUnreplied: Boolean,
    val trackingEnabled: Boolean,
    val filterListener: FilterListener,
) : TabCell(context) {
    private val pageInfoProvider: PageInfoProvider
    lateinit var filterIcon: ImageView
    lateinit var emptyChatPanel: View
    lateinit var emptyChatText: TextView
    lateinit var emptyChatHistoryPanel: View
    lateinit var emptyChatHistoryMainLabel: View
    lateinit var emptyChatHistorySubLabel: TextView
    lateinit var emptyChatHistoryContactsButton: View
    lateinit var filterOptionsContainer: View
    lateinit var recentFilterSelected: View
    lateinit var unreadFilterSelected: View
    lateinit var unrepliedFilterSelected: View
    lateinit var filterText: TextView
    lateinit var listChatPanel: FrameLayout
    lateinit var featureToggleManager: FeatureToggleManager
    var allChatPanel: ChatConversationView? = null
    var unreadChatPanel: ChatConversationView? = null
    var unrepliedChatPanel: ChatConversationView? = null
    var selectedFilter = 0
        private set
    override fun onShow() {
        ApmManager.getPageManager().registerPage(pageInfoProvider)
    }

    override fun onHide() {
        setFilterOptionsVisibility(false)
    }

    private fun setFilterOptionsVisibility(visible: Boolean) {
        AppUtils.setVisibleOrGone(filterOptionsContainer, visible)
        if (visible) {
            filterIcon.animate().rotationX(180F)
        } else {
            filterIcon.animate().rotationX(0F)
        }
    }

    fun refreshFilterViews() {
        if (selectedFilter == FILTER_TYPE_UNREAD) {
            unreadFilterSelected.visibility = View.VISIBLE
            recentFilterSelected.visibility = View.GONE
            unrepliedFilterSelected.visibility = View.GONE
            val current = getChatPanel(1)
            filterText.setText(R.string.sp_label_unread_chats)
            if (current.isListEmpty()) {
                allChatPanel?.visibility = View.GONE
                unreadChatPanel?.visibility = View.GONE
                unrepliedChatPanel?.visibility = View.GONE
                emptyChatPanel.visibility = View.VISIBLE
                emptyChatText.setText(R.string.sp_no_unread_chat)
            } else {
                current.visibility = View.VISIBLE
                emptyChatPanel.visibility = View.GONE
                emptyChatHistoryPanel.visibility = View.GONE
                allChatPanel?.visibility = View.INVISIBLE
                unrepliedChatPanel?.visibility = View.INVISIBLE
            }
        } else if (selectedFilter == FILTER_TYPE_CHAT) {
            recentFilterSelected.visibility = View.VISIBLE
            unreadFilterSelected.visibility = View.GONE
            unrepliedFilterSelected.visibility = View.GONE
            val current = getChatPanel(0)
            filterText.setText(R.string.sp_label_all_chat)
            if (current.isListEmpty()) {
                allChatPanel?.visibility = View.GONE
                unreadChatPanel?.visibility = View.GONE
                unrepliedChatPanel?.visibility = View.GONE
                emptyChatPanel.visibility = View.GONE
                emptyChatHistoryPanel.visibility = View.VISIBLE
                if (!FriendsManager.isFriendsContactListEnabled2()) {
                    emptyChatHistoryMainLabel.visibility = View.GONE
                    emptyChatHistoryContactsButton.visibility = View.GONE
                    emptyChatHistorySubLabel.setText(R.string.sp_no_chat_history)
                } else {
                    emptyChatHistoryMainLabel.visibility = View.VISIBLE
                    emptyChatHistoryContactsButton.visibility = View.VISIBLE
                    emptyChatHistorySubLabel.setText(R.string.sp_no_chat_starting)
                }
            } else {
                current.visibility = View.VISIBLE
                unreadChatPanel?.visibility = View.GONE
                unrepliedChatPanel?.visibility = View.GONE
                emptyChatPanel.visibility = View.GONE
                emptyChatHistoryPanel.visibility = View.GONE
            }
        } else {
            unreadFilterSelected.visibility = View.GONE
            recentFilterSelected.visibility = View.GONE
            unrepliedFilterSelected.visibility = View.VISIBLE
            val current = getChatPanel(2)
            filterText.setText(R.string.sp_label_unreplied_chats)
            if (current.isListEmpty()) {
                allChatPanel?.visibility = View.GONE
                unreadChatPanel?.visibility = View.GONE
                unrepliedChatPanel?.visibility = View.GONE
                emptyChatPanel.visibility = View.VISIBLE
                emptyChatText.setText(R.string.sp_no_unreplied_chat)
            } else {
                current.visibility = View.VISIBLE
                allChatPanel?.visibility = View.GONE
                unreadChatPanel?.visibility = View.GONE
                emptyChatPanel.visibility = View.GONE
                emptyChatHistoryPanel.visibility = View.GONE
            }
        }
    }

    // Returns the panel of the selected filter, creating and attaching it on first use
    fun getChatPanel(tabType: Int): ChatConversationView {
        var chatPanel: ChatConversationView? = null
        if (selectedFilter == FILTER_TYPE_CHAT) {
            if (null != allChatPanel) {
                return allChatPanel as ChatConversationView
            }
            allChatPanel = ChatListFragment.create(context, tabType)
            chatPanel = allChatPanel
        } else if (selectedFilter == FILTER_TYPE_UNREAD) {
            if (null != unreadChatPanel) {
                return unreadChatPanel as ChatConversationView
            }
            unreadChatPanel = ChatListFragment.create(context, tabType)
            chatPanel = unreadChatPanel
        } else {
            if (null != unrepliedChatPanel) {
                return unrepliedChatPanel as ChatConversationView
            }
            unrepliedChatPanel = ChatListFragment.create(context, tabType)
            chatPanel = unrepliedChatPanel
        }
        if (null != chatPanel) {
            listChatPanel.addView(
                chatPanel,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            val adapterDataObserver: RecyclerView.AdapterDataObserver =
                object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        refreshFilterViews()
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        refreshFilterViews()
                    }

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        refreshFilterViews()
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        refreshFilterViews()
                    }
                }
            chatPanel.adapter.registerAdapterDataObserver(adapterDataObserver)
        }
        return chatPanel!!
    }

    fun toggleFilterOptions() {
        val newVisibility = filterOptionsContainer.visibility != View.VISIBLE
        setFilterOptionsVisibility(newVisibility)
        if (selectedFilter == FILTER_TYPE_CHAT) {
            val attributes = JsonObject()
            attributes.addProperty("filter_option", 1)
            ChatTracker.sendChatWindowClick(
                "action_filter",
                null,
                null,
                attributes
            )
        } else if (selectedFilter == FILTER_TYPE_UNREAD) {
            val attributes = JsonObject()
            attributes.addProperty("filter_option", 2)
            ChatTracker.sendChatWindowClick(
                "action_filter",
                null,
                null,
                attributes
            )
        }
    }

    fun selectFilter(filterType: Int) {
        selectedFilter = filterType
        val tabName = when (filterType) {
            FILTER_TYPE_UNREAD -> "unread"
            FILTER_TYPE_UNREPLIED -> "unreplied"
            else -> "all"
        }
        ChatTracker.trackTabClick(tabName, trackingEnabled)
        setFilterOptionsVisibility(false)
        filterListener.onFilterChanged()
        refreshFilterViews()
        (context as? ChatTabListener)?.setTabIndex(filterType)
    }

    fun hideFilterOptions() {
        setFilterOptionsVisibility(false)
    }

    init {
        pageInfoProvider = PageInfoProvider(context)
        ((context as ValueProvider<*>).get() as Injector).inject(this)
        orientation = VERTICAL
    }

    internal interface FilterListener {
        fun onFilterChanged()
    }

    internal interface Injector {
        fun inject(allTabView: ChatAllTabView?)
    }

    private class PageInfoProvider(private val context: Context) : PageInfoSource {
        override fun getPageInfo(): PageTrackingInfo {
            val simpleName = context.javaClass.simpleName
            return PageTrackingInfo(simpleName, false)
        }
    }

    companion object {
        const val FILTER_TYPE_CHAT = 0
        const val FILTER_TYPE_UNREAD = 1
        const val FILTER_TYPE_UNREPLIED = 2
    }
}

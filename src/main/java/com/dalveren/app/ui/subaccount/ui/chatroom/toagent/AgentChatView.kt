package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.mediasdk.ToAgentMediaResultHandler
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.ui.chat2.ChatSearchNavigationView
import com.dalveren.app.ui.chat2.KeyboardPane_
import com.dalveren.app.ui.chat2.send.ChatSendView_
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.subaccount.data.viewmodel.toagent.AgentChatInfo
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.PendingScroll
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.ixtefen.android.appkit.tools.AppKitTools
import javax.inject.Inject

/**
 * The agent-to-agent chat room: the message list, the input with its panels, and the in-chat
 * search. Its presenter ([ToAgentChatPresenter]) holds the room's state; [SAToAgentChatView_]
 * inflates the layout and wires the list.
 */
open class AgentChatView(
    context: Context,
    val bizId: Int,
    val chatIdentity: ChatIdentity,
    val jumpType: JumpTarget?,
    val highlightKeywordMessage: String?,
    val entryPoint: Int
) : FrameLayout(context) {
    @Inject
    lateinit var mActivity: Activity
    @Inject
    lateinit var mActionBar: ActionBar
    @Inject
    lateinit var mProgress: LoadingOverlay
    @Inject
    lateinit var mPresenter: ToAgentChatPresenter
    @Inject
    lateinit var mScope: ActivityScope

    /** Set in [SAToAgentChatView_] once the list exists. */
    lateinit var dataSource: ChatDataSource

    init {
        ((context as ValueProvider<*>).get() as ChatActivityComponent).inject(this)
    }

    val currentSearchIndex: Int
        get() = findViewById<ChatSearchNavigationView>(R.id.searchNavigationView).searchIndex

    /** The room's callers call this where loading or a search ends: the overlay goes. */
    fun showProgress() {
        mProgress.hide()
    }

    /** The room's callers call this where a search starts: the overlay shows while it runs. */
    fun hideProgress() {
        mProgress.showWithMessage(null)
    }

    fun showErrorToast(stringId: Int, iconRes: Int) {
        ToastManager.instance.showIconToast(AppKitTools.getString(stringId), iconRes)
    }

    fun hideInputPanels() {
        findViewById<ChatSendView_>(R.id.chatSendView).reset()
        findViewById<KeyboardPane_>(R.id.keyboardPanel).hidePopup()
    }

    /** The title is the other agent's name, once the chat room info has named them. */
    fun updateActionBarTitle() {
        mPresenter.viewModel.toUserName?.let { mActionBar.setTitle(it) }
    }

    /**
     * The input is hidden in search mode, where the search navigation shows instead, and can only
     * be used while the other agent is in the caller's team.
     */
    fun updateInputVisibility() {
        val info = mPresenter.viewModel
        findViewById<ChatSendView_>(R.id.chatSendView).setInputEnabled(info.sameTeam && info.convId > 0)
        findViewById<View>(R.id.chatInputSection).visibility = if (info.isSearchMode) View.GONE else View.VISIBLE
        findViewById<View>(R.id.searchNavigationView).visibility = if (info.isSearchMode) View.VISIBLE else View.GONE
    }

    /** Whether the message's row is on screen now. */
    fun isMessageVisible(message: ChatMessage): Boolean {
        val listView = findViewById<ChatMessageListView>(R.id.chatListView)
        val index = listView.indexOfMessage(message.messageId)
        return index >= 0 && index >= listView.layoutManager.findFirstVisibleItemPosition() &&
            index <= listView.layoutManager.findLastVisibleItemPosition()
    }

    /** Opens the media picker; the picked files are sent to this chat. */
    fun openMediaJob(config: SSZMediaGlobalConfig) {
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        SSZMediaManager.getInstance().registerObserver(jobId, ToAgentMediaResultHandler(jobId, mPresenter, bizId))
        SSZMediaManager.getInstance().openMediaWithJobId(mActivity, jobId)
    }

    fun scrollToBottom() {
        findViewById<ChatMessageListView>(R.id.chatListView)
            .scrollToMessageId(0L, PendingScroll.ScrollAlignment.Center, false)
    }

    /** Results arriving after search mode has ended are ignored. */
    fun updateSearchResults(searchIndex: Int, messageIds: List<Long>, total: Int) {
        if (!mPresenter.viewModel.isSearchMode) return
        findViewById<ChatSearchNavigationView>(R.id.searchNavigationView).showSearchResults(searchIndex, messageIds, total)
    }

    /** Leaving search drops its results and highlight and goes back to the newest message. */
    fun setSearchMode(enabled: Boolean) {
        val info = mPresenter.viewModel
        if (enabled == info.isSearchMode) return
        info.isSearchMode = enabled
        if (enabled) {
            mActionBar.showSearchBar()
        } else {
            mActionBar.hideSearchBar()
            info.searchInfo = null
            info.highlightInfo = null
            findViewById<ChatSearchNavigationView>(R.id.searchNavigationView).hidePreview()
            scrollToBottom()
        }
        updateInputVisibility()
    }

    /**
     * Back leaves search mode, or closes the open input panel; otherwise it is left to the
     * activity.
     */
    fun handleBackPress(): Boolean {
        if (mPresenter.viewModel.isSearchMode) {
            setSearchMode(false)
            return true
        }
        if (findViewById<KeyboardPane_>(R.id.keyboardPanel).isPopupShowing()) {
            hideInputPanels()
            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        fun getAgentChatInfo(owner: AgentChatView): AgentChatInfo = owner.mPresenter.viewModel
    }
}

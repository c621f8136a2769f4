/*
 * Hosts a chat RecyclerView in a FrameLayout, feeds message lists into a header/footer adapter,
 * and keeps an optional jump-to-newest button in step with the scroll position. The presenter
 * created here receives this view and holds the message list, the sync cursor and all listeners;
 * the view itself keeps only the last submitted snapshot and one pending scroll request.
 * bindAdapter must run before any call that touches adapter or chatHelper, since both are
 * lateinit. Each submitMessages diffs against the previous snapshot, then applies a queued scroll,
 * and finally posts a button refresh.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.app.ui.base.HeaderFooterAdapter
import com.dalveren.app.ui.chat2.ChatRecyclerView
import com.dalveren.app.ui.common.recyclerview.ChatSmoothScroller
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncMessageResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.IChatMessage
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatMessageScrollListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.ChatRoomListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.OnLoadMoreMessageListener
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener.OnSyncMessageListener
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview.LoadMoreController
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.utils.PlaceholderMessage
import com.dalveren.ar.R
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import java.util.concurrent.Executor
import kotlin.math.max
import kotlin.math.min

class ChatMessageListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Lazy, but init reads chatListView at once, so the list is always built during construction.
     */
    val chatListViewLazy = lazy { ChatRecyclerView(context) }

    val chatListView: ChatRecyclerView
        get() = chatListViewLazy.value

    /**
     * The presenter gets a back-reference to this view and owns messages, syncIds and every
     * listener set below.
     */
    val controller = ChatMessageListPresenter().also { it.view = this }

    /**
     * Each listener is told the adapter position (message index plus one), or 0 for the newest
     * end, after each scrollToMessageId call.
     */
    internal val scrollListeners = mutableListOf<ChatMessageScrollListener>()

    /**
     * Assigned only by bindAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: HeaderFooterAdapter<IChatMessage>
    lateinit var chatHelper: LoadMoreController
    val chatCursor: ChatCursor get() = controller.syncIds
    val layoutManager: LinearLayoutManager

    /**
     * Snapshot of the last submitted list, used as the old side of the next diff; when it is empty
     * the adapter is fully rebound instead.
     */
    private var messages: List<IChatMessage> = emptyList()
    /**
     * Consumed by the next submitMessages call with keepPosition false, and reset only once its
     * target is found or is id 0.
     */
    private var pendingScrollType: PendingScroll = PendingScroll.PendingScrollDefaults

    internal var chatListInjector: (() -> ChatRecyclerView)? = null

    private var goToLastMessageBtn: ImageView? = null

    /**
     * When false, updateGoToLastMessageBtn keeps the button hidden.
     */
    var goToLastMessageBtnAdded = false

    init {
        // A SupervisorJob lets one failing child coroutine fail without cancelling its siblings.
        controller.scopeJob = SupervisorJob()
        // reverseLayout places adapter position 0 at the bottom edge, so scrolling to position 0
        // reaches the bottom of the list.
        layoutManager = ChatLayoutManager(context).also { it.reverseLayout = true }
        chatListView.layoutManager = layoutManager
        chatListView.addOnScrollListener(ChatMessageListScrollListener(this))
        (chatListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        addView(chatListView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    // Only the bottom margin can be overridden; the other sides stay at 12dp.
    fun addGoToLastMessageBtn(
        iconRes: Int? = null,
        leftMargin: Int? = null,
        topMargin: Int? = null,
        rightMargin: Int? = null,
        bottomMargin: Int? = null,
    ) {
        // Starts hidden; only updateGoToLastMessageBtn shows it.
        val button = ImageButton(context)
        button.setImageResource(iconRes ?: R.drawable.sp_ic_back_to_bottom)
        button.visibility = View.GONE
        button.setOnClickListener {
            // Id 0 stands for the newest end, so scrollToMessageId picks a local scroll or the
            // presenter based on hasMore().
            scrollToMessageId(0L, PendingScroll.ScrollAlignment.Center, true)
        }
        val btnLayoutParams = LayoutParams(dpToPx(36), dpToPx(36))
        btnLayoutParams.gravity = Gravity.BOTTOM or Gravity.END
        btnLayoutParams.setMargins(dpToPx(12), dpToPx(12), dpToPx(12), bottomMargin ?: dpToPx(12))
        // The button is added after the list, so the FrameLayout draws it above the list in the
        // bottom-end corner.
        addView(button, btnLayoutParams)
        goToLastMessageBtn = button
        goToLastMessageBtnAdded = true
    }

    fun loadLatestMessages(shouldSync: Boolean) {
        controller.fetchLocalMessage(shouldSync, null, false)
    }

    /**
     * Returns an index into adapter.items, not an adapter position; -1 if absent, and the first
     * match if ids repeat. Example: ids [9, 7, 5] and id 7 give 1, which is adapter position 2.
     */
    fun indexOfMessage(messageId: Long) =
        adapter.items.indexOfFirst { it.getChatMessageId() == messageId }

    /**
     * Unchecked casts widen the typed adapter and source to IChatMessage. Each call builds a new
     * LoadMoreController whose load-more callbacks go to the presenter.
     */
    fun <T : IChatMessage> bindAdapter(
        adapter: HeaderFooterAdapter<T>,
        dataSource: MessageDataSource<T>,
    ) {
        this@ChatMessageListView.adapter = adapter as HeaderFooterAdapter<IChatMessage>
        chatListView.adapter = adapter
        chatHelper = LoadMoreController(chatListView, adapter)
        chatHelper.listener = controller
        controller.dataSource = dataSource as MessageDataSource<IChatMessage>
    }

    /**
     * Newer messages load at the bottom edge, so this clears the bottom flag and hides the bottom
     * loading rows.
     */
    fun resetLoadingNewer() {
        val chatController = chatHelper
        chatController.bottomLoading = false
        chatController.hideAll(chatController.bottomLoadMoreViews)
    }

    /**
     * Older messages load at the top edge, so this clears the top flag and hides the top loading
     * rows.
     */
    fun resetLoadingOlder() {
        val chatController = chatHelper
        chatController.topLoading = false
        chatController.hideAll(chatController.topLoadMoreViews)
    }

    /**
     * The cursor is shifted by the batch size before the list changes. Each message is inserted at
     * index 0 in turn, so the batch lands reversed: [a, b] onto [x] gives [b, a, x]. The queued
     * scroll to id 0 in NONE mode then moves to the newest end after the submit.
     */
    fun prependMessages(chatMessages: List<IChatMessage>) {
        controller.syncIds.prepend(chatMessages.size)
        controller.messages = controller.messages.toMutableList().also { oldMessages ->
            chatMessages.forEach { oldMessages.add(0, it) }
        }
        controller.view.setPendingScrollType(
            PendingScroll.MessageScroll(0L, true, PendingScroll.ScrollMode.NONE, PendingScroll.ScrollAlignment.Center)
        )
        controller.view.submitMessages(controller.messages, keepPosition = false)
    }

    fun getChatListInjector(): (() -> ChatRecyclerView)? {
        return this.chatListInjector
    }

    fun getGoToLastMessageBtn(): ImageView? {
        return this.goToLastMessageBtn
    }

    fun submitMessages(
        newMessages: List<IChatMessage>,
        keepPosition: Boolean,
    ) {

        // The listener gets this copy before the adapter does, so any change it makes to the list
        // reaches adapter.items and the snapshot.
        val list = ArrayList(newMessages)
        controller.messageListener?.onMessagesAdded(list, keepPosition)
        adapter.items = ArrayList(list)

        if (messages.isEmpty()) {
            adapter.notifyDataSetChanged()
        } else {
            val oldMessages = messages.toMutableList()
            val newMessages2 = newMessages.toMutableList()
            // Pad both lists with placeholder header and footer items before diffing.
            if (keepPosition) {
                val headerModel = PlaceholderMessage("fake_header_message_id")
                val footerModel = PlaceholderMessage("footer_message_id")
                val headerModel2 = PlaceholderMessage("fake_header_message_id2")
                val footerModel2 = PlaceholderMessage("footer_message_id2")
                oldMessages.add(footerModel)
                oldMessages.add(0, headerModel)
                newMessages2.add(footerModel2)
                newMessages2.add(0, headerModel2)
            } else {
                val headerModel = PlaceholderMessage("fake_header_message_id")
                val footerModel = PlaceholderMessage("footer_message_id")
                oldMessages.add(footerModel)
                oldMessages.add(0, headerModel)
                newMessages2.add(footerModel)
                newMessages2.add(0, headerModel)
            }
            // With detectMoves off, a moved message is dispatched as a removal plus an insertion.
            val diff = DiffUtil.calculateDiff(DiffCallback(oldMessages, newMessages2), false)
            diff.dispatchUpdatesTo(adapter)
        }

        // Stored after dispatch so it becomes the old list for the next diff.
        messages = ArrayList(list)

        if (!keepPosition) {
            val pendingScroll = pendingScrollType
            if (pendingScroll is PendingScroll.MessageScroll) {
                val positionId = pendingScroll.messageId
                val scrollMode = pendingScroll.scrollMode
                val scrollAlignment = pendingScroll.alignment
                val smooth = pendingScroll.smooth
                val index = indexOfMessage(positionId)
                // A smooth scroll first jumps to within five rows of the target to keep the
                // animation short. Example: TOP mode with index 20 jumps to max(16, 1) = 16;
                // BOTTOM mode with itemCount 30 jumps to min(26, 28) = 26.
                if (smooth) {
                    if (index >= 0) {
                        // Adapter positions are shifted by one for the header row.
                        when (scrollMode) {
                            PendingScroll.ScrollMode.TOP -> {
                                chatListView.scrollToPosition(max(index + 1 - 5, 1))
                            }
                            PendingScroll.ScrollMode.BOTTOM -> {
                                chatListView.scrollToPosition(min(index + 1 + 5, adapter.itemCount - 2))
                            }
                            PendingScroll.ScrollMode.NONE -> {
                            }
                        }
                    } else if (positionId == 0L && scrollMode != PendingScroll.ScrollMode.NONE) {
                        // itemCount - 2 is the last message row, between the header and the
                        // footer. Example: 3 messages give itemCount 5 and a jump to min(5, 3) =
                        // 3.
                        chatListView.scrollToPosition(min(5, adapter.itemCount - 2))
                    }
                }
                // An id that has not arrived yet leaves the request pending, so a later submit can
                // apply it.
                if (index >= 0 || positionId == 0L) {
                    scrollToMessageId(positionId, scrollAlignment, smooth)
                    pendingScrollType = PendingScroll.PendingScrollDefaults
                }
            }
        }

        controller.messageListener?.onMessagesChanged(list, keepPosition)
        // Posted so the button is refreshed after the new items have been laid out.
        chatListView.post(ScrollActionRunnable(1, this))
    }

    fun scrollToMessageId(
        messageId: Long,
        alignment: PendingScroll.ScrollAlignment = PendingScroll.ScrollAlignment.Center,
        smooth: Boolean,
    ) {
        if (messageId == 0L) {
            // When hasMore() is true the list scrolls locally to position 0; otherwise the
            // presenter handles the move to the newest message.
            if (controller.syncIds.hasMore()) {
                if (smooth) {
                    chatListView.post(ScrollActionRunnable(0, this))
                } else {
                    layoutManager.scrollToPosition(0)
                }
                chatListView.post(ScrollActionRunnable(1, this))
                scrollListeners.forEach { it.onScrollIdle(0) }
            } else {
                controller.scrollToMessage(0L, alignment, smooth)
            }
            return
        }

        val delta = 1
        val index = indexOfMessage(messageId)
        // An unknown id is ignored, and no listener is notified.
        if (index < 0) {
            return
        }

        // Adapter positions are shifted by one for the header row.
        val position = index + delta
        if (smooth) {
            // Posted so the smooth scroll starts after any pending layout pass.
            chatListView.post {
                val scroller = ChatSmoothScroller(context)
                scroller.targetPosition = position
                layoutManager.startSmoothScroll(scroller)
            }
        } else {
            val viewParent = parent as? View
            // The parent's height is used when the parent is a View, otherwise the list's own
            // height. Example: 1200 px with Center gives an offset of 600.
            val parentHeight = viewParent?.height ?: chatListView.height
            val offset = when (alignment) {
                PendingScroll.ScrollAlignment.Center -> parentHeight / 2
                PendingScroll.ScrollAlignment.Start -> parentHeight
            }
            // Targets the row after the message, clamped to the last adapter position. Example:
            // index 4 gives position 5, scrolled to 6.
            layoutManager.scrollToPositionWithOffset(min(position + 1, adapter.itemCount - 1), offset)
        }
        chatListView.post(ScrollActionRunnable(2, this))
        scrollListeners.forEach {
            it.onScrollIdle(position)
        }
    }

    fun dpToPx(dp: Int): Int = com.ixtefen.android.appkit.tools.helper.ScreenSize.dp(dp)

    private class DiffCallback(
        private val prev: List<IChatMessage>,
        private val cur: List<IChatMessage>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = prev.size

        override fun getNewListSize(): Int = cur.size

        // Identity comes from getChatMessageDiffId; getOrNull turns an out-of-range position into
        // null instead of throwing.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return prev.getOrNull(oldItemPosition)?.getChatMessageDiffId() ==
                    cur.getOrNull(newItemPosition)?.getChatMessageDiffId()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Content equality uses equals; a missing old item counts as changed.
            return prev.getOrNull(oldItemPosition)?.equals(cur.getOrNull(newItemPosition)) ?: false
        }
    }

    private class ScrollActionRunnable(
        val action: Int,
        val target: Any,
    ) : Runnable {

        override fun run() {
            // Action 0 smooth-scrolls to the bottom, 1 and 2 both refresh the button, and any
            // other value does nothing.
            when (action) {
                0 -> {
                    (target as ChatMessageListView).chatListView.smoothScrollToPosition(0)
                }
                1 -> {
                    (target as ChatMessageListView).updateGoToLastMessageBtn()
                }
                2 -> {
                    (target as ChatMessageListView).updateGoToLastMessageBtn()
                }
            }
        }

    }

    fun updateGoToLastMessageBtn() {
        if (goToLastMessageBtn == null) {
            return
        }
        if (goToLastMessageBtnAdded) {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            // In reverse layout the first visible position is the bottom-most row. Positions 0 and
            // 1 (header and newest message) hide the button while hasMore() is true; position 3
            // shows it. If hasMore() is false the button always shows.
            if (firstPosition > 1 || !controller.syncIds.hasMore()) {
                goToLastMessageBtn?.visibility = View.VISIBLE
            } else {
                goToLastMessageBtn?.visibility = View.GONE
            }
        } else {
            goToLastMessageBtn?.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops presenter work and drops all four listeners, so they must be set again if the view
        // is attached once more.
        controller.cancel()
        controller.cancelReload()
        controller.listener = null
        controller.syncListener = null
        controller.messageListener = null
        controller.presenterListener = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted because visible positions are only known after the relayout that follows a
        // resize.
        post { updateGoToLastMessageBtn() }
    }

    /**
     * Shows the messages already read again (as the presenter's reload does); with
     * [scrollToBottom] the list then jumps to [messageId] (0: the newest).
     */
    fun refreshMessageList(messageId: Long, scrollToBottom: Boolean) {
        // keepPosition false lets a queued pending scroll run first; the optional jump that
        // follows is instant and uses Center alignment.
        submitMessages(controller.messages, keepPosition = false)
        if (scrollToBottom) {
            scrollToMessageId(messageId, smooth = false)
        }
    }

    fun addScrollListener(listener: ChatMessageScrollListener) {
        scrollListeners.add(listener)
    }

    fun setChatListInjector(chatRecyclerViewInjector: (() -> ChatRecyclerView)?) {
        this@ChatMessageListView.chatListInjector = chatRecyclerViewInjector
    }

    fun setGetMessageExecutor(executor: Executor?) {
        // A null executor passes a null dispatcher to the presenter.
        val dispatcher = executor?.asCoroutineDispatcher()
        controller.localDispatcher = dispatcher
    }

    fun setLoadNewerMessageEnabled(enabled: Boolean) {
        chatHelper.bottomEnabled = enabled
    }

    fun setLoadOlderMessageEnabled(enabled: Boolean) {
        chatHelper.topEnabled = enabled
    }

    fun <T : ChatDataSource<*>> setOnFetchLocalMessageListener(listener: ChatRoomListener<T>?) {
        // The unchecked cast does not check the type argument, so a mismatch shows up only where
        // the presenter uses the listener.
        controller.listener = listener as ChatRoomListener<ChatDataSource<*>>?
    }

    fun <T : IChatMessage> setOnListRefreshListener(listener: ChatListener<T>?) {
        controller.messageListener = listener as ChatListener<IChatMessage>?
    }

    fun setOnLoadMoreMessageListener(presenterListener: OnLoadMoreMessageListener?) {
        controller.presenterListener = presenterListener
    }

    fun <T : SyncMessageResult> setOnSyncMessageListener(listener: OnSyncMessageListener<T>) {
        // Unchecked cast; a listener for another result type fails only when a result is
        // delivered.
        controller.syncListener = listener as OnSyncMessageListener<SyncMessageResult>
    }

    fun setPendingScrollType(scrollType: PendingScroll) {
        // Takes effect at the next submitMessages call with keepPosition false.
        pendingScrollType = scrollType
    }

    fun setSyncMessageExecutor(executor: Executor?) {
        val dispatcher = executor?.asCoroutineDispatcher()
        controller.syncDispatcher = dispatcher
    }

}

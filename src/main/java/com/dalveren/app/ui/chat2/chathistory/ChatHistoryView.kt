/*
 * Inflates and wires the chat history list. The init block registers the view on its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier. onViewChanged then links
 * presenter and view, sets up the list, adapter and decorations, and starts the first load.
 * onFinishInflate must be called after construction.
 */
package com.dalveren.app.ui.chat2.chathistory

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.domain.data.ChatScrollListener
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.chat_history_view_layout.*
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatHistoryView(
    context: Context,
    historyMessageIds: List<Long>,
    toUserId: Long,
    convId: Long
) : ChatHistoryContentView(
    context, historyMessageIds, toUserId, convId
), HasViews, OnViewChangedListener {
    var alreadyInflated = false
    val onViewChangedNotifier = OnViewChangedNotifier()

    init {
        // Register this view with its own notifier so onViewChanged runs after inflation
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T = findViewById(id)

    public override fun onFinishInflate() {
        // The flag limits inflation to the first call, while super.onFinishInflate still runs
        // every time.
        if (!alreadyInflated) {
            alreadyInflated = true
            View.inflate(context, R.layout.chat_history_view_layout, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        scope.register(presenter)
        // Must be set before any load, because the event handler reaches the adapter and
        // cachedList through presenter.data.
        presenter.data = this
        // onStop registers the handler's network listeners. That must happen before
        // refreshMessages below so EVENT_CHAT_HISTORY_LOAD is received.
        presenter.onStop()
        layoutManager = ChatLayoutManager(context).apply {
            // With reverseLayout, position 0 is drawn at the bottom of the list.
            reverseLayout = true
            stackFromEnd = true
        }
        chat_list.layoutManager = layoutManager
        chatItemConfig.enabled = false
        chatItemConfig.selectedIds.addAll(listOf(10, 18, 0))

        adapter = ChatPageView.ChatMessageAdapter(ChatCellRegistry())
        chat_list.adapter = adapter
        (chat_list.adapter as? ChatPageView.ChatMessageAdapter
            ?: throw IllegalArgumentException()).run {
            val itemViewFactory = itemViewFactory
            // A sample date header used only to ask the factory for the header view type, which
            // tells the sticky decoration which rows to pin.
            val sampleMsg = ChatDateHeaderMessage().apply {
                generatedId = "date_header_0"
                time = 0
            }
            val itemViewType = itemViewFactory.getViewType(sampleMsg, 0)
            val decoration = StickyHeaderDecoration(chat_list, itemViewType)
            chat_list.addItemDecoration(decoration)
            chat_list.addOnScrollListener(ChatScrollListener(decoration))
        }

        chat_list.addItemDecoration(ChatMessageItemDecoration())
        (chat_list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        presenter.messageIds.apply {
            // Replacing instead of appending keeps the ids from doubling if onViewChanged runs
            // again.
            clear()
            addAll(historyMessageIds)
        }
        presenter.toUserId = toUserId
        // true marks this as the initial load, and the hash id lets the handler accept its result.
        presenter.refreshMessages(presenter.hashCode(), true)
        // A separate request by id, issued after the first refresh and not awaited by it.
        GetChatMsgRequest().loadMsgsByIds(presenter.messageIds)
    }
}

/*
 * Concrete history view that inflates its layout once and then wires the presenter and list before
 * loading. The constructor registers it as a view-changed listener; onFinishInflate inflates the
 * layout and notifies that listener, which runs onViewChanged. onViewChanged gives the presenter
 * this view, sets up a reversed layout manager, adapter and decorations on chat_list, copies
 * historyMessageIds into the presenter and requests the first load.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.domain.data.ChatScrollListener
import com.dalveren.app.ui.base.ChatMessageItemDecoration
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.ChatPageView
import com.dalveren.app.ui.chat2.utils.StickyHeaderDecoration
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ToBuyerChatViewInflated : ToBuyerChatView2, HasViews, OnViewChangedListener {
    /**
     * Stops the layout from being inflated twice if onFinishInflate runs again.
     */
    private var viewInflated = false
    private val viewInjector = OnViewChangedNotifier()

    constructor(context: Context, bizId: Int, convId: Long, historyMessageIds: List<Long>)
            : super(context, bizId, convId, historyMessageIds) {
        // Registers with this view's own notifier, then puts the previous one back
        OnViewChangedNotifier.replaceNotifier(viewInjector).run {
            // Registering while viewInjector is current binds this view to viewInjector, the
            // notifier that onFinishInflate later fires.
            OnViewChangedNotifier.registerOnViewChangedListener(this@ToBuyerChatViewInflated)
            OnViewChangedNotifier.replaceNotifier(this)
        }
    }

    /**
     * Lets the annotations notifier look up child views by id within this view.
     */
    override fun <T : View?> internalFindViewById(id: Int): T = findViewById(id)

    public override fun onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true
            // Adds the layout as children of this view, so chat_list exists before the notifier
            // calls onViewChanged.
            inflate(context, R.layout.sa_to_buyer_chat_history_view_layout, this)
            viewInjector.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews?) {
        scope.register(presenter)
        // The presenter needs this view before the first loadChatHistory, because the history
        // listener reads presenter.data.
        presenter.data = this
        presenter.onStop()

        ChatLayoutManager(context).apply {
            // With reverseLayout, item 0 is laid out at the bottom of the list.
            reverseLayout = true
            stackFromEnd = true
            layoutManager = this
            findCachedView<RecyclerView>(R.id.chat_list).layoutManager = this@apply
        }
        chatItemConfig.apply {
            enabled = false
            selectedIds.addAll(arrayListOf(10, 18, 0))
        }
        adapter = ChatPageView.ChatMessageAdapter(ChatRenderRegistry())
        val chatList = findCachedView<RecyclerView>(R.id.chat_list).also { it.adapter = adapter }
        (chatList.adapter as? ChatPageView.ChatMessageAdapter ?: throw IllegalArgumentException()).apply {
            var defViewType: Int? = null
            // Computes the date header's view type once, from a throwaway header message with time
            // 0, and reuses it; StickyHeaderDecoration is given that type.
            fun getDefViewType(): Int {
                if (defViewType == null) {
                    val message = ChatDateHeaderMessage()
                    message.generatedId = "date_header_0"
                    message.time = 0
                    defViewType = itemViewFactory.getViewType(message, 0)
                }
                @Suppress("ReplaceNullCheckWithIfNotNullSafeCall")
                return defViewType!!
            }
            StickyHeaderDecoration(chatList, getDefViewType()).apply {
                chatList.addItemDecoration(this)
                chatList.addOnScrollListener(ChatScrollListener(this))
            }
        }
        val itemDecoration = ChatMessageItemDecoration()
        findCachedView<RecyclerView>(R.id.chat_list).addItemDecoration(itemDecoration)

        findCachedView<RecyclerView>(R.id.chat_list).apply {
            (itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        presenter.messageIds.run {
            // Replaces, rather than adds to, any ids the presenter already held.
            clear()
            addAll(historyMessageIds)
        }
        presenter.currentPage = bizId
        // Passes the presenter's hashCode as owner id; the history listener drops results whose
        // ownerId differs, so loads made for other presenters are ignored.
        presenter.loadChatHistory(presenter.hashCode(), true)
    }
}

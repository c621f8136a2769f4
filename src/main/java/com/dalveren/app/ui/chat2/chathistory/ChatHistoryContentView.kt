/*
 * Holds the state shared by the chat history screen: the ids, user and conversation it shows, plus
 * the presenter, scope, selection state, adapter and layout manager. The init block casts the
 * context to a ValueProvider of ChatActivityComponent and injects itself, so the context must
 * provide a ready component. presenter, scope and chatItemConfig are never assigned in the shown
 * code, so that inject call must set them before onViewChanged reads them.
 */
package com.dalveren.app.ui.chat2.chathistory

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.HeaderFooterAdapter
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.ChatSelectionState
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider

open class ChatHistoryContentView(
    context: Context,
    val historyMessageIds: List<Long>,
    val toUserId: Long,
    val convId: Long
) : FrameLayout(context) {

    lateinit var presenter: ChatHistoryPresenter
    lateinit var scope: ActivityScope
    lateinit var chatItemConfig: ChatSelectionState
    lateinit var adapter: HeaderFooterAdapter<ChatMessage>

    /**
     * Last list applied to the adapter; the history load listener diffs each new result against
     * it.
     */
    var cachedList: List<ChatMessage> = ArrayList()

    lateinit var layoutManager: ChatLayoutManager

    init {
        ((context as ValueProvider<ChatActivityComponent>).get()).inject(
            this
        )
    }
}

/*
 * Base frame view for one conversation's history page: its constructor injects the scope,
 * presenter and selection state from the hosting context's component, and findCachedView remembers
 * child lookups by id.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.HeaderFooterAdapter
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatLayoutManager
import com.dalveren.app.ui.chat2.ChatSelectionState
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import javax.inject.Inject

open class ToBuyerChatView2 constructor(context: Context,
                                        val bizId: Int,
                                        val convId: Long,
                                        val historyMessageIds: List<Long>) : FrameLayout(context) {
    @Inject
    lateinit var scope: ActivityScope

    @Inject
    lateinit var presenter: ChatHistoryPresenter

    lateinit var adapter: HeaderFooterAdapter<ChatMessage>

    lateinit var layoutManager: ChatLayoutManager

    /**
     * The list the adapter last showed; the history listener diffs each new result against it.
     */
    var cachedList: List<ChatMessage> = arrayListOf()

    var viewCache: HashMap<Int, View>? = null

    @Inject
    lateinit var chatItemConfig: ChatSelectionState

    /**
     * The context must be a ValueProvider whose value is a ChatComponent, otherwise a cast throws;
     * this runs before any subclass constructor body.
     */
    init {
        (context as ValueProvider<Any?>)
                .get()
                .let { it as ChatComponent }
                .injectBuyerHHandler(this)
    }

    /**
     * Creates the cache on first use and stores a view only when found, so a missing id is
     * searched again on every call; the cast to V is unchecked.
     */
    fun <V: View> findCachedView(@IdRes viewId: Int): V {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        @Suppress("UNCHECKED_CAST")
        return (cache[viewId] ?: findViewById<View>(viewId)?.also { cache[viewId] = it }) as V
    }
}

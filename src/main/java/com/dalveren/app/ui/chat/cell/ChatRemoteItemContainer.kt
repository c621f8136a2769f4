/*
 * Builds a ChatRemoteCell in init, runs its onFinishInflate by hand and adds it as the first child
 * before any content is set. The content and background setters pass straight to that cell, and
 * setSubContent appends a view under it. The message kept by bind lets touch interception ask
 * AppUtils.isMessageClickable whether the children get touches.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.PageCallbacks
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatSelectionState
import com.dalveren.app.util.ValueProvider

/**
 * Vertical wrapper that stacks a ChatItemContainerView above an optional sub-content view and
 * forwards bind and page callbacks to both.
 */
class ChatRemoteItemContainer(context: Context) : LinearLayout(context, null, 0), Bindable<Any>, ContentBackgroundSetter, PageCallbacks {
    
    private val itemView: ChatItemContainerView
    private var subContent: View? = null
    private var message: ChatMessage? = null

    /**
     * lateinit and read on every intercepted touch, so it has to be assigned before the first
     * touch reaches this view.
     */
    lateinit var chatItemConfig: ChatSelectionState

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatRemoteItemContainer(this)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL;

        val view = ChatRemoteCell(context)
        view.onFinishInflate()
        itemView = view
        addView(itemView)
    }

    override fun onTap() {
        itemView.onTap()
        (subContent as? PageCallbacks)?.onTap()
    }

    override fun bind(m: Any) {
        val msg = m as ChatMessage
        message = msg
        itemView.bind(msg)
        (subContent as? Bindable<Any>)?.bind(msg)
    }

    override fun onClose() {
        itemView.onClose()
        (subContent as? PageCallbacks)?.onClose()
    }

    override fun onReset() {
        itemView.onReset()
        (subContent as? PageCallbacks)?.onReset()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A true result steals the whole gesture from the children while the message is not
        // clickable. Before the first bind, the null message is passed to the same check.
        return !AppUtils.isMessageClickable(chatItemConfig, message) || super.onInterceptTouchEvent(ev)
    }

    fun setContent(view: View?) {
        itemView.setContent(view)
    }

    override fun setContentBackground(color: Int) {
        itemView.setContentBackground(color)
    }

    override fun setContentBackgroundColor(color: Int) {
        itemView.setContentBackgroundColor(color)
    }

    /**
     * Repeated calls keep adding children, yet bind and page callbacks reach only the most recent
     * sub-content.
     */
    fun setSubContent(view: View?) {
        subContent = view
        addView(view)
    }
}

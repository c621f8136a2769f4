/*
 * Builds a ChatLocalCell in init, calls its onFinishInflate directly and adds it as the first
 * child, so the item view exists before any setter runs. setContent and both background setters
 * only delegate to that cell, while setSubContent appends a view below it. bind keeps the message
 * so that touch interception can ask AppUtils.isMessageClickable whether children may receive
 * touches.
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
 * Wraps a ChatMessageItemView and an optional sub-content view in a vertical stack. Bind and page
 * callbacks go to the item view first, then to the sub-content.
 */
class ChatLocalItemContainer(context: Context) : LinearLayout(context, null, 0), Bindable<Any>, ContentBackgroundSetter, PageCallbacks {
    
    private val itemView: ChatMessageItemView
    private var subContent: View? = null
    private var message: ChatMessage? = null

    /**
     * lateinit and read by onInterceptTouchEvent, so a touch that arrives before it is assigned
     * throws.
     */
    lateinit var chatItemConfig: ChatSelectionState

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatLocalItemContainer(this)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL;

        val view = ChatLocalCell(context)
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
        // Returning true takes every touch away from the children whenever the stored message is
        // not clickable. Otherwise LinearLayout decides as usual.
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
     * Each call adds another child, but only the view from the last call receives bind and page
     * callbacks.
     */
    fun setSubContent(view: View?) {
        subContent = view
        addView(view)
    }
}

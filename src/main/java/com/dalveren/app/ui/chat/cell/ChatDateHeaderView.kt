/*
 * Renders a chat list cell that shows a message's sending date. The first onFinishInflate call
 * inflates the layout and fires this view's own notifier, which calls back onViewChanged to make
 * the cell full width and content high. bind reads the date TextView through getChildView, which
 * fills a lazily created id-to-view cache.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatDateHeaderView
    : FrameLayout, HasViews, OnViewChangedListener, Bindable<Any?> {

    constructor(context: Context) : super(context, null)

    // Private notifier so the listener registered in init is reached only by this instance's
    // notifyViewChanged call.
    private val viewNotifier = OnViewChangedNotifier()
    private var inflated: Boolean = false

    init {
        // Register with this view's own notifier, then restore the previous one
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        // Registration goes to whichever notifier is current, so it must sit between the two
        // replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    
    private var viewCache: HashMap<Int, View>? = null

    // A found view is cached by id; a null result is stored too but falls through the cache check,
    // so a missing id is searched again on every call.
    fun getChildView(id: Int): View? {
        var viewCache = this.viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        viewCache[id]?.let { return it }
        val view = findViewById<View>(id)
        viewCache[id] = view
        return view

    }

    override fun bind(data: Any?) {
        // A null message sets the text to null; a non-ChatMessage argument throws
        // ClassCastException.
        val message = data as ChatMessage?
        (getChildView(R.id.tv_date) as TextView).text = message?.getSendingDate()
    }

    public override fun onFinishInflate() {
        // Guard so repeated calls do not inflate the layout a second time.
        if (!inflated) {
            inflated = true
            FrameLayout.inflate(context, R.layout.chat_date_header_item_layout, this)
            // Fired only after inflation, so the children exist when onViewChanged runs.
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun <T : View?> internalFindViewById(id: Int): T? {
        return findViewById(id) as T?
    }

    override fun onViewChanged(hasViews: HasViews) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}

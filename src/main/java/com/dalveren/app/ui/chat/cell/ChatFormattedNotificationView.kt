/*
 * Renders a chat notification whose label text is built by ActivityNavigator.formatText from the
 * message's formatted text. The constructor sets full-width layout params with horizontal margins
 * and inflates the layout.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.util.ActivityNavigator
import com.dalveren.ar.R

class ChatFormattedNotificationView(context: Context) : FrameLayout(context), Bindable<Any?> {

    /**
     * Layout params are set before inflation, so the cell has its width and margins before any
     * parent measures it.
     */
    init {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(ScreenSize.horizontalMargin, 0, ScreenSize.horizontalMargin, 0)
        this.layoutParams = layoutParams
        FrameLayout.inflate(context, R.layout.chat_notification_formatted_item_layout, this)
    }
    private var viewCache: HashMap<Int, View>? = null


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

    /**
     * A null message leaves the label unchanged; otherwise formatText is called with the message's
     * textFormatted, a fixed colour string and true.
     */
    override fun bind(data: Any?) {
        (data as ChatMessage?)?.also { data ->
            (getChildView(R.id.label) as TextView).text = ActivityNavigator.formatText(data.textFormatted, "#8A000000", true)
        }
    }
}

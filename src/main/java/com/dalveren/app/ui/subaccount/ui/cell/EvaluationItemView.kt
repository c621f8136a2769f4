/*
 * Shows a chat cell whose only content is a fixed evaluation string. init inflates the layout, and
 * bind() writes the string into the label, which is found once and then kept in a lazily created
 * id-to-view map.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.ar.R

class EvaluationItemView (context: Context) : FrameLayout(context), Bindable<ChatMessage> {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_evaluation_item_view, this)
        // The width is the full screen width in pixels, not the parent's width, and the height
        // wraps the inflated content.
        layoutParams = FrameLayout.LayoutParams(
            context.resources.displayMetrics.widthPixels,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The message's fields are never read, and a null message leaves the label untouched.
     */
    override fun bind(data: ChatMessage?) {
        if (data != null) {
            findCachedView<TextView>(R.id.label).text = AppKitTools.getString(R.string.sp_label_chat_evaluation_item_view_msg)
        }
    }

    private fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}

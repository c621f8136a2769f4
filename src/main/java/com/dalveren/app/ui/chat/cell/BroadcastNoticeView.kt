/*
 * Shows the broadcast notice row: a main sentence followed by a blue, clickable hint, both chosen
 * by whether broadcasts are muted. The constructor sets full-width layout params with the shared
 * horizontal margin, runs the chat component's injection and inflates the notice layout into this
 * FrameLayout. bind builds the spanned label and installs LinkMovementMethod. A click on the hint
 * reaches BroadcastNoticeSpan, which sends linkClick through this view's uiEventBus.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.BroadcastWarningMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class BroadcastNoticeView(context: Context) : FrameLayout(context), Bindable<Any> {

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * lateinit and read only when the hint span is clicked, so it has to be assigned by then or
     * the click throws.
     */
    lateinit var uiEventBus: UiEventBus

    init {

        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    val margin = com.ixtefen.android.appkit.tools.helper.ScreenSize.horizontalMargin
                    setMargins(margin, 0, margin, 0)
                }

        ((context as ValueProvider<*>).get() as ChatComponent).injectBroadcastNoticeView(this)

        View.inflate(context, R.layout.chat_broadcast_notice_item_layout, this)
    }

    override fun bind(o1: Any?) {

        val msg = o1 as ChatMessage?

        when (msg) {

            is BroadcastWarningMessage -> {

                val hintText = context.getString(if (msg.isBroadcastBlocked)
                    R.string.sp_chat_broadcast_unmute_hint_settings else
                    R.string.sp_chat_broadcast_hint_settings)

                val mainText = context.getString(if (msg.isBroadcastBlocked)
                    R.string.sp_chat_broadcast_muted_hint else
                    R.string.sp_chat_broadcast_hint)

                // The single space puts the hint at offset mainText.length + 1, so both spans run
                // from there to the end of the text. With a 3-character main text and a
                // 2-character hint, the builder is 6 long and the spans cover 4 to 6.
                val builder = SpannableStringBuilder("$mainText $hintText")
                builder.setSpan(
                    BroadcastNoticeSpan(this, mainText, hintText), mainText.length + 1,
                    mainText.length +

                            hintText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Uses the same range as the click span, so only the hint is colored and the main
                // sentence keeps the label's own color.
                builder.setSpan(
                    ForegroundColorSpan(
                        AppKitTools.getColor(R.color.complement_blue)), mainText.length + 1,
                    mainText.length +

                            hintText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                (findCachedView(R.id.label) as TextView).text = builder
                (findCachedView(R.id.label) as TextView).movementMethod =
                    LinkMovementMethod.getInstance()
            }
        }
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}

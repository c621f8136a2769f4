/*
 * Renders a "chat has ended" notice whose help-center phrase is tinted and made tappable. The
 * constructor gets a ChatComponent from the context to inject navigator and uiEventBus. It then
 * sets full-width layout params with horizontal margins and inflates the layout at once. bind
 * builds the spanned label and sets a link movement method, so the span can react to taps.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

class ChatEndedNotificationView(context: Context) : FrameLayout(context), Bindable<Any?> {

    init {
        // The context must be a ValueProvider whose get() returns a ChatComponent; otherwise the
        // casts throw and the view cannot be built.
        val component = (context as ValueProvider<*>).get() as ChatComponent
        component.inject(this)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(ScreenSize.horizontalMargin, 0, ScreenSize.horizontalMargin, 0)
        this.layoutParams = layoutParams
        // Inflated in the constructor, so getChildView finds the label as soon as bind is called.
        FrameLayout.inflate(context, R.layout.biz_chat_notification_chat_ended_item_layout, this)
    }

    private var viewCache: HashMap<Int, View>? = null

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var uiEventBus: UiEventBus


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
     * A null message leaves the label as it was.
     */
    override fun bind(data: Any?) {
        (data as ChatMessage?)?.also { data ->
            val primaryText = context.getString(R.string.sp_biz_chat_msg_chat_has_ended)
            val helpCenterText = context.getString(R.string.sp_biz_chat_help_center)
            // The label reads primary text, one space, then the help-center text.
            val finalText = StringBuilder().append(primaryText).append(" ").append(helpCenterText)
            val span = SpannableStringBuilder(finalText)

            val helpClickableSpan = HelpCenterClickableSpan(this, primaryText, helpCenterText)
            // The span starts after the space. For example, with a 20-character primary text and
            // an 11-character help text, it covers [21, 32), which is exactly the help text.
            span.setSpan(helpClickableSpan, primaryText.length + 1, primaryText.length + helpCenterText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val bgColorSpan = ForegroundColorSpan(AppKitTools.getColor(R.color.complement_blue))
            // Same range as the clickable span, so only the help-center phrase gets the
            // complement_blue colour.
            span.setSpan(bgColorSpan, primaryText.length + 1, primaryText.length + helpCenterText.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            (getChildView(R.id.label) as TextView).text = span

            (getChildView(R.id.label) as TextView).movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

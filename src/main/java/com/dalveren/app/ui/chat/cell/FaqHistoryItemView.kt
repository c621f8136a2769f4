/*
 * Shows a preview of earlier FAQ messages with a see-all link, or a loading indicator while the
 * preview list is still null. Injection comes from the context's ChatComponent in init, before
 * inflation. Each bind then switches between the loading state and the preview state based only on
 * previewMessageList.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class FaqHistoryItemView(context: Context) :
    LinearLayout(context),
    Bindable<ChatMessage> {

    lateinit var uiEventBus: UiEventBus

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectFaqHistoryItemViewHandler(this)
        this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.orientation = VERTICAL

        inflate(context, R.layout.chat_bundle_message_item_layout, this)

        val cartLoading = findViewById<ImageView>(R.id.iv_loading)
        // A failure to start the loading animation is logged, not rethrown, so the view is still
        // built; either way the indicator then starts hidden.
        try {
            ImageLoaderFactory
                .imageLoader
                .with(cartLoading.context)
                .load(R.raw.loading_animation)
                .into(cartLoading)
        } catch (e: Exception) {
            Log.e("FaqHistoryItemView", Log.getStackTraceString(e))
        }

        findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
    }

    override fun bind(data: ChatMessage?) {
        val message = data

        // Data that is not a ChatFaqHistoryMessage is ignored, and the view keeps its previous
        // state.
        if (message is ChatFaqHistoryMessage) {
            val list = message.previewMessageList

            // A null list means loading: the spinner is shown, the preview is hidden, and the
            // see-all link is greyed with its click listener removed, so tapping it does nothing.
            if (list == null) {
                AppUtils.setVisible(findViewById<ImageView>(R.id.iv_loading))
                AppUtils.setGone(findViewById<TextView>(R.id.tv_preview))

                findViewById<TextView>(R.id.tv_see_all_history).setTextColor(AppKitTools.getColor(R.color.black26))
                findViewById<TextView>(R.id.tv_see_all_history).setOnClickListener(null)
            } else {
                AppUtils.setGone(findViewById<ImageView>(R.id.iv_loading))

                // Each item goes through PreviewMessageFormatter for this message, and items are
                // joined by newlines, so three items give three lines and an empty list gives
                // empty text.
                val preview = list.joinToString(separator = "\n", transform = PreviewMessageFormatter(message))
                findViewById<TextView>(R.id.tv_preview).text = preview
                AppUtils.setVisible(findViewById<TextView>(R.id.tv_preview))

                findViewById<TextView>(R.id.tv_see_all_history).setTextColor(AppKitTools.getColor(R.color.primary))
                findViewById<TextView>(R.id.tv_see_all_history).setOnClickListener(FaqHistoryClickListener(this, message))
            }
        }
    }

}

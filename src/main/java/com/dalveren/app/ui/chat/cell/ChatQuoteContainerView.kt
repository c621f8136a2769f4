/*
 * Stacks a quote preview of the replied-to message above an existing content view. The constructor
 * inflates the quote layout, styles it for local or remote messages, and mounts the content view.
 * bind fills the quote from the message's quotedMessage and then binds the content with the same
 * data. Style queries and item callbacks are forwarded to the content view, so an outer container
 * can treat this view as if it were the content.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.R as FacebookR
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat2.subview.ChatQuoteMessageView
import com.dalveren.app.ui.chat2.subview.QuoteClickListener
import com.dalveren.app.util.BlurTransformation
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType

@SuppressLint("ViewConstructor")
class ChatQuoteContainerView(
    context: Context,
    val isLocal: Boolean,
    val contentView: View
) : LinearLayout(context, null), Bindable<Any>, ItemViewCallback, MessageStyleProvider {

    init {
        orientation = VERTICAL
        LinearLayout.inflate(context, R.layout.chat_quote_layout, this)
        val quoteView = findViewById<ChatQuoteMessageView>(R.id.chat_quote_view)
        // Local quotes use the white-family text colors and the local background; remote quotes
        // use the black-family colors and the remote background.
        if (isLocal) {
            quoteView.findViewById<TextView>(R.id.tv_user_name).setTextColor(ContextCompat.getColor(quoteView.context, R.color.white))
            quoteView.findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(quoteView.context, R.color.white68))
            quoteView.setBackgroundResource(R.drawable.bg_quote_chat_local)
        } else {
            quoteView.findViewById<TextView>(R.id.tv_user_name).setTextColor(ContextCompat.getColor(quoteView.context, R.color.black87))
            quoteView.findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(quoteView.context, R.color.black54))
            quoteView.setBackgroundResource(R.drawable.bg_quote_chat_remote)
        }
        quoteView.setOnClickListener(QuoteClickListener(quoteView))

        // The content's existing params are reused only when they are FrameLayout params;
        // otherwise wrap-content params are created.
        val lp = contentView.layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT)
        // Image and sticker content is centered horizontally in the frame; other content keeps the
        // gravity already in its params.
        if (contentView is ImageMessageView
                || contentView is ChatStickerItemView
                || contentView is StickerMessageView) {
            lp.gravity = Gravity.CENTER_HORIZONTAL
        }
        findViewById<FrameLayout>(R.id.content_container).addView(contentView, lp)
    }

    /**
     * Forwarded only when the content implements ItemViewCallback; otherwise the event is dropped.
     */
    override fun onEvent() {
        if (contentView is ItemViewCallback) {
            contentView.onEvent()
        }
    }

    override fun getMessageStyle(message: com.dalveren.app.data.viewmodel.chat.ChatMessage): MessageStyleProvider.Info? {
        return (contentView as? MessageStyleProvider)?.getMessageStyle(message)
    }

    override fun getColorInfo(): MessageStyleProvider.ColorInfo? {
        return (contentView as? MessageStyleProvider)?.getColorInfo()
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(data: Any) {
        // Throws for anything that is not a ChatMessage.
        val curData = data as ChatMessage

        val qView = findViewById<ChatQuoteMessageView>(R.id.chat_quote_view)
        val chatQuoteInfo = curData.quotedMessage
        // The quotedMessage fields are read without a null check, so bind expects every message
        // that reaches this view to carry one.
        qView.quoteInfo = chatQuoteInfo
        qView.findViewById<View>(R.id.line).setBackgroundColor(AppUtils.getQuoteLineColor(chatQuoteInfo, qView.context))
        qView.findViewById<TextView>(R.id.tv_user_name).text = chatQuoteInfo.fromUserName

        // The image shows only for a non-empty imageUrl; the later checks for the play icon and
        // the mask read this visibility back instead of repeating the URL test.
        qView.findViewById<ImageView>(FacebookR.id.image).visibility = if (!chatQuoteInfo.imageUrl.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (qView.findViewById<ImageView>(FacebookR.id.image).visibility == View.VISIBLE) {
            // The request is sized to the screen width in both dimensions and center-cropped, and
            // a blur is added when the quote asks for the QR mask layer.
            val imageSize = ScreenSize.width
            ImageLoaderFactory.imageLoader
                    .with(qView.context)
                    .newRequest()
                    .apply {
                        url = chatQuoteInfo.imageUrl
                        override(imageSize, imageSize)
                        scaleType = ScaleType.CENTER_CROP
                        if (chatQuoteInfo.isShowQrMaskLayer) {
                            transform(BlurTransformation(qView.context))
                        }
                    }
                    .into(qView.findViewById<ImageView>(FacebookR.id.image))
        }

        // For example, a quote with an image URL and isVideoThumb true shows the play icon, while
        // the same flag without a URL shows nothing.
        qView.findViewById<ImageView>(R.id.iv_video_play)
                .visibility = if (qView.findViewById<ImageView>(FacebookR.id.image).visibility == VISIBLE && chatQuoteInfo.isVideoThumb) {
            View.VISIBLE
        } else {
            View.GONE
        }
        qView.findViewById<FrameLayout>(R.id.iv_qr_mask)
                .visibility = if (qView.findViewById<ImageView>(FacebookR.id.image).visibility == VISIBLE && chatQuoteInfo.isShowQrMaskLayer) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The quote description is set before the content view is bound with the original data.
        qView.findViewById<TextView>(R.id.tv_content).apply {
            text = chatQuoteInfo.desc
        }

        (contentView as? Bindable<Any>)?.bind(data)
    }
}

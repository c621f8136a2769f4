/*
 * Draws one image-with-caption chat message: a thumbnail three quarters of the screen wide, with
 * the caption underneath and its http(s) URLs turned into tappable links. The constructor inflates
 * and sizes the views and picks colors by side. bind stores the SdkMessage, sizes and loads the
 * image, linkifies the caption, and saves the chosen link in linkUrl and on the message. The image
 * click listener, getOptions and the action callback all read that stored state, so they act on
 * whichever message was bound last.
 */
package com.dalveren.plugins.chat.imagetext

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.JsonObject
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chat.ChatLayoutUtils
import com.dalveren.plugins.chat.utils.LinkClickSpan
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.SdkActionCallback
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatCallbackRegistry
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.chat.callback.ChatMessageCallback

class ImageTextCellView : ChatMessageView<ChatImageWithTextInfo> {

    private var message: SdkMessage? = null

    /**
     * Looked up under the same 1061 key the handler returns from getType; if nothing is
     * registered, image taps do nothing.
     */
    private val clickCallback: ChatMessageCallback?
    private val imageWidth: Int = context.resources.displayMetrics.widthPixels * 3 / 4

    /**
     * Set by bind to the last URL match when at least one http(s) span was made, otherwise null;
     * it decides whether "go to link" is offered.
     */
    private var linkUrl: String? = null

    private val imageView: ShapeableImageView
    private val captionView: TextView

    private val linkColor: Int
    private var baseContext: ComponentContext? = null

    constructor(context: Context, isLocal: Boolean, baseContext: ComponentContext) : super(
        context
    ) {
        this.baseContext = baseContext
        clickCallback =
            ChatCallbackRegistry.callbacks[1061]

        // The outer width is imageWidth plus 4 dp of padding on each side, so the image exactly
        // fills the content area.
        val padding = ChatLayoutUtils.dpToPx(4)
        layoutParams = LinearLayout.LayoutParams(imageWidth + padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        orientation = LinearLayout.VERTICAL
        // The layout is inflated into this LinearLayout, so the findViewById calls below only work
        // after this line.
        inflate(context, R.layout.msg_image_with_text, this)

        imageView = findViewById(R.id.image)
        captionView = findViewById(R.id.text_caption)

        captionView.maxWidth = imageWidth
        imageView.layoutParams = LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Rounds every image corner by 4 dp while keeping the rest of the existing shape model.
        imageView.shapeAppearanceModel =
            imageView.shapeAppearanceModel.toBuilder().setAllCornerSizes(ChatLayoutUtils.dpToPx(4).toFloat()).build()

        if (isLocal) {
            captionView.setTextColor(BBAppResource.color(R.color.white))
            linkColor = BBAppResource.color(R.color.chat_local_link_in_text_color)
        } else {
            captionView.setTextColor(BBAppResource.color(R.color.black87))
            linkColor = BBAppResource.color(R.color.chat_remote_link_in_text_color)
        }

        // The message is read at click time, so a tap before the first bind does nothing.
        imageView.setOnClickListener {
            message?.let { message ->
                clickCallback?.openMediaBrowser(context, message, imageView)
            }
        }
    }

    /**
     * Copy is always first, "go to link" follows only with a non-empty linkUrl, and reply comes
     * last; with no link and replyable, the result is [copy, reply].
     */
    override fun getOptions(isReplyable: Boolean): Array<CharSequence> {
        val list = mutableListOf<CharSequence>(
            BBAppResource.string(R.string.sp_label_copy_text)
        )
        if (!linkUrl.isNullOrEmpty()) {
            list.add(BBAppResource.string(R.string.sp_go_to_link))
        }
        if (isReplyable) {
            list.add(BBAppResource.string(R.string.sp_chat_reply))
        }
        return list.toTypedArray()
    }

    override fun bind(_message: SdkMessage, data: ChatImageWithTextInfo?, _payload: Any?) {
        val imageInfo = data
        this.message = _message
        imageInfo?.let {
            // Keeps the thumbnail's aspect ratio: a 400x300 thumbnail at 810 px wide gives 810 *
            // 300 / 400 = 607 px after integer division; missing sizes give a square.
            var height = imageWidth
            if (it.thumb_height > 0 && it.thumb_width > 0) {
                height = imageWidth * it.thumb_height / it.thumb_width
            }
            // Compares against the current measured height, so a layout pass is requested only
            // when the size actually changes.
            if (height != imageView.height) {
                imageView.layoutParams.height = height
                imageView.requestLayout()
            }

            // Both !! operators throw if baseContext or the module's imageUrlResolver is null.
            val request = ImageLoaderManager.get(baseContext!!).with(context).load(
                ChatModule.getInstance().imageUrlResolver!!.resolveFileServerUrl(0) +
                    it.thumb_url
            )
            // Asks the loader for exactly the display size, center-cropped, so the bitmap fits the
            // slot sized above.
            request.override(imageWidth, height)
            request.scaleType = ScaleType.CENTER_CROP
            request.into(imageView)

            captionView.text = it.text
            var isLinkSpanned = false
            captionView.text.run {
                val linkifyText = SpannableString.valueOf(captionView.text)
                val spanColor = linkColor
                val clickListener = LinkClickListener(this@ImageTextCellView, it, _message)

                val matcher = Patterns.WEB_URL.matcher(linkifyText)
                // Last URL-like match in the caption, kept for the "go to link" option
                var lastMatch: String? = null
                while (matcher.find()) {
                    val url = matcher.group(0)
                    // Every match updates this, including bare domains, so linkUrl takes the last
                    // match overall once any http(s) span exists.
                    lastMatch = url
                    // The prefix check is case-sensitive.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        val start = matcher.start()
                        val end: Int = matcher.end()
                        val clickSpan = LinkClickSpan(spanColor, clickListener)
                        linkifyText.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        isLinkSpanned = true
                    }
                }
                if (isLinkSpanned) {
                    captionView.text = linkifyText
                    val m = captionView.movementMethod
                    // ClickableSpan receives taps only through LinkMovementMethod, which is
                    // installed here only when the view allows clickable links.
                    if ((m == null || m !is LinkMovementMethod) && captionView.linksClickable) {
                        captionView.movementMethod = LinkMovementMethod.getInstance()
                    }
                }

                linkUrl = if (isLinkSpanned) lastMatch else null

                // The link is also stored on the SdkMessage, so code that only holds the message
                // can read it.
                _message.linkUrl = linkUrl
            }
        }
    }

    override fun getActionCallback(): SdkActionCallback = object : SdkActionCallback {
        override fun onAction(dialog: Dialog, view: View, which: Int, charSequence: CharSequence?) {
            // The callback reads the cell's current message and returns quietly if it is unbound
            // or holds another payload type.
            val message = this@ImageTextCellView.message ?: return
            val data = message.message as? ChatImageWithTextInfo ?: return
            if (ChatModule.getInstance().chatInternal == null) return
            // Options are matched by their label text, so these strings must be the same ones
            // getOptions builds.
            when (charSequence) {
                BBAppResource.string(R.string.sp_label_copy_text) -> {
                    // The copy action logs a tracking event with the message's identifiers before
                    // it copies the caption.
                    val trackingData = JsonObject().apply {
                        addProperty("message_id", message.messageId)
                        addProperty("is_sender", message.fromMe)
                        addProperty("message_type", message.type)
                        addProperty("conversation_id", message.conversationId.toString())
                    }
                    ChatTracker.trackChat(
                        "click",
                        targetType = "hold_message_option_copy_button",
                        data = trackingData
                    )
                    ChatMessageActions.copyText(
                        this@ImageTextCellView.context,
                        data.text,
                        linkUrl,
                        message.fromMe
                    )
                }
                BBAppResource.string(R.string.sp_go_to_link) -> {
                    ChatMessageActions.openUrl(
                        this@ImageTextCellView.context,
                        linkUrl,
                        message.fromMe
                    )
                }
                // Reply sends the message id on the UI bus under this event name.
                BBAppResource.string(R.string.sp_chat_reply) ->
                    EventBus.post(
                        "CHAT_MSG_REPLY_BY_ID",
                        BusEvent(message.messageId),
                        EventBus.BusType.UI_BUS
                    )
            }
        }
    }
}

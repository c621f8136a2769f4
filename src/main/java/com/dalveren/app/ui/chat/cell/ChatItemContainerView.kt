/*
 * Hosts a message's content view inside a tinted bubble and keeps the bubble color, time label,
 * keyword highlight and reply-jump highlight in step with the bound message. setContent must run
 * before bind, because bind reaches the content only through the content field. bind sets the
 * selection flags and width limits, tints the bubble, binds the content, and only then applies the
 * keyword highlight or reply tint on top. Page callbacks go to the content when it implements
 * PageCallbacks.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.ContentColorable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.base.PageCallbacks
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatContentContainer
import com.dalveren.app.ui.chat2.ChatSelectionState
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.ui.common.TintedImageView
import com.dalveren.app.util.RtlUtils
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

open class ChatItemContainerView(context: Context) : ConstraintLayout(context), Bindable<ChatMessage>,
    ContentBackgroundSetter, PageCallbacks {

    @Inject
    lateinit var timeView: TextView

    @Inject
    lateinit var bubbleColorHolder: TintedImageView

    @Inject
    lateinit var contentContainer: ChatContentContainer

    @Inject
    lateinit var viewState: ChatSelectionState

    /**
     * Holds the last color that setContentBackgroundColor applied; it is compared against each
     * request so the same color is not tinted twice.
     */
    private var contentBackgroundColor: Int = 0

    private var message: ChatMessage? = null

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatItemContainerView(this)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onTap() {
        (content as? PageCallbacks)?.onTap()
    }

    override fun onClose() {
        (content as? PageCallbacks)?.onClose()
    }

    override fun onReset() {
        (content as? PageCallbacks)?.onReset()
    }

    /**
     * This is a single Runnable instance, so removeCallbacks cancels exactly the task that
     * postDelayed queued.
     */
    private val clearHighlightTask: Runnable = ChatCellRefreshTask(this)

    @Suppress("UNCHECKED_CAST")
    override fun bind(message: ChatMessage) {
        this.message = message
        contentContainer.apply {
            selectedMessage = message
            canReply = viewState.flagged
            canDelete = viewState.pending
        }
        // The width limits depend on message.type: the first value of the pair is the minimum and
        // the second is the maximum.
        val sizes = ThumbnailSizes.getSizeForMediaType(message.type)
        contentContainer.minimumWidth = sizes.first
        contentContainer.maximumWidth = sizes.second

        val messageStyleProvider = content as? MessageStyleProvider
        val bubbleColorInfo = messageStyleProvider?.getColorInfo()

        val highlightBubbleColor: Int
        val normalBubbleColor: Int

        // Both branches yield color resource ids, which setContentBackground resolves to actual
        // colors.
        if (bubbleColorInfo != null) {
            highlightBubbleColor = bubbleColorInfo.bubbleHighlightColor
            normalBubbleColor = bubbleColorInfo.bubbleNormalColor
        } else {
            highlightBubbleColor = R.color.chat_search_specific_remote_bubble_color
            normalBubbleColor = R.color.white
        }

        if (message.isHighlightFocusedMessage) {
            setContentBackground(highlightBubbleColor)
        } else {
            setContentBackground(normalBubbleColor)
        }

        // Removing before posting keeps at most one clear task pending, so a rebind restarts the
        // 1000 ms timer. A message that is not reply-focused cancels any task left over from an
        // earlier bind.
        if (message.isHighlightReplyFocusedMessage) {
            removeCallbacks(clearHighlightTask)
            postDelayed(clearHighlightTask, 1000)
        } else {
            removeCallbacks(clearHighlightTask)
        }

        timeView.text = TimeHelper.formatTime(message.time, "AR")

        (content as? Bindable<ChatMessage>)?.bind(message)

        // The content is copied to a local so the type checks can smart-cast. A content that is
        // both a MessageStyleProvider and ContentColorable only takes the keyword path.
        val currentContent = content
        if (currentContent is MessageStyleProvider) {
            val messageStyle = currentContent.getMessageStyle(message)
            val chatMessageHighlightInfo = message.highlightInfo
            // Keyword highlighting needs all three: a style target from the content, highlight
            // info on the message and a non-empty keyword.
            if (messageStyle != null &&
                chatMessageHighlightInfo != null &&
                !TextUtils.isEmpty(chatMessageHighlightInfo.keyword)
            ) {
                messageStyle.targetView.apply {
                    // This runs after the content's own bind, so the highlight lands on the
                    // freshly set text instead of being overwritten by it.
                    text = AppUtils.highlightText(text,
                        chatMessageHighlightInfo.keyword,
                        AppKitTools.getColor(R.color.chat_search_specific_highlight_color),
                        messageStyle.ignoreCase)
                }
            }
        } else if (currentContent is ContentColorable) {
            // Semi-transparent black tint while the reply target is highlighted
            val color: Int? = if (message.isHighlightReplyFocusedMessage) 0x77000000 else null
            currentContent.setContentColor(color)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val message = message
        // A view detached while its message still carries the reply highlight posts the clear
        // event itself.
        if (message != null && message.isHighlightReplyFocusedMessage) {
            clearReplyHighlight()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true intercepts every touch when the message is not clickable in the current
        // selection state, so the content's children never receive it.
        return if (!AppUtils.isMessageClickable(viewState, message)) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    fun clearReplyHighlight() {
        val message = message
        if (message != null && message.isHighlightReplyFocusedMessage) {
            // Posts a fresh BusEvent on the network bus; nothing is posted when no message is
            // bound or it is not reply-focused.
            EventBus.post("CLEAR_REPLY_JUMP_HIGHLIGHT", BusEvent(), EventBus.BusType.NETWORK_BUS)
        }
    }

    fun setContent(content: View?) {
        this.content = content
        // Content without layout params is added with wrap-content FrameLayout params; a null
        // content only clears the field.
        val contentLayoutParams = content?.layoutParams ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)

        if (content != null) {
            contentContainer.addView(content, contentLayoutParams)
            RtlUtils.setMirroredBackgroundResource(contentContainer, R.drawable.com_ixtefen_shopee_bg_msg_received_new)
        }

        (this.content as? View.OnLongClickListener)?.let {
            // The content handles long presses on the whole bubble when it implements
            // OnLongClickListener.
            contentContainer.setOnLongClickListener(it)
        }
    }

    /**
     * Exposed as a protected JvmField so subclasses read it directly; bind and the page callbacks
     * all go through it.
     */
    @JvmField
    protected var content: View? = null

    override fun setContentBackground(color: Int) {
        // Takes a color resource id and resolves it before tinting.
        setContentBackgroundColor(AppKitTools.getColor(color))
    }

    override fun setContentBackgroundColor(color: Int) {
        if (color == contentBackgroundColor) {
            return
        }
        contentBackgroundColor = color
        // mutate keeps the tint from spreading to other users of the same drawable resource.
        val drawable: Drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(
            AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_bg_msg_sent_new).mutate())
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)
        RtlUtils.setMirroredBackground(contentContainer, drawable)
        // The separate bubble holder view gets the same color so both stay matched.
        bubbleColorHolder.setColor(color)
    }
}

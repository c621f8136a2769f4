/*
 * Draws the bubble for a sent chat message around a content view supplied by setContent, which
 * goes into contentContainer with the sent-bubble background. bind pushes selection flags and
 * width limits to the container, colors the bubble from the content's theme or default resources,
 * and sets the time and status icons from sendStatus. It then binds the content and applies search
 * highlighting or a reply tint. A reply-focused message schedules clearHighlightRunnable one
 * second later, and detaching while still reply-focused posts a clear event. The lateinit views
 * and chatItemConfig must be set before bind or any touch.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.tools.AppKitTools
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

/**
 * Base class for local (sent) chat messages
 *
 */
open class ChatMessageItemView(context: Context)
    : ConstraintLayout(context), Bindable<ChatMessage>, ContentBackgroundSetter, PageCallbacks {

    @JvmField
    var chatItemConfig: ChatSelectionState? = null
    /**
     * Starts as transparent, so a first request for a transparent background is skipped by the
     * equality check in setContentBackgroundColor.
     */
    private var contentBackgroundColor = Color.TRANSPARENT

    /**
     * Kept as one instance so removeCallbacks can cancel the exact runnable posted by an earlier
     * bind.
     */
    private val clearHighlightRunnable: Runnable = ChatCellRefreshRunnable(this)

    private var message: ChatMessage? = null
    @JvmField
    protected var content: View? = null

    lateinit var timeText: TextView
    lateinit var contentContainer: ChatContentContainer
    lateinit var bubbleColorTarget: TintedImageView
    lateinit var sentIcon: ImageView
    lateinit var failedIcon: ImageView

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatLocalItemView(this)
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

    override fun bind(m: ChatMessage) {
        message = m
        // chatItemConfig must be non-null by the first bind, since !! throws otherwise.
        val canReply = chatItemConfig!!.flagged
        val canDelete = chatItemConfig!!.pending

        contentContainer.selectedMessage = m
        contentContainer.canReply = canReply
        contentContainer.canDelete = canDelete

        val thumbnailSizes = ThumbnailSizes.getSizeForMediaType(m.type)
        contentContainer.minimumWidth = thumbnailSizes.first
        contentContainer.maximumWidth = thumbnailSizes.second

        // Both the theme values and the fallbacks go to setContentBackground, which resolves them
        // through AppKitTools.getColor, so they are treated as color resource ids rather than ARGB
        // values.
        val theme = (content as? MessageStyleProvider)?.getColorInfo()
        val highlightColor: Int
        val normalColor: Int

        if (theme != null) {
            highlightColor = theme.bubbleHighlightColor
            normalColor = theme.bubbleNormalColor
        } else {
            highlightColor = R.color.chat_search_specific_local_bubble_color
            normalColor = R.color.complement
        }

        if (m.isHighlightFocusedMessage()) {
            setContentBackground(highlightColor)
        } else {
            setContentBackground(normalColor)
        }
        // Any pending clear is removed first, so a rebind within the second restarts the
        // one-second delay instead of stacking runnables. A message that is not reply-focused just
        // cancels the pending clear.
        if (m.isHighlightReplyFocusedMessage()) {
            removeCallbacks(clearHighlightRunnable)
            postDelayed(clearHighlightRunnable, 1000)
        } else {
            removeCallbacks(clearHighlightRunnable)
        }

        // 0 shows the sent time, 2/4/7/8 the failed icon, 1/5/6 the pending text
        when (m.sendStatus) {
            0 -> {
                timeText.text = com.ixtefen.android.appkit.tools.helper.TimeHelper.formatTime(m.time, "AR")
                // A sent message that is blacklist-censored shows the failed icon instead of the
                // sent icon, while its time is still shown.
                if (m.isBlacklistCensored) {
                    sentIcon.visibility = View.GONE
                    failedIcon.visibility = View.VISIBLE
                } else {
                    sentIcon.visibility = View.VISIBLE
                    failedIcon.visibility = View.GONE
                }
            }

            2, 4, 7, 8 -> {
                timeText.text = com.ixtefen.android.appkit.tools.helper.TimeHelper.formatTime(m.time, "AR")
                sentIcon.visibility = View.GONE
                failedIcon.visibility = View.VISIBLE
            }

            1, 5, 6 -> {
                timeText.setText(R.string.sp_send_pending)
                sentIcon.visibility = View.GONE
                failedIcon.visibility = View.GONE
            }

            else -> {
                // Unknown status codes clear the time and hide both icons.
                timeText.text = ""
                sentIcon.visibility = View.GONE
                failedIcon.visibility = View.GONE
            }
        }

        (content as? Bindable<*>)?.let { (it as Bindable<Any>).bind(m) }

        // Runs after the content's own bind, so highlighting works on the text that bind left in
        // targetView. The branches are exclusive: content that is both a MessageStyleProvider and
        // a ContentColorable only gets keyword highlighting.
        when (content) {
            is MessageStyleProvider -> {
                val style = (content as MessageStyleProvider).getMessageStyle(m)
                val highlightInfo = m.highlightInfo
                // Highlighting needs a style from the content and a non-empty keyword. A null
                // style, null highlightInfo or empty keyword leaves the text as bound.
                if (style != null && highlightInfo != null && !TextUtils.isEmpty(highlightInfo.keyword)) {

                    val resultString = AppUtils.highlightText(
                        style.targetView.text,
                        highlightInfo.keyword,
                        AppKitTools.getColor(R.color.chat_search_specific_highlight_color),
                        style.ignoreCase
                    )

                    style.targetView.text = resultString
                }
            }
            is ContentColorable -> if (m.isHighlightReplyFocusedMessage()) {
                (content as ContentColorable).setContentColor(0x77000000)
            } else {
                (content as ContentColorable).setContentColor(null)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a message still reply-focused at detach reaches clearReplyHighlight, which posts
        // CLEAR_REPLY_JUMP_HIGHLIGHT on NETWORK_BUS with an empty BusEvent.
        if (message != null && message!!.isHighlightReplyFocusedMessage()) {
            clearReplyHighlight()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Follows the same rule as the container classes: true takes touches from the children
        // when AppUtils says the message is not clickable.
        return !AppUtils.isMessageClickable(chatItemConfig!!, message) || super.onInterceptTouchEvent(ev)
    }

    fun clearReplyHighlight() {
        if (message != null && message!!.isHighlightReplyFocusedMessage()) {
            com.ixtefen.android.appkit.eventbus.EventBus.post(
                "CLEAR_REPLY_JUMP_HIGHLIGHT",
                com.ixtefen.android.appkit.eventbus.BusEvent(),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
            )
        }
    }

    open fun setContent(view: View?) {
        content = view

        if (view != null) {
            // Keeps the view's own layout params if it has any. Otherwise the view is added as
            // wrap_content in both directions.
            val layoutParams =
                    view.layoutParams
                            ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
            contentContainer.addView(content, layoutParams)
            RtlUtils.setMirroredBackgroundResource(contentContainer, R.drawable.com_ixtefen_shopee_bg_msg_sent_new)

            // Long presses anywhere on the bubble container go to the content when it implements
            // OnLongClickListener.
            if (content is View.OnLongClickListener) {
                contentContainer.setOnLongClickListener(content as View.OnLongClickListener)
            }
        }
    }

    override fun setContentBackground(colorRes: Int) {
        setContentBackgroundColor(AppKitTools.getColor(colorRes))
    }

    override fun setContentBackgroundColor(color: Int) {
        // Skipping equal colors avoids building and tinting a new drawable on every rebind of the
        // same state.
        if (color == contentBackgroundColor)
            return

        contentBackgroundColor = color

        // mutate() gives this bubble its own drawable state, so the tint does not spread to other
        // views using the same resource.
        val drawable: Drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_bg_msg_sent_new).mutate())
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)
        RtlUtils.setMirroredBackground(contentContainer, drawable)
        // bubbleColorTarget gets the same resolved color so that it matches the bubble.
        bubbleColorTarget.setColor(color)
    }
}

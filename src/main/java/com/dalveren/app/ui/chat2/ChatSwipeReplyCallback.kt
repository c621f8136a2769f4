/*
 * An ItemTouchHelper callback that lets reply-capable chat rows be dragged left. It draws a reply
 * icon that grows and fades in once the drag passes a threshold. getMovementFlags decides which
 * rows may move. onChildDraw damps drags past a maximum distance, advances replyProgress by the
 * time between frames, and places the icon in the gap opened at the right edge. onMove and
 * onSwiped do no work, so this class only gates and draws the gesture.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.ar.R
import kotlin.math.abs

class ChatSwipeReplyCallback(
        private val recyclerView: RecyclerView,
        context: Context,
        private val chatItemConfig: ChatSelectionState,
        @JvmField val swipeControllerActions: ControllerHolder
) : ItemTouchHelper.Callback() {

    private var swipedItemView: View? = null
    private var swipedViewHolder: RecyclerView.ViewHolder? = null
    /**
     * One fifth of the screen width, for example 216 px on a 1080 px screen.
     */
    private val swipeThreshold = AppKitTools.getScreenWidth() / 5
    private val iconRadius = AppUtils.dpToPx(28, context) / 2
    /**
     * The swipe distance at which damping starts. For example, with a 28 dp icon of 84 px,
     * iconRadius is 42, so the limit is 84 + 216 = 300.
     */
    private val maxSwipeDistance = iconRadius * 2 + swipeThreshold
    /**
     * Ranges from 0 to 1 and scales both the icon's alpha and its radius.
     */
    private var replyProgress: Float = 0f
    /**
     * Updated on every drawn frame, even below the threshold, so dt is normally the gap between
     * consecutive frames.
     */
    private var lastDrawTime: Long = 0
    private val animationDurationMs = 150f
    private val replyIcon: Drawable = ContextCompat.getDrawable(
            context,
            R.drawable.sp_ic_reply
    )!!
    private var isSwipeCancelled = false

    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Rows can be swiped only while chatItemConfig.flagged is set and the message can be
        // replied to. The holder queried last is kept.
        val flags = if (!chatItemConfig.flagged) {
            0
        } else {
            val chatMessage = getChatMessage(recyclerView, viewHolder)
            if (chatMessage == null || !AppUtils.canReply(chatMessage)) {
                0
            } else {
                swipedItemView = viewHolder.itemView
                swipedViewHolder = viewHolder
                // swipe to the left only
                makeMovementFlags(0, ItemTouchHelper.LEFT)
            }
        }
        return flags
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        // A zero offset during an active touch marks the start of a drag, which is logged once per
        // such frame. It can log again if the row returns to zero while still held.
        if (dX == 0f && isCurrentlyActive) {
            getChatMessage(recyclerView, viewHolder)?.apply {
                ChatTracker.sendChatWindowClick(
                    "action_left_swipe_message",
                    targetType = "message_bubble",
                    data = ChatTracker.buildSenderMessageData(this))
            }
        }

        val absoluteDx = abs(dX)
        val finalDx = if (absoluteDx < maxSwipeDistance) {
            dX
        } else {
            // reduce over-scroll to create a stretchy effect
            -maxSwipeDistance + (dX - -maxSwipeDistance) / 4
        }
        super.onChildDraw(c, recyclerView, viewHolder, finalDx, dY, actionState, isCurrentlyActive)
        if (isSwipeCancelled) {
            replyProgress = 0f
        } else {
            viewHolder.itemView.let { view ->
                val swipeDx = abs(view.translationX)
                val currentTime = System.currentTimeMillis()
                val dt = currentTime - lastDrawTime
                lastDrawTime = currentTime

                if (swipeDx >= swipeThreshold) {
                    if (replyProgress < 1f) {
                        // At 16 ms per frame, progress rises by about 0.107 per frame and reaches
                        // 1 after roughly 150 ms past the threshold. Falling back below the
                        // threshold resets it to 0 at once.
                        replyProgress += dt / animationDurationMs
                        if (replyProgress > 1f) replyProgress = 1f
                    }
                } else {
                    replyProgress = 0f
                }

                val iconAlpha = (replyProgress * 255f).toInt()
                replyIcon.alpha = iconAlpha

                // Calculate icon position
                val iconCenterX = recyclerView.width -
                        if (swipeDx > maxSwipeDistance) {
                            maxSwipeDistance / 2
                        } else {
                            (swipeDx / 2).toInt()
                        }
                val iconCenterY = view.top + view.measuredHeight / 2
                // The radius grows with progress, so the icon expands from a point to iconRadius.
                val radius = iconRadius * replyProgress

                replyIcon.setBounds(
                        (iconCenterX - radius).toInt(),
                        (iconCenterY - radius).toInt(),
                        (iconCenterX + radius).toInt(),
                        (iconCenterY + radius).toInt()
                )

                replyIcon.draw(c)
            }
        }
    }

    private fun getChatMessage(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): ChatMessage? {
        val position = viewHolder.bindingAdapterPosition
        // Holders that are not bound to an adapter position yield null, which makes the row
        // unswipeable in getMovementFlags.
        if (position == RecyclerView.NO_POSITION) {
            return null
        }

        return (recyclerView.adapter as? ChatPageView.ChatMessageAdapter)?.getItemAt(position) as ChatMessage?
    }
}

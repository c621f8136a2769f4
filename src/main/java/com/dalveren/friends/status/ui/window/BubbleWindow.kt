/*
 * A non-focusable, wrap-content popup that inflates a layout, keeps the bubble view found in it,
 * and shows that bubble centered below an anchor view, then closes it after dismissTimeMillis.
 * Subclasses hook in through a TimedBubbleListener. show calls onPreShow and onPostShow around
 * showAsDropDown, and both the delayed timer and dismiss call onPreDismiss.
 */
package com.dalveren.friends.status.ui.window

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalveren.friendcommon.status.ui.BasePopupWindow
import com.dalveren.friends.status.ui.view.BaseBubbleView
import com.dalveren.sz.bizcommon.logger.AppLogger
import kotlin.math.roundToInt

abstract class BubbleWindow(
    private val context: Activity,
    private val layoutId: Int,
    private val bubbleViewId: Int,
    private val dismissTimeMillis: Long = 5000
) : BasePopupWindow(context) {
    private var mBubbleView: BaseBubbleView? = null

    private var timedBubbleListener: TimedBubbleListener? = null

    init {
        initPopupWindow()
    }

    private fun initPopupWindow() {
        this.setBackgroundDrawable(null)
        this.isFocusable = false
        // set window not outside touch
        this.isOutsideTouchable = false
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(layoutId, null)
        // mBubbleView stays null if the layout has no bubbleViewId. In that case updateView does
        // nothing and show uses a width of 0.
        mBubbleView = layout?.findViewById(bubbleViewId)
        this.contentView = layout
    }


    override fun dismiss() {
        try {
            timedBubbleListener?.onPreDismiss()
            // onPreDismiss has already run at this point. If the activity is finishing, the window
            // stays open and neither onDismiss callback runs.
            if (context.isFinishing) return
            super.dismiss()
            AppLogger.e(TAG, "dismiss call $this")
            timedBubbleListener?.onDismiss()
            disMissListener?.onDismiss()
        } catch (e: Throwable) {
            AppLogger.logThrowable(e, "BaseTimedBubbleWindow dismiss")
        }
    }

    fun setTimedBubbleListener(listener: TimedBubbleListener) {
        timedBubbleListener = listener
    }

    override fun show(anchor: View?) {
        show(anchor, 0)
    }

    fun updateView(text: String = "", drawable: Drawable? = null) {
        mBubbleView?.updateView(text, drawable)
    }

    override fun show(anchor: View?, topOffset: Float) {
        show(anchor, topOffset.roundToInt())
    }

    override fun show(anchor: View?, topOffset: Int) {
        try {
            AppLogger.e(TAG, "show# show popUpWindow $this, yOffset: $topOffset")
            // The horizontal offset is half the anchor width minus half the bubble width, using
            // integer division. A 200 px anchor and a 120 px bubble give 100 - 60 = 40, which
            // centers the bubble under the anchor.
            val bubbleViewWidth = mBubbleView?.calculateWidth ?: 0
            timedBubbleListener?.onPreShow()
            showAsDropDown(
                anchor,
                (anchor?.measuredWidth?.div(2) ?: 0) - bubbleViewWidth / 2,
                topOffset
            )
            timedBubbleListener?.onPostShow()
            anchor?.postDelayed({
                try {
                    val intercept = timedBubbleListener?.onPreDismiss()
                    // The window is dismissed when onPreDismiss returns false or when no listener
                    // is set (null); a true result keeps it open. dismiss then calls onPreDismiss
                    // a second time.
                    if (intercept?.not() != false) {//not intercept case dismiss
                        if (context.isFinishing) return@postDelayed
                        dismiss()
                    }
                } catch (e: Throwable) {
                    AppLogger.logThrowable(e, TAG)
                }
            }, dismissTimeMillis)
        } catch (e: Throwable) {
            AppLogger.logThrowable(e, TAG)
        }
    }

    interface TimedBubbleListener {
        // called before the bubble window is shown
        fun onPreShow()

        // work after popup bubble window show
        fun onPostShow()

        // check value from listener to dismiss
        fun onPreDismiss(): Boolean

        // work after popup bubble window dismiss
        fun onDismiss()
    }

    companion object {
        const val TAG = "BaseTimedBubbleWindow"
    }
}

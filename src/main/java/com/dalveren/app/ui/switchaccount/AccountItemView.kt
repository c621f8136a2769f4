/*
 * A list row that can slide sideways to reveal a remove control. The lateinit child views must be
 * assigned before showRemoveButton or any other reader touches them. showRemoveButton moves the
 * outer container left by the remove control's width and moves the inner content by a smaller
 * offset, either at once or over 200 ms. Both click listener fields start as no-op actions until
 * an adapter replaces them.
 */
package com.dalveren.app.ui.switchaccount

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import unnamed.NoOpAction

open class AccountItemView(context: Context)
    : FrameLayout(context, null, 0) {

    lateinit var vContainer: View
    lateinit var vInnerContent: View
    lateinit var ivAvatar: ImageView
    lateinit var tvName: TextView
    lateinit var tvCurrent: TextView
    lateinit var vDivider: View
    lateinit var vRemove: View

    var onContentLayoutClickListener: (() -> Unit) = NoOpAction.INSTANCE
    var onRemoveClickListener: (() -> Unit) = NoOpAction.INSTANCE2

    fun showRemoveButton(showRemove: Boolean, animated: Boolean) {
        // Cancelling running animations first stops an earlier slide from finishing later and
        // overriding this call.
        vContainer.animate().cancel()
        vInnerContent.animate().cancel()
        // Posting defers the work on the UI thread so that measuredWidth and width come from a
        // finished layout rather than being zero on a new row.
        vRemove.post {
            if (showRemove) {
                val targetOffset = vRemove.measuredWidth.toFloat()
                // Example: remove width 120, avatar left margin 16 and avatar width 48 give 120 -
                // 16 - 24 = 80; missing margin params count as 0.
                val contentOffset = targetOffset - ((ivAvatar.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - (ivAvatar.width / 2)
                if (!animated) {
                    vContainer.x = -targetOffset
                    vInnerContent.x = contentOffset
                } else {
                    vContainer.animate()
                            .translationX(-targetOffset)
                            .setDuration(200)
                            .start()
                    vInnerContent.animate()
                            .translationX(contentOffset)
                            .setDuration(200)
                            .start()
                }
            } else {
                if (!animated) {
                    vContainer.x = 0f
                    vInnerContent.x = 0f
                } else {
                    vContainer.animate()
                            .translationX(0f)
                            .setDuration(200)
                            .start()
                    vInnerContent.animate()
                            .translationX(0f)
                            .setDuration(200)
                            .start()
                }
            }
        }
    }
}

/*
 * A tab item that adds two right-aligned labels to the badge frame: a campaign coin label and a
 * new red dot label. Both start invisible, so other code can reveal them. On every layout pass,
 * each label is moved so that its right edge sits just left of the inherited view's text, and the
 * coin label is also raised to line up with the text's glyph height. onLayout adjusts only labels
 * that addBadgeViews created; a label that FriendsManager returns as null is never added or
 * positioned.
 */
package com.dalveren.app.ui.chat2.friendsdk

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.ui.common.BadgeTabItemView
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.bean.LabelType

class CampaignBadgeView : BadgeTabItemView {
    internal var coinLabelView: AppCompatTextView? = null
    internal var imageRedDotLabelView: AppCompatTextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, badgeKey: String) : super(context, badgeKey)

    override fun addBadgeViews(frameLayout: FrameLayout) {
        coinLabelView = FriendsManager.getLabelView2(context, LabelType.CAMPAIGN)
        var layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        // Initial right margin shared by both labels; onLayout replaces it once measured sizes are
        // known.
        val rightMargin = ScreenSize.MARGIN
        layoutParams.rightMargin = rightMargin
        coinLabelView?.let { labelView ->
            frameLayout.addView(labelView, layoutParams)
            // INVISIBLE rather than GONE keeps the label measured by FrameLayout, and onLayout
            // reads that measured size.
            coinLabelView?.visibility = View.INVISIBLE
        }

        imageRedDotLabelView =
            FriendsManager.getLabelView2(context, LabelType.NEW_RED_DOT)
        // A fresh LayoutParams object is needed, because reusing the first would make both labels
        // share and overwrite one set of margins.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        layoutParams.rightMargin = rightMargin
        imageRedDotLabelView?.let { labelView ->
            frameLayout.addView(labelView, layoutParams)
            imageRedDotLabelView?.visibility = View.INVISIBLE
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        coinLabelView?.also { labelView ->
            val offset = (measuredWidth - view.measuredWidth) / 2f - labelView.measuredWidth
            val offsetValue = if (offset < 0) 0f else offset
            (labelView.layoutParams as FrameLayout.LayoutParams).gravity =
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            (labelView.layoutParams as FrameLayout.LayoutParams).rightMargin = offsetValue.toInt()

            val rect = Rect()
            view.paint.getTextBounds(view.text.toString(), 0, view.text.length, rect)
            val textHeight = rect.height()
            // Half the gap between the label height and the text's glyph bounds, e.g. a label of
            // 40 and text of 24 give 8. Used as the bottom margin, it shifts the vertically
            // centred label upward; abs keeps it non-negative when the text is taller.
            val bottomMargin = Math.abs(labelView.measuredHeight - textHeight) / 2
            (labelView.layoutParams as FrameLayout.LayoutParams).bottomMargin = bottomMargin
        }
        imageRedDotLabelView?.also { labelView ->
            val offset = (measuredWidth - view.measuredWidth) / 2f - labelView.measuredWidth
            val offsetValue = (if (offset < 0) 0f else offset)
            (labelView.layoutParams as FrameLayout.LayoutParams).gravity =
                Gravity.CENTER_VERTICAL or Gravity.RIGHT
            (labelView.layoutParams as FrameLayout.LayoutParams).rightMargin = offsetValue.toInt()
        }
        // Margins are set before calling super, so its layout pass can use the updated values.
        super.onLayout(changed, l, t, r, b)
    }
}

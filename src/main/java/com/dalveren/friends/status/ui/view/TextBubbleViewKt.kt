/*
 * Builds the starting settings for TextBubbleView: the service's display text, the status colors,
 * fixed paddings, and a single line that is cut with an ending ellipsis once it passes 179 dp
 * converted to pixels.
 */
package com.dalveren.friends.status.ui.view

import android.content.Context
import android.text.TextUtils
import com.dalveren.friends.R
import com.dalveren.friends.status.service.StatusBubbleService
import com.dalveren.friends.util.UiUtils

fun textBubbleViewBuilder(context: Context)
        : BaseBubbleView.InitScope.() -> Unit = {
    displayText = StatusBubbleService.getDisplayText()
    textColorId = context.resources.getColor(R.color.friends_status_bubble_text)
    backgroundColorId = context.resources.getColor(R.color.friends_status_bubble_background)
    setMaxLinesWithEllipsize(1, TextUtils.TruncateAt.END, UiUtils.dpToPx(179f))
    bubbleViewPadding = BaseBubbleView.Paddings(12f, 7f, 12f, 7f)
}

/*
 * Builds the starting settings for RedBubbleView: coin badge text, icon and colors from resources,
 * fixed paddings, and a maximum width of half the screen, for example 540 px on a 1080 px wide
 * display.
 */
package com.dalveren.friends.status.ui.view

import android.content.Context
import com.dalveren.friends.R

fun redBubbleViewBuilder(context: Context)
        : BaseBubbleView.InitScope.() -> Unit = {
    displayText = context.resources.getString(R.string.friends_campaign_coin_badge)
    drawable = context.resources.getDrawable(R.drawable.friends_campaign_coin_icon)
    textColorId = context.resources.getColor(R.color.friends_campaign_badge_text)
    backgroundColorId = context.resources.getColor(R.color.friends_campaign_badge_background)
    bubbleViewPadding = BaseBubbleView.Paddings(8f, 6f, 6f, 6f)
    maxWidth = context.resources.displayMetrics.widthPixels / 2
}

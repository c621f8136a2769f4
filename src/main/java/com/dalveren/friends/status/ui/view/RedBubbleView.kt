/*
 * A campaign bubble that starts from the coin-badge defaults of redBubbleViewBuilder, then in
 * customInit swaps in campaign text and a campaign drawable from FriendCampaignService when they
 * are present.
 */
package com.dalveren.friends.status.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.dalveren.friends.status.service.FriendCampaignService

class RedBubbleView : BaseBubbleView {
    constructor(context: Context) : super(context, redBubbleViewBuilder(context))
    constructor(context: Context, attrs: AttributeSet) : super(
            context, attrs, redBubbleViewBuilder(context))

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr, redBubbleViewBuilder(context))

    override fun customInit() {
        val cpText = FriendCampaignService.getCampaignText()
        //update coin view
        text = text
        // An empty or null campaign text keeps the builder's default badge string, and a null
        // campaign drawable keeps the default coin icon.
        if (!TextUtils.isEmpty(cpText)) {
            //update text
            updateView(cpText)
        }
        val cpDrawable = FriendCampaignService.getCampaignDrawable(context)
        if (cpDrawable != null) {
            //update drawable
            updateView(cpDrawable)
        }
    }

}

/*
 * A campaign coin bubble that shows red_bubble_view and keeps its state in flags on
 * FriendCampaignService, which isCurrentShowing reads.
 */
package com.dalveren.friends.status.ui.window

import android.app.Activity
import com.dalveren.friends.R
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.sz.bizcommon.logger.AppLogger

class RedBubbleWindow(context: Activity) : BubbleWindow(
        context,
        R.layout.red_bubble_view,
        R.id.bubble_view, 5000) {

    init {
        setTimedBubbleListener(object : TimedBubbleListener {
            override fun onPreShow() {
                FriendCampaignService.isCoinBubbleViewShowing = true
            }

            override fun onPostShow() {

            }

            // If neither the bubble nor the label is still needed, the method returns true and the
            // timer leaves the window open. Otherwise it marks the bubble hidden and the label as
            // needed, and returns false so dismiss goes ahead. The second call made from dismiss
            // then sees isNeedShowCoinLabel as true and takes this same path.
            override fun onPreDismiss(): Boolean {
                if (!FriendCampaignService.isNeedShowCoinBubble && !FriendCampaignService.isNeedShowCoinLabel) {
                    AppLogger.e("FriendCampaign", "is already click status tab")
                    return true
                }
                FriendCampaignService.isNeedShowCoinLabel = true
                FriendCampaignService.isCoinBubbleViewShowing = false
                FriendCampaignService.isNeedShowCoinBubble = false
                return false
            }

            override fun onDismiss() {

            }
        })
    }

    override fun isCurrentShowing(): Boolean {
        return FriendCampaignService.isCoinBubbleViewShowing
    }

    companion object {
        const val TAG = "RedBubbleWindow2"
    }
}

/*
 * Controls the campaign badge on the second chat tab. When the first tab is selected, it hides
 * that cell's ordinary badge, shows its coin label and reports an impression. tabView and adapter
 * are lateinit, so both must be assigned before showCoinBadge or hideAdapterBadge runs, or Kotlin
 * throws UninitializedPropertyAccessException. The popup fields and redDotBadgeShown are not read
 * or changed within this file.
 */
package com.dalveren.app.ui.chat2.friendsdk

import android.content.Context
import android.view.View
import com.ixtefen.android.uikit.tab.TabAdapter
import com.google.gson.JsonObject
import com.dalveren.app.ui.chat2.ChatListTabView
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.friendcommon.status.ui.BasePopupWindow
import java.lang.ref.WeakReference

class CampaignBadgeController(@JvmField val weakContext: WeakReference<Context>) {

    lateinit var tabView: MaterialTabView
    lateinit var adapter: TabAdapter

    @JvmField
    var coinStatusView: BasePopupWindow? = null
    @JvmField
    var redDotStatusView: BasePopupWindow? = null
    var coinBadgeShown = false
    var redDotBadgeShown = false
    val TAG = "FriendCampaign"

    /**
     * Sends a chat click event of type impression, with badge_type set to the given label, e.g.
     * "Coin badge" from showCoinBadge.
     */
    fun sendBadgeImpression(badgeType: String) {
        ChatTracker.sendChatWindowClick("chat","impression",
            targetType = "campaign_guide_badge_impression",
            data = JsonObject().apply {
                addProperty("badge_type" , badgeType)
            })
    }

    /**
     * Both casts are silent: if adapter is not a ChatTabAdapter, or tab 1 has no cell, nothing
     * happens.
     */
    fun hideAdapterBadge() {
        ((adapter as? ChatListTabView.ChatTabAdapter)?.getTabCell(1)?.badgeView)?.setVisibility(View.GONE)
    }

    // Swaps the badge of tab 1 for its coin label while the first tab is selected
    fun showCoinBadge() {
        if (tabView.selectedIndex == 0) {
            val coinLabel = (adapter as? ChatListTabView.ChatTabAdapter)?.getTabCell(1)?.coinLabelView
            hideAdapterBadge()
            coinLabel?.visibility = View.VISIBLE
            sendBadgeImpression("Coin badge")
        }
    }

    /** The coin bubble was dismissed: tab 1 shows the coin label in its place. */
    fun onBubbleDismissed() {
        showCoinBadge()
        // Set even when showCoinBadge did nothing because a tab other than the first was selected.
        coinBadgeShown = true
    }
}

/*
 * Reacts to four network event bus events that update badges on the chat list tabs and the action
 * bar, reading and writing the view through presenter.data. register and unregister must be called
 * in pairs with the same listener instances, which is why each listener is held in a field. The
 * main listener uses the FriendsManager flags and the new count to choose between a campaign
 * bubble or badge, a "new" label on tab 1, or a numeric status count. It logs impressions through
 * ChatTracker.
 */
package com.dalveren.app.ui.chat2

import android.app.Activity
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.friendcommon.external.bean.LabelType
import com.dalveren.sz.bizcommon.logger.AppLogger

class FriendsBadgeEventHandler(val presenter: FriendsBadgePresenter) : EventHandler {

    val onRedDotUpdateListener = EventListener2 {
        // The event payload must be an Int; any other type throws ClassCastException here.
        val newCount: Int = it.data as Int
        // Events that arrive less than 1000 ms after presenter.lastCallTime are dropped, and the
        // timestamp is moved to now.
        if (System.currentTimeMillis() - presenter.lastCallTime < 1_000) {
            presenter.lastCallTime = System.currentTimeMillis()
            AppLogger.e("FriendCampaign", "less than 1s after last call, just ignore")
            return@EventListener2
        }

        val manager = FriendsManager.instance

        // Badges are hidden first when their label flags are off, before the branches below may
        // show them again.
        if (!manager.isNeedShowLabel2(LabelType.CAMPAIGN)) {
            presenter.data.hideBadge(LabelType.CAMPAIGN)
        }

        if (!manager.isNeedShowLabel2(LabelType.NEW_RED_DOT)) {
            presenter.data.hideBadge(LabelType.NEW_RED_DOT)
        }

        // Branches are tried in order: a campaign bubble wins over a campaign badge. Only when
        // neither applies does the count decide between the "new" label and the red dot with its
        // number.
        if (manager.isNeedShowBubble2(BubbleType.CAMPAIGN)) {
            AppLogger.e("FriendCampaign", "show campaign bubble")
            val context = presenter.data.context as? Activity
            presenter.data.showBubble(BubbleType.CAMPAIGN, context)
        } else if (manager.isNeedShowLabel2(LabelType.CAMPAIGN)) {
            AppLogger.e("FriendCampaign", "show campaign badge")
            presenter.data.showBadge(LabelType.CAMPAIGN)
        } else if (newCount == 0) {
            // With a zero count, the "new" label on tab 1 is hidden once the status tab has been
            // seen, and shown otherwise.
            if (manager.isStatusChatTabSeenPref2()) {
                AppLogger.e("FriendCampaign", "hide new label")
                (presenter.data.adapter as? ChatListTabView.ChatTabAdapter)?.getTabItemView(1)?.badgeView?.setBadgeVisible(
                    false
                )
            } else {
                AppLogger.e("FriendCampaign", "show new label")
                val view = presenter.data
                // The label is shown only while tab 0 is selected. The impression is logged only
                // when the badge was not already visible, so repeated events do not log again.
                if (view.tabView.selectedIndex == 0) {
                    val badgeView = (view.adapter as? ChatListTabView.ChatTabAdapter)?.getTabItemView(1)?.badgeView
                    if (badgeView == null || !badgeView.badgeVisible) {
                        badgeView?.setNewText(view.context?.getString(R.string.sp_new))
                        badgeView?.setBadgeVisible(true)
                        ChatTracker.logTrackingEvent("chat", "impression", targetType = "status_new_label")
                    }
                }
            }
        } else {
            if (manager.isNeedShowBubble2(BubbleType.NEW_RED_DOT)) {
                AppLogger.e(
                    "FriendCampaign",
                    "show new red dot bubble"
                )
                val context = presenter.data.context as? Activity
                presenter.data.showBubble(BubbleType.NEW_RED_DOT, context)
            }
            if (manager.isNeedShowLabel2(LabelType.NEW_RED_DOT)) {
                AppLogger.e("FriendCampaign", "show new red dot badge")
                presenter.data.showBadge(LabelType.NEW_RED_DOT)
            }

            presenter.data.apply {
                // In this branch newCount is not 0, so digitalNotiEnabled is set true. Counts
                // above 99 are shown as "99+": for example, 150 gives "99+" and 42 gives "42".
                digitalNotiEnabled = newCount != 0
                notiCount = newCount

                if (digitalNotiEnabled) {
                    ChatTracker.trackChat(
                        operation = "impression",
                        targetType = "status_digital_noti",
                        data = JsonObject().apply {
                            val statusCount = when {
                                newCount > 99 -> "99+"
                                else -> "$newCount"
                            }
                            addProperty("display_number", statusCount)
                        }
                    )
                }
            }
        }
    }

    val onBadgeUpdateListener = EventListener2 {
        // The payload is cast only to check that it is an Int; the count itself is not used.
        it.data as Int
        FriendsManager.instance.updateFriendsStatusTabBadge(presenter.friendsStatusTabBadgeInteractor)
    }

    val onActionBarRedDotListener = EventListener2 {
        val amount = it.data as Int
        (presenter.data.context as? BaseActivity2)?.getActionBarView()?.setBadgeNumber("CONTACT", amount)
    }

    val onCircleRedDotListener = EventListener2 {
        it.data as Int
        (presenter.data.context as? BaseActivity2)?.getActionBarView()
            ?.findViewWithTag<BadgeView>("CONTACT")?.setNumberDot(1)
    }

    /**
     * All four listeners use NETWORK_BUS; unregister must name the same event and bus type to
     * remove them.
     */
    override fun register() {
        EventBus.register(
            "CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE",
            onRedDotUpdateListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CHAT_BADGE_UPDATE2",
            onBadgeUpdateListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CHAT_ACTION_BAR_RED_DOT_AMOUNT",
            onActionBarRedDotListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CHAT_ACTION_BAR_CIRCLE_RED_DOT",
            onCircleRedDotListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregister() {
        EventBus.unregister(
            "CHAT_LIST_STATUS_TAB_RED_DOT_UPDATE",
            onRedDotUpdateListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CHAT_BADGE_UPDATE2",
            onBadgeUpdateListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CHAT_ACTION_BAR_RED_DOT_AMOUNT",
            onActionBarRedDotListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CHAT_ACTION_BAR_CIRCLE_RED_DOT",
            onCircleRedDotListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregisterUI() {
    }

}

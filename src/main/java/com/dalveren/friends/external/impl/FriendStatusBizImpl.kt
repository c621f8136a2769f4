/*
 * Serves FriendBadgeApi, covering labels, bubbles, badge counts, status counts and contact-update
 * notices. Most calls go to FriendStatusHelper. Chat badge info comes from
 * GetChatBadgeCountInfoHelper, the chat-tab hook from StatusBubbleService, and contact results
 * from ContactFriendEventHandler. This class holds no state, and the only logic of its own is
 * picking the red-dot source type for status-count updates.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonObject
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.friendcommon.external.bean.LabelType
import com.dalveren.friendcommon.external.bean.TabTrackEvent
import com.dalveren.friendcommon.external.decouple_api.FriendBadgeApi
import com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2
import com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest
import com.dalveren.friendcommon.status.ui.BasePopupWindow
import com.dalveren.friends.ContactFriendEventHandler
import com.dalveren.friends.FriendsModuleFeatureProvider
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.service.StatusBubbleService
import com.dalveren.friends.status.service.interactor.GetChatBadgeCountInfoHelper

class FriendStatusBizImpl : FriendBadgeApi {
    override fun isNeedShowNewLabel(): Boolean {
        return FriendStatusHelper.isNeedShowNewLabel()
    }

    /**
     * This is not an override, like refreshChatCount and refreshChatListStatusTabBadge below, so
     * callers holding only FriendBadgeApi cannot reach it.
     */
    fun getCampaignId(): String {
        return FriendStatusHelper.getCampaignId()
    }

    override fun isNeedShowLabel(badgeType: LabelType) = FriendStatusHelper.isNeedShowLabel(badgeType)
    override fun getLabelView(context: Context, badgeType: LabelType): AppCompatTextView? = FriendStatusHelper.getLabelView(context, badgeType)
    override fun isNeedShowBubble(windowType: BubbleType): Boolean = FriendStatusHelper.isNeedShowBubble(windowType)
    override fun getBubbleWindow(activity: Activity, windowType: BubbleType): BasePopupWindow? = FriendStatusHelper.getBubbleWindow(activity, windowType)
    override fun isHideFromContact(): Boolean = FriendStatusHelper.isHideFromContact()
    /**
     * INSTANCE is the helper's static singleton field, read through the Java-style name.
     */
    override fun getChatBadgeCountInfo(): ChatBadgeCountInfo2 = GetChatBadgeCountInfoHelper.INSTANCE.getChatBadgeCountInfo()
    /**
     * Both unread counts come from stored preferences, not from a network call.
     */
    override fun getUnreadInteractionCount(): Int = FriendStatusHelper.getUnreadInteractionCountPref()
    override fun getUnreadStatusCount(): Int = FriendStatusHelper.getUnreadStatusCountPref()
    /**
     * The FriendsModuleFeatureProvider.isColdStart flag is read at call time: true tags the update
     * ColdStart, otherwise WarmStart. FriendStatusOpenImpl makes the same choice, so the two must
     * stay in step.
     */
    override fun updateFriendStatusCount(updateFriendStatusRequest: UpdateFriendStatusRequest) = FriendStatusHelper
        .updateFriendStatusCount(updateFriendStatusRequest, if (FriendsModuleFeatureProvider.isColdStart) RedDotEventSourceType.ColdStart else RedDotEventSourceType.WarmStart)

    /**
     * The interface's init hook is wired to StatusBubbleService's tab-show handler.
     */
    override fun onChatListTabInit() = StatusBubbleService.onChatListTabShow()
    fun refreshChatCount() = FriendStatusHelper.refreshChatCount()
    override fun isStatusChatTabSeenPref(): Boolean = FriendStatusHelper.isStatusChatTabSeenPref()
    fun refreshChatListStatusTabBadge() = FriendStatusHelper.refreshChatListStatusTabBadge()
    /**
     * The raw response string is passed on to ContactFriendEventHandler without parsing.
     */
    override fun notifyForceUpdateRelation(response: String?) = ContactFriendEventHandler.onResponseContactSuccess(response)
    override fun notifyUpdateContactError(errorCode: String?, errorMessage: String?) = ContactFriendEventHandler
        .onUpdateContactsBatchError(errorCode, errorMessage)

    /**
     * The success notice goes to ContactFriendEventHandler.onResponseContactNoFriends.
     */
    override fun notifyUpdateContactSucceed(response: String?) = ContactFriendEventHandler.onResponseContactNoFriends(response)

    override fun getReportInfo(type: TabTrackEvent): JsonObject = FriendStatusHelper.getReportInfo(type)

    override fun friendStatusTabBadgeUpdate() = FriendStatusHelper.friendStatusTabBadgeUpdate()

    override fun getRedBadgeAmountExecute() {
        FriendStatusHelper.getRedBadgeAmountExecute()
    }
}

package com.dalveren.friends.status

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.app.sdk.modules.UserInfoModule
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.friendcommon.external.bean.LabelType
import com.dalveren.friendcommon.external.bean.TabTrackEvent
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest
import com.dalveren.friendcommon.status.ui.BasePopupWindow
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.friends.status.service.FriendStatusHandler
import com.dalveren.friends.status.service.StatusBubbleService
import com.dalveren.friends.status.service.interactor.FriendsStatusTabBadgeHelper
import com.dalveren.friends.status.service.interactor.GetRedBadgeAmountService
import com.dalveren.friends.status.service.notification.FriendNotifyManager
import com.dalveren.friends.status.service.notification.UpdateUnreadStatusAndInteractionCountHandler
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.bizcommon.logger.AppLogger

object FriendStatusHelper {
    fun isHideFromContact(): Boolean {
        val hideFromContactResp =
            com.dalveren.friends.status.net.service.FriendStatusService.INSTANCE.getHideFromContact()
        if (hideFromContactResp?.isSuccess == true) {
            return hideFromContactResp.data?.hideFromContact ?: false
        }
        return false
    }

    fun getHideFromContactWithCheck(): Boolean {
        return FriendStatusHandler.getHideFromContactWithCheck() == true
    }

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse {
        return FriendStatusService.INSTANCE.setHideFromContact(request)
    }

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse>? {
        return FriendStatusService.INSTANCE.getHideFromContact()
    }

    fun getFriendStatusEnable(): Boolean {
        return FriendStatusHandler.isStatusEnable()
    }

    fun refreshChatCount() {
        EncryptionProvider.instance.counterStoreModule().refresh()
    }

    fun refreshChatListStatusTabBadge() {
        FriendsStatusTabBadgeHelper.execute()
    }

    fun friendStatusTabBadgeUpdate() {
        FriendsStatusTabBadgeHelper.execute()
    }

    fun updateFriendStatusCount(
        request: UpdateFriendStatusRequest?,
        type: RedDotEventSourceType,
    ) {
        if (request == null) {
            UpdateUnreadStatusAndInteractionCountHandler().execute(
                true,
                true,
                type,
            )
        } else {
            UpdateUnreadStatusAndInteractionCountHandler().execute(
                request.isGetStatusCount,
                request.isGetInteractionCount,
                type,
            )
        }
    }

    fun getRedBadgeAmountExecute() {
        GetRedBadgeAmountService.execute()
    }

    fun getUnreadStatusCountPref(): Int {
        return FriendInitializer.friendPreference.getUnreadStatusCount()
    }

    fun getUnreadInteractionCountPref(): Int {
        return FriendInitializer.friendPreference.getUnreadInteractionsCount()
    }

    fun setUnreadStatusCountPref(count: Int) {
        FriendInitializer.friendPreference.setUnreadStatusCount(count)
    }

    fun getTotalRedDotCount(): Int {
        return getUnreadInteractionCountPref() + getUnreadStatusCountPref()
    }

    fun isNeedShowBubble(windowType: BubbleType): Boolean {
        return when (windowType) {
            BubbleType.CAMPAIGN -> FriendCampaignService.isNeedToShowCoinBubble()
            BubbleType.NEW_RED_DOT -> com.dalveren.friends.status.service.StatusBubbleService.isNeedToShowStatusBubble()
            else -> false
        }
    }

    fun isNeedShowLabel(badgeType: LabelType): Boolean {
        return when (badgeType) {
            LabelType.CAMPAIGN -> FriendCampaignService.isNeedToShowCoinLabel()
            LabelType.NEW_RED_DOT -> com.dalveren.friends.status.service.StatusBubbleService.isNeedToShowStatusLabel()
            else -> false
        }
    }

    fun getLabelView(context: Context, badgeType: LabelType): AppCompatTextView? {
        return when (badgeType) {
            LabelType.CAMPAIGN -> FriendCampaignService.getCampaignBadgeView(context)
            LabelType.NEW_RED_DOT -> com.dalveren.friends.status.service.StatusBubbleService.getImageRedDotView(
                context,
            )

            else -> null
        }
    }

    fun getBubbleWindow(activity: Activity, windowType: BubbleType): BasePopupWindow? {
        return when (windowType) {
            BubbleType.CAMPAIGN -> FriendCampaignService.getRedBubbleWindow(activity)
            BubbleType.NEW_RED_DOT -> com.dalveren.friends.status.service.StatusBubbleService.getBubbleWindow(
                activity,
            )
            else -> null
        }
    }

    fun getReportInfo(type: TabTrackEvent): JsonObject {
        return when (type) {
            TabTrackEvent.TAB_IMPRESSION -> {
                packageImpressionReportData(getTabReportInfo(type))
            }
            TabTrackEvent.STATUS_TAB_CLICK -> {
                getTabReportInfo(type)
            }
            else -> {
                JsonObject()
            }
        }
    }

    private fun getBubbleType(): BubbleType {
        when {
            isNeedShowBubble(BubbleType.CAMPAIGN) -> {
                return BubbleType.CAMPAIGN
            }
            isNeedShowBubble(BubbleType.NEW_RED_DOT) -> {
                return BubbleType.NEW_RED_DOT
            }
            else -> {
                return BubbleType.DEFAULT
            }
        }
    }

    private fun getBadgeType(): LabelType {
        when {
            isNeedShowLabel(LabelType.CAMPAIGN) -> {
                return LabelType.CAMPAIGN
            }
            isNeedShowLabel(LabelType.NEW_RED_DOT) -> {
                return LabelType.NEW_RED_DOT
            }
            isNeedShowNewLabel() -> {
                return LabelType.NEW_LABEL
            }
            else -> {
                return LabelType.DEFAULT
            }
        }
    }

    fun handleFriendInAppNotification(rawData: String) {
        FriendNotifyManager.handleInAppNotification(rawData)
    }

    fun isStatusChatTabSeenPref(): Boolean {
        return FriendInitializer.friendPreference.isChatTabSeen()
    }

    fun getCampaignId(): String {
        return FriendCampaignService.lastCampaignId.toString()
    }

    fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings> {
        return FriendStatusService.INSTANCE.getFriendsStatusSettings()
    }

    private fun packageImpressionReportData(reportInfo: JsonObject): JsonObject {
        val reportData = JsonObject()
        try {
            val viewObjArray = JsonArray()
            viewObjArray.add(reportInfo)
            reportData.add("viewed_objects", viewObjArray)
        } catch (e: Throwable) {
            AppLogger.logThrowable(e, "getReportInfo error:${e.message}")
        }
        return reportData
    }

    private fun getTabReportInfo(type: TabTrackEvent): JsonObject {
        val reportInfo = JsonObject()
        try {
            reportInfo.addProperty("has_badge", if (isNeedShowBadge()) 1 else 0)
            reportInfo.addProperty("has_bubble", if (checkIfBubbleShow(type)) 1 else 0)
            if (isNeedShowBubble(BubbleType.CAMPAIGN) || isNeedShowLabel(LabelType.CAMPAIGN)) {
                reportInfo.addProperty(
                    "campaign_id",
                    FriendCampaignService.lastCampaignId.toString(),
                )
            } else {
                reportInfo.addProperty("campaign_id", "")
            }

            if (isNeedShowBadge()) {
                reportInfo.addProperty("badge_type", getBadgeType().value)
            }
            if (checkIfBubbleShow(type)) {
                reportInfo.addProperty("bubble_type", getBubbleType().value)
            }
            if (isNeedShowNewUpdate()) {
                reportInfo.addProperty("updates_cnt", getTotalRedDotCount())
                val uidJsonArray = StatusBubbleService.getUidJsonArray() ?: JsonNull.INSTANCE
                reportInfo.add("user_id_list", uidJsonArray)
            }
        } catch (e: Throwable) {
            AppLogger.logThrowable(e, "getReportInfo error:${e.message}")
        }
        AppLogger.log("FriendCampaign", "get report info:$reportInfo")
        return reportInfo
    }

    fun isNeedShowNewLabel(): Boolean {
        return if ((moduleRegistry!!.userInfoProvider as UserInfoModule).isLoggedIn() &&
            FriendFeatureEnabled.isFriendsStatusEnabled()
        ) {
            !isStatusChatTabSeenPref() && getTotalRedDotCount() == 0
        } else {
            false
        }
    }

    private fun isNeedShowBadge(): Boolean {
        return isNeedShowLabel(LabelType.CAMPAIGN) || isNeedShowLabel(LabelType.NEW_RED_DOT)
    }

    private fun isNeedShowBubble(): Boolean {
        return isNeedShowBubble(BubbleType.CAMPAIGN) || isNeedShowBubble(BubbleType.NEW_RED_DOT)
    }

    private fun isNeedShowNewUpdate(): Boolean {
        return isNeedShowBubble(BubbleType.NEW_RED_DOT) || isNeedShowLabel(LabelType.NEW_RED_DOT)
    }

    private fun checkIfBubbleShow(type: TabTrackEvent): Boolean {
        return if (type == TabTrackEvent.STATUS_TAB_CLICK) {
            FriendCampaignService.isCoinBubbleViewShowing ||
                StatusBubbleService.isStatusBubbleShowing
        } else {
            isNeedShowBubble()
        }
    }
}

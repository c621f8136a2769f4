/*
 * Routes friend, contact, badge, label and feature-toggle calls either to services fetched from
 * `ServiceRouter` or to the legacy `FriendsModule`. Most methods choose between the two with
 * `isNewFriendSdkEnabledCached`, which reads a feature toggle once, stores it in a preference and
 * keeps the result for the rest of the process. On the service path, a missing service turns a
 * call into a no-op, null, an empty list or false. Legacy calls always reach the module, which is
 * created lazily on first use.
 */
package com.dalveren.app.util.friends

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabBadgeInteractor
import com.dalveren.app.ui.follow.following.FollowingInteractor
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.friendcommon.external.bean.LabelType
import com.dalveren.friendcommon.external.bean.PreferenceWrapper
import com.dalveren.friendcommon.external.bean.TabTrackEvent
import com.dalveren.friendcommon.external.decouple_api.ContactDecoupleApi
import com.dalveren.friendcommon.external.decouple_api.FacebookFriendApi
import com.dalveren.friendcommon.external.decouple_api.FeatureToggleApi
import com.dalveren.friendcommon.external.decouple_api.FriendBadgeApi
import com.dalveren.friendcommon.external.decouple_api.FriendDecoupleApi
import com.dalveren.friendcommon.external.decouple_api.PrivacySettingsApi
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.status.ui.BasePopupWindow
import com.dalveren.friends.FriendsModule

object FriendsManager {
    /** The one manager, as its callers reach it. */
    @JvmField
    val instance: FriendsManager = this

    /**
     * The module is only created when a legacy path first needs it. Kotlin's default `lazy` is
     * synchronized, so it is created once.
     */
    private val friendsModule: Lazy<FriendsModule> = lazy {
        FriendsModule.getInstance(
            ShopeeApplication.get().applicationContext
        )
    }

    /**
     * Starts true and is set false after the first flag check. Nothing sets it back, so the toggle
     * is read at most once per process.
     */
    private var isSpCacheStale = true
    /** Set when the privacy settings page was opened with the friends settings of the RN page. */
    private var enteredFromFriendsSettings = false
    private var isNewFriendSdkEnabled = true
    private var newFriendSdkPreference: PreferenceWrapper<Boolean>? = null

    /**
     * Runs on first access to the object. If no `PrivacySettingsApi` service is available, the
     * preference stays null and the cached flag later resolves to false, which sends every
     * switched call to the legacy module.
     */
    init {
        newFriendSdkPreference = getPreferenceService()?.newBoolPreference(
            "is_use_new_friend_sdk",
            true,
            "friend-pref",
            true
        )
    }

    /**
     * The service path passes `notifyMode` through unchanged. On the legacy path, a null mode
     * selects the module overload that takes no mode.
     */
    fun refreshFriendInfo(request: UserIdListRequest, callback: RefreshFriendInfoCallback?, notifyMode: Int?) {
        if (isNewFriendSdkEnabledCached()) {
            getFriendInfoService()?.refreshFriendInfo(request, callback, notifyMode)
        } else if (notifyMode != null) {
            getFriendsModule().refreshFriendInfoApi(request, callback, notifyMode)
        } else {
            getFriendsModule().refreshFriendInfoApi(request, callback)
        }
    }

    fun setEnteredFromFriendsSettings(entered: Boolean) {
        enteredFromFriendsSettings = entered
    }

    /** Refreshes the friend relations, on the new SDK or through the legacy module. */
    fun update() {
        if (isNewFriendSdkEnabledCached()) {
            getFriendInfoService()?.updateRelationInfo()
        } else {
            getFriendsModule().updateRelationInfo()
        }
    }

    fun syncShopeeFriends2() {
        if (isNewFriendSdkEnabledCached()) {
            getFriendInfoService()?.syncShopeeFriends()
        } else {
            getFriendsModule().syncShopeeFriends()
        }
    }

    /**
     * Always uses the legacy module whatever the flag says, so calling this creates the
     * `FriendsModule` if it does not exist yet.
     */
    fun trackEnterPrivacySettingPage2(type: Boolean) {
        getFriendsModule().trackEnterPrivacySettingPage(type)
    }

    fun deleteFriends2(userIds: List<Long>) {
        if (isNewFriendSdkEnabledCached()) {
            getContactService()?.deleteContacts(userIds)
        } else {
            getFriendsModule().deleteFriends(userIds)
        }
    }

    /**
     * On the service path the given interactor is ignored, and the badge is updated by the status
     * service instead.
     */
    fun updateFriendsStatusTabBadge(friendsStatusTabBadgeInteractor: FriendsStatusTabBadgeInteractor) {
        if (isNewFriendSdkEnabledCached()) {
            getStatusService()?.friendStatusTabBadgeUpdate()
        } else {
            friendsStatusTabBadgeInteractor.execute()
        }
    }

    fun getBubbleWindow2(context: Activity, bubbleWindowType: BubbleType): BasePopupWindow? {
        return if (isNewFriendSdkEnabledCached()) {
            getStatusService()?.getBubbleWindow(context, bubbleWindowType)
        } else {
            getFriendsModule().getBubbleWindow(context, bubbleWindowType)
        }
    }

    fun getContact2(usrId: Long): Contact? {
        return if (isNewFriendSdkEnabledCached()) {
            getContactService()?.getContact(GetContactRequest(usrId))
        } else {
            getFriendsModule().getContact(usrId)
        }
    }

    fun getContactList2(request: GetContactListRequest): List<Contact> {
        return if (isNewFriendSdkEnabledCached()) {
            // The inner returns leave the function directly, and a missing contact service gives
            // an empty list.
            return getContactService()?.getContactList(request) ?: return emptyList()
        } else {
            getFriendsModule().getContactList(request)
        }
    }

    /**
     * `forceUpdate` only affects the legacy path. The service path always runs the
     * force-update-relation process.
     */
    fun forceUpdateContacts(contactInteractor: FollowingInteractor, forceUpdate: Boolean) {
        if (isNewFriendSdkEnabledCached()) {
            getContactService()?.getContactProcessWithForceUpdateRelation()
        } else {
            contactInteractor.isForceUpdateRelation = forceUpdate
            contactInteractor.execute()
        }
    }

    /**
     * Each service getter asks `ServiceRouter` again on every call without caching, and it may
     * return null.
     */
    fun getRelationService(): FacebookFriendApi? {
        return ServiceRouter.instance
            .getService(
                ShopeeApplication.get().shopeeContext,
                FacebookFriendApi::class.java
            )
    }

    fun getFeatureToggleService(): FeatureToggleApi? {
        return ServiceRouter.instance
            .getService(
                ShopeeApplication.get().shopeeContext,
                FeatureToggleApi::class.java
            )
    }

    /**
     * Always goes to the service, whatever the flag says. Null friend ids are sent as an empty
     * list.
     */
    fun getFriendInfoProcess(requestId: String?, userIds: List<Long>, friendIds: List<Long>?) {
        getFriendInfoService()?.getFriendInfoProcess(requestId, userIds, friendIds ?: emptyList())
    }

    fun getFriendInfoService(): FriendDecoupleApi? {
        return ServiceRouter.instance
            .getService(
                ShopeeApplication.get().shopeeContext,
                FriendDecoupleApi::class.java
            )
    }

    fun getStatusService(): FriendBadgeApi? {
        return ServiceRouter.instance
            .getService(
                ShopeeApplication.get().shopeeContext,
                FriendBadgeApi::class.java
            )
    }

    fun getLabelView2(context: Context, labelType: LabelType): AppCompatTextView? {
        return if (isNewFriendSdkEnabledCached()) {
            getStatusService()?.getLabelView(context, labelType)
        } else {
            getFriendsModule().getLabelView(context, labelType)
        }
    }

    fun getContactService(): ContactDecoupleApi? {
        return ServiceRouter.instance
            .getService(
                ShopeeApplication.get().shopeeContext,
                ContactDecoupleApi::class.java
            )
    }

    /**
     * Falls back to a fresh empty `JsonObject` when either the service or its report is null, so
     * callers always receive an object.
     */
    fun getReportInfo(type: TabTrackEvent): JsonObject {
        val statusService = getStatusService()
        if (statusService != null) {
            val reportInfo = statusService.getReportInfo(type)
            if (reportInfo != null) return reportInfo
        }
        return JsonObject()
    }

    fun getPreferenceService(): PrivacySettingsApi? {
        return ServiceRouter.instance
            .getService(
                ShopeeApplication.get().shopeeContext,
                PrivacySettingsApi::class.java
            )
    }

    /**
     * Each toggle check on the service path reads false when the feature-toggle service is
     * missing.
     */
    fun isFriendsChatBannerEnabled2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getFeatureToggleService()?.isFriendsChatBannerEnabled ?: false
        } else {
            getFriendsModule().isFriendsChatBannerEnabled()
        }
    }

    fun isFriendsContactListEnabled2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getFeatureToggleService()?.isFriendsContactListEnabled ?: false
        } else {
            getFriendsModule().isFriendsContactListEnabled()
        }
    }

    fun isFriendsContactsByAccountEnabled2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getFeatureToggleService()?.isFriendsContactsByAccountEnabled ?: false
        } else {
            getFriendsModule().isFriendsContactsByAccountEnabled()
        }
    }

    fun isFriendsFBEnabled2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getFeatureToggleService()?.isFriendsFBEnabled ?: false
        } else {
            getFriendsModule().isFriendsFBEnabled()
        }
    }

    fun isFriendsStatusEnabled2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getFeatureToggleService()?.isFriendsStatusEnabled ?: false
        } else {
            getFriendsModule().isFriendsStatusEnabled()
        }
    }

    fun isFriendsStatusSettingEnabled2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getFeatureToggleService()?.isFriendsStatusSettingEnabled ?: false
        } else {
            getFriendsModule().isFriendsStatusSettingEnabled()
        }
    }

    /**
     * On the service path, a missing status service means no bubble is shown.
     */
    fun isNeedShowBubble2(bubbleWindowType: BubbleType): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getStatusService()?.isNeedShowBubble(bubbleWindowType) ?: false
        } else {
            getFriendsModule().isNeedShowBubble(bubbleWindowType)
        }
    }

    /**
     * On the service path, a missing status service means no label is shown.
     */
    fun isNeedShowLabel2(labelType: LabelType): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getStatusService()?.isNeedShowLabel(labelType) ?: false
        } else {
            getFriendsModule().isNeedShowLabel(labelType)
        }
    }

    /**
     * On the service path, a missing status service reads as not seen.
     */
    fun isStatusChatTabSeenPref2(): Boolean {
        return if (isNewFriendSdkEnabledCached()) {
            getStatusService()?.isStatusChatTabSeenPref() ?: false
        } else {
            getFriendsModule().isStatusChatTabSeenPref()
        }
    }

    /**
     * 首次调用时读取开关并写入 SP，之后使用缓存值
     */
    @Synchronized
    fun isNewFriendSdkEnabledCached(): Boolean {
        // `@Synchronized` makes concurrent first callers compute the flag only once. If the
        // preference is null, the toggle is not read at all and the flag ends up false.
        if (isSpCacheStale) {
            val preference = newFriendSdkPreference
            if (preference != null) {
                val spValue =
                    ShopeeApplication.get().appComponent.featureToggleManager
                        .isEnabled("0a4223f8e3fbaab5896b4a36340e7a7b2d98d4ee986755d29e3cde61b1930ebc", null)
                preference.setSpValue(spValue)
            }
            // The value is read back from the preference rather than taken from the toggle
            // directly, so the stored value is what gets cached. For example, toggle false leads
            // to a stored false, which leads to every switched call using the legacy module.
            isNewFriendSdkEnabled = newFriendSdkPreference?.getSpValue() ?: false
            isSpCacheStale = false
        }
        return isNewFriendSdkEnabled
    }

    /**
     * The first call triggers the lazy creation of the module.
     */
    fun getFriendsModule(): FriendsModule = friendsModule.value
}

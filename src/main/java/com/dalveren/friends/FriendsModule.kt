/*
 * Provides one process-wide entry point to the friend features: local contact and friend data,
 * server calls, stored counters and timestamps, feature flags, red-dot state and tracking events.
 * Almost every method forwards to one of several lazily created helpers: friendStore for stored
 * friend data, friendRemote for requests, friendPreference for stored values, and two interface
 * implementations for the FB and friend-relation methods. Building the singleton through
 * getInstance or initWith runs the init block, which publishes the application context, starts a
 * background relation update and sets up notification events. The red-dot methods combine feature
 * flags with guide and auto-add checks, and some of them also send a tracking event.
 */
package com.dalveren.friends

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatTextView
import com.dalveren.app.sdk.modules.UserInfoModule
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.bean.BubbleType
import com.dalveren.friendcommon.external.bean.LabelType
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.status.ui.BasePopupWindow
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.track.DataTrackHelper
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.service.FacebookModule
import com.dalveren.friends.friends.FacebookModuleImpl
import com.dalveren.friends.friends.FriendRemote
import com.dalveren.friends.friends.FriendStore
import com.dalveren.friends.friends.ShopeeFriendModuleImpl
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdResponse
import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendModule
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.bean.FriendsStatusUpdateData
import com.dalveren.friends.status.net.bean.GetFriendStatusResponse
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.service.notification.FriendNotifyManager
import com.dalveren.friends.status.service.notification.UpdateUnreadStatusAndInteractionCountHandler
import com.dalveren.friends.status.sp.FriendPreference
import com.dalveren.friends.util.FriendUtil
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sz.bizcommon.AppContext
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException

/**
 * The constructor is private, so instances come only from getInstance; the interface overrides
 * below forward to facebookModuleImpl or shopeeFriendModuleImpl and add no logic of their own.
 */
class FriendsModule private constructor(val applicationContext: Context) : FacebookModule, ShopeeFriendModule {

    companion object {
        private var instance: FriendsModule? = null
        const val SOURCE_PHONEBOOK = 1
        const val SOURCE_FACEBOOK = 2
        const val SOURCE_SHOPEE_FRIEND = 3
        const val TAG = "FriendsModule"

        /**
         * Builds the module only on the first call; later calls return that instance and ignore
         * the context passed in, so the first caller's context is the one kept. The instance holds
         * that context and stores it in static holders, so pass the application context rather
         * than an Activity to avoid keeping a screen alive.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(applicationContext: Context): FriendsModule {
            if (instance == null) {
                instance = FriendsModule(applicationContext)
            }
            return instance!!
        }

        /**
         * Reads FriendInitializer.isInitialized instead of checking instance, so the result can
         * differ from whether getInstance has already run.
         */
        @JvmStatic
        @Synchronized
        fun hasInit(): Boolean {
            return FriendInitializer.isInitialized
        }

        /**
         * Same as getInstance with the result dropped; calling it triggers the init block's side
         * effects at a chosen moment, such as app start.
         */
        @JvmStatic
        @Synchronized
        fun initWith(applicationContext: Context) {
            getInstance(applicationContext)
        }
    }

    /**
     * Reads FriendInitializer.contactFriendManager on first access, not at construction, and keeps
     * that value; a later change to the field is not seen here.
     */
    internal val contactFriendManager by lazy { FriendInitializer.contactFriendManager }

    /**
     * Each helper below is created once per module on first use; Kotlin's default lazy is
     * synchronized, so concurrent first accesses still get one object.
     */
    internal val friendStore by lazy { FriendStore() }

    internal val friendRemote by lazy { FriendRemote() }

    internal val friendPreference by lazy { FriendPreference() }

    private val shopeeFriendModuleImpl by lazy { ShopeeFriendModuleImpl() }

    private val facebookModuleImpl by lazy { FacebookModuleImpl() }

    /**
     * The outcome of this flow comes back through onActivityResult, which forwards to the same
     * contactFriendManager.
     */
    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactAddListener) {
        contactFriendManager.addContact(activity, request, listener)
    }

    override fun clearFBContacts() {
        facebookModuleImpl.clearFBContacts()
    }

    fun clearFriends() {
        friendStore.clear()
    }

    override fun clearUnreadShopeeFriends() {
        shopeeFriendModuleImpl.clearUnreadShopeeFriends()
    }

    /**
     * Runs on BackgroundExecutor with zero delay, so the caller returns at once and the flag,
     * privacy and new-friends checks below never run on the calling thread. The derivation matches
     * chatContactListRedDot, but the result is sent as a click event instead.
     */
    fun clickOfChatContactList() {
        BackgroundExecutor.execute({
            if (this.isFriendsContactListEnabled() && this.isFriendsContactsByAccountEnabled()) {
                var contactRedDot: Boolean? = null
                var fbRedDot: Boolean? = null
                var redDotState = false
                var newFriendsRedDot = false
                var friendFollowShow = false
                // In two-way follow mode contactRedDot and fbRedDot stay null and are tracked as
                // null, not false; only the follow flag and the cached new-friends list
                // (needRefresh = false) are checked.
                if (this.isFriendsTwoWaysFollowEnabled()) {
                    friendFollowShow = this.isTwoWaysFollowFriendsVisible()
                    newFriendsRedDot = getNewShopeeFriends(false).isNotEmpty()
                } else {
                    contactRedDot = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
                    fbRedDot = if (isFriendsFBEnabled()) {
                        isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()
                    } else {
                        false
                    }
                }
                // True when any of the three sources shows a dot. Example: two-way mode with
                // follow hidden gives null, null, false, so !(true && true && true) = false; with
                // contactRedDot = true it is !(false && …) = true.
                redDotState = !(contactRedDot != true && fbRedDot != true && !friendFollowShow)
                val redDotState2 = redDotState
                val contactListRedDotState = redDotState2 || newFriendsRedDot
                // "new_friends" is reported only when new friends are the sole reason for the dot.
                // Example: redDotState2 false and one new friend gives contactListRedDotState true
                // and source "new_friends"; if redDotState2 is true, the source stays "other" even
                // when new friends exist.
                val source = if (!redDotState2 && newFriendsRedDot) {
                    "new_friends"
                } else {
                    "other"
                }
                DataTrackHelper.clickOfChatContactList(FriendUtil.hasContactPermission(), contactRedDot, fbRedDot, contactListRedDotState, friendFollowShow, source)
            }
        }, 0L)
    }

    override fun deleteFBContacts(ids: MutableList<Long>) {
        facebookModuleImpl.deleteFBContacts(ids)
    }

    fun deleteFriends(userIds: List<Long>) {
        friendStore.delete(userIds)
    }

    fun getBubbleWindow(activity: Activity, windowType: BubbleType): BasePopupWindow? {
        return FriendStatusHelper.getBubbleWindow(activity, windowType)
    }

    @Throws(IOException::class)
    fun getCampaignInfo(): BaseDataResponse<FriendCampaignResponse?> {
        return friendRemote.getCampaignInfo()
    }

    fun getContactList(request: GetContactListRequest): List<Contact> {
        return friendStore.getContacts(request)
    }

    fun getContact(userId: Long): Contact? {
        return friendStore.getContact(userId)
    }

    override fun getFBContact(userId: Long): FBContact? {
        return facebookModuleImpl.getFBContact(userId)
    }

    override fun getFBContactIds(): MutableList<Long?> {
        return facebookModuleImpl.getFBContactIds()
    }

    override fun getFBContactList(): MutableList<FBContact?> {
        return facebookModuleImpl.getFBContactList()
    }

    override fun getFBContactList(ids: MutableList<Long?>): MutableList<FBContact?> {
        return facebookModuleImpl.getFBContactList(ids)
    }

    /**
     * Overload that passes a source value to friendRemote; the overload further down leaves it
     * out.
     */
    fun refreshFriendInfoApi(request: UserIdListRequest, callback: RefreshFriendInfoCallback?, source: Int) {
        friendRemote.refreshFriendInfo(request, callback, source)
    }

    @Throws(IOException::class)
    fun getFriendStatusEnableApi(): BaseDataResponse<GetFriendStatusResponse> {
        return friendRemote.getFriendStatusEnable()
    }

    fun getFriendsIdsWithMaskingEnabled(): List<Long> {
        return friendStore.getIdsWithMaskingEnabled()
    }

    fun getFriendsStatusInteractionLastUpdatedTimestampPref(): Long {
        return friendPreference.getInteractionLastUpdatedTimestamp()
    }

    fun getFriendsStatusLastUpdatedTimestampPref(): Long {
        return friendPreference.getLastUpdatedTimestamp()
    }

    fun getHideFromContactApi(): BaseDataResponse<GetHideFromContactResponse> {
        return friendRemote.getHideFromContact()
    }

    fun getLabelView(context: Context, badgeType: LabelType): AppCompatTextView? {
        return FriendStatusHelper.getLabelView(context, badgeType)
    }

    /**
     * Pass true to ask the implementation to refresh; the red-dot code passes false and reads
     * whatever the implementation holds without a refresh.
     */
    override fun getNewShopeeFriends(needRefresh: Boolean): MutableList<ShopeeFriend> {
        return shopeeFriendModuleImpl.getNewShopeeFriends(needRefresh)
    }

    fun getPrivacySettingsApi(userId: Long): BaseDataResponse<GetPrivacySettingResponse> {
        return friendRemote.getPrivacySettings(userId)
    }

    /**
     * Sends the red-dot tracking event on the caller's thread before the count is worked out, so
     * each badge query also produces one event when both list flags are on. The result is only 0
     * or 1.
     */
    fun getRedBadgeAmount(fromFbSource: Boolean): Int {
        chatContactListRedDot()

        // Uses isRedDotVisible, not the tracked state, so the two can differ. Example: two-way
        // mode, follow hidden, new friends present gives a tracked state of true but a badge of 0,
        // because new friends do not count here.
        if (!this.isFriendsContactListEnabled() || !this.isFriendsContactsByAccountEnabled() || !this.isRedDotVisible(fromFbSource)) return 0
        return 1
    }

    // Reports the current red dot state of the chat contact list entry
    private fun chatContactListRedDot() {
        if (this.isFriendsContactListEnabled() && this.isFriendsContactsByAccountEnabled()) {
            var contactRedDot: Boolean? = null
            var fbRedDot: Boolean? = null
            var redDotState = false
            var newFriendsRedDot = false
            var friendFollowShow = false
            if (this.isFriendsTwoWaysFollowEnabled()) {
                friendFollowShow = this.isTwoWaysFollowFriendsVisible()
                newFriendsRedDot = getNewShopeeFriends(false).isNotEmpty()
            } else {
                contactRedDot = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
                fbRedDot = if (isFriendsFBEnabled()) {
                    isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()
                } else {
                    false
                }
            }
            redDotState = !(contactRedDot != true && fbRedDot != true && !friendFollowShow)
            val redDotState2 = redDotState
            val contactListRedDotState = redDotState2 || newFriendsRedDot
            val source = if (!redDotState2 && newFriendsRedDot) {
                "new_friends"
            } else {
                "other"
            }
            // Called directly from getRedBadgeAmount, so unlike the click event it runs on
            // whatever thread asked for the badge.
            DataTrackHelper.chatContactListRedDot(FriendUtil.hasContactPermission(), contactRedDot, fbRedDot, contactListRedDotState, friendFollowShow, source)
        }
    }

    override fun getShopeeFriends(): List<ShopeeFriend> {
        return shopeeFriendModuleImpl.getShopeeFriends()
    }

    fun getTwoWayUserIds(): List<Long> {
        return friendStore.getTwoWayUserIds()
    }

    fun getTwoWayUseridList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse?> {
        return friendRemote.getTwoWayUserIdList(request)
    }

    fun getUnreadInteractionCountApi(): BaseDataResponse<FriendsStatusUpdateData?> {
        return friendRemote.getUnreadInteractionCount()
    }

    fun getUnreadInteractionsCountPref(): Int {
        return friendPreference.getUnreadInteractionsCount()
    }

    fun getUnreadStatusCountApi(): BaseDataResponse<FriendsStatusUpdateData?> {
        return friendRemote.getUnreadStatusCount()
    }

    fun getUnreadStatusCountPref(): Int {
        return friendPreference.getUnreadStatusCount()
    }

    /**
     * Returns nothing; the result arrives only through the callbacks, and both default to null, so
     * a caller that passes neither gets no result.
     */
    fun getUserLatestActivityChatApi(
        request: GetLatestActivityRequest,
        onSuccess: ((GetFriendActivityDetailResponse, Boolean) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        friendRemote.getUserLatestActivityChat(request, onSuccess, onError)
    }

    fun getUserPhoneApi(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse> {
        return friendRemote.getUserPhone(request)
    }

    fun handleFriendInAppNotification(rawData: String) {
        FriendNotifyManager.handleInAppNotification(rawData)
    }

    fun isAutoAddContactFriendEnabled(): Boolean {
        return friendRemote.isAutoAddContactFriendEnabled()
    }

    fun isAutoAddFbFriendEnabled(): Boolean {
        return friendRemote.isAutoAddFBFriendEnabled()
    }

    fun isFriendsChatBannerEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsChatBannerEnabled()
    }

    fun isFriendsContactListEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsContactListEnabled()
    }

    fun isFriendsContactsByAccountEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsContactsByAccountEnabled()
    }

    fun isFriendsFBEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsFBEnabled()
    }

    fun isFriendsStatusEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsStatusEnabled()
    }

    /**
     * && stops early, so the status settings request is made only when the feature flag is on.
     */
    fun isFriendsStatusSettingEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsStatusSettingEnabled() && this.isFriendsStatusSettingActivated()
    }

    fun isFriendsTwoWaysFollowEnabled(): Boolean {
        return FriendFeatureEnabled.isFriendsTwoWaysFollowEnabled()
    }

    /**
     * Makes a new request on each call; nothing is cached here.
     */
    fun isHideFromContact(): Boolean {
        return isHideFromContactActivated()
    }

    /**
     * Returns false when the response is not successful or carries no data or flag, so a failure
     * reads the same as "not hidden".
     */
    fun isHideFromContactActivated(): Boolean {
        val hideFromContactApi = getHideFromContactApi()
        if (hideFromContactApi?.isSuccess != true) return false
        return hideFromContactApi.data?.hideFromContact ?: false
    }

    fun isNeedShowBubble(windowType: BubbleType): Boolean {
        return FriendStatusHelper.isNeedShowBubble(windowType)
    }

    fun isNeedShowLabel(badgeType: LabelType): Boolean {
        return FriendStatusHelper.isNeedShowLabel(badgeType)
    }

    /**
     * The !! and the cast require moduleRegistry to be set and its userInfoProvider to be a
     * UserInfoModule; otherwise this throws. The label shows only for a logged-in user with status
     * enabled who has not yet seen the chat tab.
     */
    fun isNeedShowNewLabel(): Boolean {
        return (moduleRegistry!!.userInfoProvider as UserInfoModule).isLoggedIn() && isFriendsStatusEnabled() && !isStatusChatTabSeenPref()
    }

    /**
     * In two-way follow mode only the follow-friends flag counts. Otherwise a dot comes from the
     * FB guide, but only when fromFbSource is true, or from the contact guide, each also requiring
     * its auto-add setting.
     */
    fun isRedDotVisible(fromFbSource: Boolean): Boolean {
        return if (isFriendsTwoWaysFollowEnabled()) {
            val isFriendFollowRedDot = isTwoWaysFollowFriendsVisible()
            isFriendFollowRedDot
        } else {
            // With fromFbSource false this is false whatever the FB guide and auto-add state are,
            // so contact-only entry points ignore FB.
            val facebookRedDot = (isFriendsFBEnabled() && fromFbSource && isRedDotVisibleForFBGuide()) && isAutoAddFbFriendEnabledByLocalCache()
            val contactRedDot = isRedDotVisibleForContactGuide() && isAutoAddContactFriendEnabledByLocalCache()
            val redDotState = facebookRedDot || contactRedDot
            redDotState
        }
    }

    override fun isRedDotVisibleForContactGuide(): Boolean {
        return shopeeFriendModuleImpl.isRedDotVisibleForContactGuide()
    }

    override fun isRedDotVisibleForFBGuide(): Boolean {
        return facebookModuleImpl.isRedDotVisibleForFBGuide()
    }

    fun isStatusChatTabSeenPref(): Boolean {
        return friendPreference.isChatTabSeen()
    }

    override fun isTwoWaysFollowFriendsVisible(): Boolean {
        return shopeeFriendModuleImpl.isTwoWaysFollowFriendsVisible()
    }

    /**
     * Forwards activity results to contactFriendManager.onAddContactResult, the counterpart of
     * addContact on the same manager.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        contactFriendManager.onAddContactResult(requestCode, resultCode, intent)
    }

    fun refreshFriendInfoApi(request: UserIdListRequest, callback: RefreshFriendInfoCallback?) {
        friendRemote.refreshFriendInfo(request, callback)
    }

    /**
     * The setters below write the same friendPreference values that the matching getters above
     * read back.
     */
    fun setFriendsStatusInteractionLastUpdatedTimestampPref(timestamp: Long) {
        friendPreference.setInteractionLastUpdatedTimestamp(timestamp)
    }

    fun setFriendsStatusLastUpdatedTimestampPref(timestamp: Long) {
        friendPreference.setLastUpdatedTimestamp(timestamp)
    }

    fun setHideFromContactApi(request: SetHideFromContactRequest): BaseResponse {
        return friendRemote.setHideFromContact(request)
    }

    fun setPrivacySettingsApi(request: SetPrivacySettingRequest): BaseResponse {
        return friendRemote.setPrivacySetting(request)
    }

    fun setStatusChatTabSeenPref(seen: Boolean) {
        friendPreference.setChatTabSeen(seen)
    }

    override fun setTwoWaysFollowFriendsVisible(visible: Boolean) {
        shopeeFriendModuleImpl.setTwoWaysFollowFriendsVisible(visible)
    }

    fun setUnreadInteractionsCountPref(count: Int) {
        friendPreference.setUnreadInteractionsCount(count)
    }

    fun setUnreadStatusCountPref(count: Int) {
        friendPreference.setUnreadStatusCount(count)
    }

    /**
     * Passes true to checkAndUpdateFriendsPrivacySettings; the red-dot checks pass false for the
     * same call.
     */
    fun syncFriendPrivacySettings() {
        friendRemote.checkAndUpdateFriendsPrivacySettings(true)
    }

    override fun syncShopeeFriends() {
        shopeeFriendModuleImpl.syncShopeeFriends()
    }

    fun syncUserInfoById(list: List<Long>) {
        friendRemote.syncUserInfoByUserId(list)
    }

    fun trackBlockShopeeFriendsPop(blocked: Boolean) {
        DataTrackHelper.trackBlockShopeeFriendsPop(blocked)
    }

    fun trackEnterPrivacySettingPage(fromChat: Boolean) {
        DataTrackHelper.trackEnterPrivacySettingPage(fromChat)
    }

    fun updateChatCounter(userId: Long) {
        friendStore.updateChatCounter(userId)
    }

    fun updateFriendPrivacySettings(request: UpdateFriendPrivacySettingRequest) {
        friendRemote.updateFriendsPrivacySettings(request)
    }

    /**
     * Each call makes a new handler. The red-dot source is ColdStart or WarmStart depending on
     * FriendsModuleFeatureProvider.isColdStart at the time of the call. Both updates are on by
     * default.
     */
    fun updateFriendStatusCount(updateUnreadStatus: Boolean = true, updateInteractionCount: Boolean = true) {
        UpdateUnreadStatusAndInteractionCountHandler().execute(updateUnreadStatus, updateInteractionCount,
            if (FriendsModuleFeatureProvider.isColdStart) RedDotEventSourceType.ColdStart
            else RedDotEventSourceType.WarmStart)
    }

    /**
     * Runs FriendRelationUpdateService.process on the caller's thread, unlike the copy started in
     * init.
     */
    fun updateRelationInfo() {
        FriendRelationUpdateService.process()
    }

    /**
     * Runs once, during construction inside getInstance. The context is stored in
     * FriendInitializer and AppContext before the background update is queued, so that task sees
     * the context when it starts.
     */
    init {
        FriendInitializer.applicationContext = applicationContext
        AppContext.context = applicationContext
        // Queued with zero delay so construction, and the synchronized getInstance call, does not
        // wait for the relation update.
        BackgroundExecutor.execute({
            FriendRelationUpdateService.process()
        }, 0L)
        FriendNotifyManager.setupReactNotificationEvent()
    }

    /**
     * Calls checkAndUpdateFriendsPrivacySettings(false) before reading the flag, so each red-dot
     * check also asks friendRemote to check privacy settings; the same holds for the FB variant
     * below.
     */
    private fun isAutoAddContactFriendEnabledByLocalCache(): Boolean {
        friendRemote.checkAndUpdateFriendsPrivacySettings(false)

        return this.isAutoAddContactFriendEnabled()
    }

    private fun isAutoAddFbFriendEnabledByLocalCache(): Boolean {
        friendRemote.checkAndUpdateFriendsPrivacySettings(false)

        return this.isAutoAddFbFriendEnabled()
    }

    /**
     * Like isHideFromContactActivated: a failed response, missing data or missing flag all give
     * false.
     */
    private fun isFriendsStatusSettingActivated(): Boolean {
        val friendsStatusSettings = friendRemote.getFriendsStatusSettings()
        if (friendsStatusSettings?.isSuccess != true) return false
        return friendsStatusSettings.data?.activated ?: false
    }
}

/*
 * Builds a user's privacy settings and posts them as a UserPrivacySetting. If either the user or
 * the shop lookup fails, it posts userNotFound instead. Feed and like privacy come from the shop
 * detail filled from stored data. Phone and activity privacy come from a remote privacy config,
 * and hide-from-contact comes from a second remote call. Each remote call uses the preference
 * service or the friends module depending on isNewFriendSdkEnabledCached. Any exception falls back
 * to defaults, so a failed call yields false flags rather than an error event. userId and shopId
 * default to 0 and must be set first.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.viewmodel.ShopDetail
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.setting.privacy.UserPrivacySetting
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingRequest

class GetFriendInfoInteractor2(
    eventBus: EventBus,
    private val userStore: UserShopInfoStore,
    private val settingConfigStore: SettingConfigStore
) : BaseInteractor(eventBus) {

    var userId = 0L
    var shopId = 0L

    override fun execute() {
        val userInfo = userStore.getUserInfo(userId)
        val shopInfo = userStore.getShopInfo(shopId)
        if (userInfo != null && shopInfo != null) {
            val shopDetail = ShopDetail()
            AppKitTools.fillUserData(userInfo, UserData())
            AppKitTools.fillShopDetail(shopInfo, userInfo, shopDetail, settingConfigStore)
            val privacyConfig = try {
                // The config is requested only when the contact-list or status-setting feature is
                // enabled; otherwise it stays null.
                FriendsManager.let { instance ->
                    if (instance.isFriendsContactListEnabled2() || instance.isFriendsStatusSettingEnabled2()) {
                        if (instance.isNewFriendSdkEnabledCached()) {
                            // A null preference service makes the whole expression null.
                            instance.getPreferenceService()?.getPrivacySettingsRemote(
                                GetPrivacySettingRequest(userId)
                            )
                        } else {
                            instance.getFriendsModule().getPrivacySettingsApi(
                                userId
                            )
                        }?.data
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                null
            }
            // The == true comparison turns a null at any step of the chain into false.
            val isHideFromContact = try {
                FriendsManager.let { instance ->
                    if (instance.isNewFriendSdkEnabledCached()) {
                        instance.getPreferenceService()?.getHideFromContactRemote()
                    } else {
                        instance.getFriendsModule().getHideFromContactApi()
                    }
                }?.data?.hideFromContact == true
            } catch (e: Exception) {
                false
            }
            // Only the exact string "ON" counts. "OFF", any other value, or a null config all give
            // false.
            val userPrivacySetting = UserPrivacySetting(
                shopDetail.isFeedsPrivate,
                shopDetail.isLikesPrivate,
                isHideFromContact,
                privacyConfig?.phonePrivacy == "ON",
                privacyConfig?.activityPrivacy == "ON"
            )
            val results = eventBus.events().friendInfoPayload
            results.data = userPrivacySetting
            results.post()
        } else {
            // Posted when either stored lookup returns null, with -1 as the payload.
            val results = eventBus.events().userNotFound
            results.data = -1
            results.post()
        }
    }

    override fun getName(): String {
        return "GetFriendInfoInteractor"
    }
}

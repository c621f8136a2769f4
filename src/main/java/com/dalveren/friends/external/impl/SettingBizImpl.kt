/*
 * Serves PrivacySettingsApi. It opens the friends settings screen through an explicit Intent,
 * builds Boolean preferences, and forwards remote privacy and hide-from-contact calls. Privacy
 * settings go to FriendRelationHelper, and hide-from-contact goes to FriendStatusHelper.
 * FriendStatusOpenImpl makes the same hide-from-contact calls, so both interfaces see one shared
 * state.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import android.content.Intent
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.external.bean.PreferenceWrapper
import com.dalveren.friendcommon.external.decouple_api.PrivacySettingsApi
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendsSettingsActivity_
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.status.FriendStatusHelper

class SettingBizImpl : PrivacySettingsApi {

    override fun gotoFriendsSettings(activity: Activity, isShowBlockFriends: Boolean, isFromRn: Boolean) {
        // Both flags travel as intent extras under these exact keys, so FriendsSettingsActivity_
        // must read the same names.
        val intent = Intent(activity, FriendsSettingsActivity_::class.java)
        intent.putExtra("isShowBlockFriends", isShowBlockFriends)
        intent.putExtra("isFromRN", isFromRn)
        // The screen is launched from the caller's activity, so that activity must still be valid
        // when this runs.
        activity.startActivity(intent)
    }

    override fun newBoolPreference(name: String, default: Boolean, spName: String, checkThreadSafety: Boolean): PreferenceWrapper<Boolean> {
        // The module's own Preference class is returned as the PreferenceWrapper interface, with
        // all four arguments passed in order.
        return Preference<Boolean>(name, default, spName, checkThreadSafety)
    }

    override fun setPrivacySettingsRemote(request: SetPrivacySettingRequest): BaseResponse {
        return FriendRelationHelper.setPrivacySettings(request)
    }

    override fun getPrivacySettingsRemote(request: GetPrivacySettingRequest): BaseDataResponse<GetPrivacySettingResponse> {
        return FriendRelationHelper.getPrivacySettings(request)
    }

    override fun setHideFromContactRemote(request: SetHideFromContactRequest): BaseResponse {
        // This is the same FriendStatusHelper call that FriendStatusOpenImpl.setHideFromContact
        // makes.
        return FriendStatusHelper.setHideFromContact(request)
    }

    override fun getHideFromContactRemote(): BaseDataResponse<GetHideFromContactResponse>? {
        // The response may be null, and it is returned as is.
        return FriendStatusHelper.getHideFromContact()
    }

    /**
     * This is not an override, so it is not part of PrivacySettingsApi.
     */
    fun isUseNewSDKLogic(): Boolean {
        return FriendRelationHelper.isUseNewSDKLogic()
    }

    override fun syncFriendPrivacySettings() {
        FriendRelationHelper.syncFriendPrivacySettings()
    }

    /**
     * The helper's Boolean result is returned directly.
     */
    override fun updateFriendPrivacySettings(request: UpdateFriendPrivacySettingRequest): Boolean = FriendRelationHelper.updateFriendPrivacySettings(request)
}

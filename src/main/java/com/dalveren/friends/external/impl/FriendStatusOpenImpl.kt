/*
 * Serves FriendStatusOpenApi by forwarding to FriendStatusHelper. It covers status settings,
 * visibility to contacts, and unread and status counts. Several methods repeat calls made by
 * FriendStatusBizImpl and SettingBizImpl, so all three return the same helper results.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings
import com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest
import com.dalveren.friends.FriendsModuleFeatureProvider
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friendcommon.external.open_api.FriendStatusOpenApi

class FriendStatusOpenImpl : FriendStatusOpenApi {
    override fun getFriendsStatusSettings(): BaseDataResponse<FriendStatusSettings> =
        FriendStatusHelper.getFriendsStatusSettings()

    override fun getFriendsEnableStatus(): Boolean = FriendStatusHelper.getFriendStatusEnable()
    /**
     * Unlike getHideFromContact, this goes through getHideFromContactWithCheck and returns a plain
     * Boolean.
     */
    override fun getInvisibleToContact(): Boolean = FriendStatusHelper.getHideFromContactWithCheck()
    override fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse =
        FriendStatusHelper.setHideFromContact(request)
    /**
     * The nullable response from the helper is returned unchanged.
     */
    override fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse>? =
        FriendStatusHelper.getHideFromContact()
    override fun getUnreadInteractionCount(): Int = FriendStatusHelper.getUnreadInteractionCountPref()
    override fun getUnreadStatusCount(): Int = FriendStatusHelper.getUnreadStatusCountPref()
    /**
     * The ColdStart or WarmStart choice matches FriendStatusBizImpl.updateFriendStatusCount.
     */
    override fun updateFriendStatusCount(updateFriendStatusRequest: UpdateFriendStatusRequest) =
        FriendStatusHelper.updateFriendStatusCount(
            updateFriendStatusRequest,
            if (FriendsModuleFeatureProvider.isColdStart) RedDotEventSourceType.ColdStart else RedDotEventSourceType.WarmStart
        )
}

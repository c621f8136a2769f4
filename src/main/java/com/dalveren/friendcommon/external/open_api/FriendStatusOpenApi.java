package com.dalveren.friendcommon.external.open_api;

import com.dalveren.friendcommon.base.net.BaseDataResponse;
import com.dalveren.friendcommon.base.net.BaseResponse;
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse;
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest;
import com.dalveren.friendcommon.status.net.bean.FriendStatusSettings;
import com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest;

/**
 * The friends' status settings, visibility and unread counts, offered to other modules through
 * the service router.
 */
public interface FriendStatusOpenApi {
    BaseDataResponse<FriendStatusSettings> getFriendsStatusSettings();

    boolean getFriendsEnableStatus();

    boolean getInvisibleToContact();

    BaseResponse setHideFromContact(SetHideFromContactRequest request);

    BaseDataResponse<GetHideFromContactResponse> getHideFromContact();

    int getUnreadInteractionCount();

    int getUnreadStatusCount();

    void updateFriendStatusCount(UpdateFriendStatusRequest updateFriendStatusRequest);
}

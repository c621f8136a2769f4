/*
 * Declares friend-relation operations: refreshing friend info from the server for a list of user
 * ids, fetching a user's latest activity and phone number, updating chat counters and relation
 * info, syncing friends and handling in-app friend notifications. getFriendInfoProcess takes a
 * scene string with separate lists of added and removed user ids. getUserPhoneRemote returns its
 * BaseDataResponse directly, while getUserLatestActivityChatRemote and refreshFriendInfo report
 * through callbacks.
 */
package com.dalveren.friendcommon.external.decouple_api;

import com.dalveren.friendcommon.RefreshFriendInfoCallback;
import com.dalveren.friendcommon.base.net.BaseDataResponse;
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest;
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateChatCountRequest;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest;
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The latest-activity callbacks use Kotlin function types: success receives the response and a
 * Boolean, failed receives the Exception, and a Java implementation of either must return
 * Unit.INSTANCE.
 */
public interface FriendDecoupleApi {
    /**
     * 从server获取好友信息
     */
    void refreshFriendInfo(UserIdListRequest userIdListRequest, RefreshFriendInfoCallback callback, Integer addFriendMethod);

    /**
     * 获取用户最后活动时间
     *
     * @param request reqeust
     * @param success 回调
     * @param failed  faild回调
     */
    void getUserLatestActivityChatRemote(GetLatestActivityRequest request
            , Function2<? super GetFriendActivityDetailResponse, ? super Boolean, Unit> success
            , Function1<? super Exception, Unit> failed);

    /**
     * 联系人聊天计数
     *
     * @param request request
     */
    void updateChatCounter(UpdateChatCountRequest request);

    /**
     * 从server获取用户手机号
     *
     * @param request request
     */
    BaseDataResponse<GetUserPhoneResponse> getUserPhoneRemote(GetUserPhoneRequest request);

    /**
     * 获取好友id列表
     */
    List<Long> getFriendsIdsWithMaskingEnabled();

    /**
     * 更新好友关系信息
     */
    void updateRelationInfo();

    /**
     * 同步shopee好友
     */
    void syncShopeeFriends();

    /**
     * 处理好友应用内通知
     */
    void handleFriendInAppNotification(String info);

    /**
     * 获取新的shopee好友
     */
    List<ShopeeFriend> getNewShopeeFriends();

    /**
     * 获取好友信息
     *
     * @param scene 场景
     * @param added 新增userIds
     * @param removed 已删除userIds
     */
    void getFriendInfoProcess(String scene, List<Long> added, List<Long> removed);
}

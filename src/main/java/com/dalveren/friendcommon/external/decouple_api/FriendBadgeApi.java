/*
 * Declares the badge surface of the friends status tab. It covers unread status and interaction
 * counts, which also appear with the chat count and a total in ChatBadgeCountInfo2, and bubble
 * windows and label views chosen by BubbleType or LabelType. The isNeedShow methods answer whether
 * a given bubble or label applies, so callers can check before building the view. Other methods
 * report contact update success or failure, trigger badge requests and build tracking payloads for
 * a TabTrackEvent.
 */
package com.dalveren.friendcommon.external.decouple_api;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.JsonObject;
import com.dalveren.friendcommon.external.bean.BubbleType;
import com.dalveren.friendcommon.external.bean.LabelType;
import com.dalveren.friendcommon.external.bean.TabTrackEvent;
import com.dalveren.friendcommon.external.module.ChatBadgeCountInfo2;
import com.dalveren.friendcommon.status.net.bean.UpdateFriendStatusRequest;
import com.dalveren.friendcommon.status.ui.BasePopupWindow;

/**
 * The view builders take an Android Context or Activity, so callers need a live UI context;
 * getLabelView returns an AppCompatTextView and getBubbleWindow returns a BasePopupWindow.
 */
public interface FriendBadgeApi {
    /**
     * 更新状态个数
     *
     * @param request request
     */
    void updateFriendStatusCount(UpdateFriendStatusRequest request);

    /**
     * 获取tab事件的上报信息
     */
    JsonObject getReportInfo(TabTrackEvent event);

    /**
     * 获取气泡
     */
    BasePopupWindow getBubbleWindow(Activity activity, BubbleType type);

    /**
     * 获取label
     */
    AppCompatTextView getLabelView(Context context, LabelType type);

    /**
     * 判断该位置label是否需要显示
     */
    boolean isNeedShowLabel(LabelType type);

    /**
     * 判断其他类型Bubble是否需要显示
     */
    boolean isNeedShowBubble(BubbleType type);

    /**
     * 判断是否需要显示new label
     */
    boolean isNeedShowNewLabel();

    /**
     * 执行红点数量的请求
     */
    void getRedBadgeAmountExecute();

    /**
     * 更新好友状态tab的红点状态
     */
    void friendStatusTabBadgeUpdate();

    /**
     * chat状态是否已经查看过
     */
    boolean isStatusChatTabSeenPref();

    /**
     * chat列表tab初始化
     */
    void onChatListTabInit();

    /**
     * 强制更新更新用户信息
     */
    void notifyForceUpdateRelation(String shopeeId);

    /**
     * 联系人更新成功
     */
    void notifyUpdateContactSucceed(String mobile);

    /**
     * 联系人更新失败
     */
    void notifyUpdateContactError(String mobile, String contactName);

    /**
     * 是否对联系人隐藏
     */
    boolean isHideFromContact();

    /**
     * 获取未读状态数量
     */
    int getUnreadStatusCount();

    /**
     * 获取未读邀请数量
     */
    int getUnreadInteractionCount();

    /**
     * 获取chat badge计数信息
     */
    ChatBadgeCountInfo2 getChatBadgeCountInfo();
}

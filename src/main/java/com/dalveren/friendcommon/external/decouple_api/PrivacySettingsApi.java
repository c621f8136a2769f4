/*
 * Declares privacy-setting access for friends: syncing local settings with the server, applying a
 * local update that returns whether anything changed, and separate remote get and set calls that
 * return BaseResponse or BaseDataResponse directly. It also covers the hide-from-contact flag on
 * the server, a factory for Boolean PreferenceWrapper values, and navigation to the friends
 * settings screen, where two flags decide whether the caller closes before entering and after
 * coming back.
 */
package com.dalveren.friendcommon.external.decouple_api;

import android.app.Activity;

import com.dalveren.friendcommon.base.net.BaseDataResponse;
import com.dalveren.friendcommon.base.net.BaseResponse;
import com.dalveren.friendcommon.external.bean.PreferenceWrapper;
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse;
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest;
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingRequest;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest;

/**
 * newBoolPreference takes key, default value, name and the save-to-database flag in that order;
 * swapping key and name still compiles, since both are strings.
 */
public interface PrivacySettingsApi {
    /**
     * 同步本地与服务器端的隐私设置
     */
    void syncFriendPrivacySettings();

    /**
     * 请求本地更新
     *
     * @return 是否隐私设置发生变化
     */
    boolean updateFriendPrivacySettings(UpdateFriendPrivacySettingRequest request);

    /**
     * 拉取服务器隐私设置
     *
     * @param request requet
     */
    BaseDataResponse<GetPrivacySettingResponse> getPrivacySettingsRemote(
            GetPrivacySettingRequest request);

    /**
     * 更新服务器隐私设置
     *
     * @param request request
     */
    BaseResponse setPrivacySettingsRemote(SetPrivacySettingRequest request);

    /**
     * 创建新PreferenceWrapper
     *
     * @param defaultValue  默认值
     * @param key           获取preference的key
     * @param name          获取preference的name
     * @param save2DataBase 是否保存在数据库中
     * @return PreferenceWrapper<>
     */
    PreferenceWrapper<Boolean> newBoolPreference(
            String key, boolean defaultValue,
            String name, boolean save2DataBase);

    /**
     * 设置隐藏好友通讯录信息
     *
     * @param request request
     */
    BaseResponse setHideFromContactRemote(SetHideFromContactRequest request);

    /**
     * 获取隐藏好友通讯录信息
     *
     * @return BaseDataResponse<GetHideFromContactResponse>
     */
    BaseDataResponse<GetHideFromContactResponse> getHideFromContactRemote();

    /**
     * 跳转好友设置界面
     *
     * @param closeBeforeEnter 跳转前是否close
     * @param closeAfterBack   返回后是否close
     */
    void gotoFriendsSettings(Activity activity,
                             boolean closeBeforeEnter, boolean closeAfterBack);
}

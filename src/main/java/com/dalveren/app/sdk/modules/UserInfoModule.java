/*
 * Exposes the current session user to the SDK: getUserInfo copies the session's UserInfo field by
 * field into an SdkUserInfo builder, and isLoggedIn asks the same session object.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.app.application.MainApplication;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public class UserInfoModule implements UserInfoProvider {

    @Override
    public SdkUserInfo getUserInfo() {
        // The session user is read fresh on every call and not cached, so results follow logins
        // and logouts; a field added to SdkUserInfo stays unset unless copied here.
        UserInfo userInfo = MainApplication.get().appSession.userInfo();
        SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
        builder.token = userInfo.getToken();
        builder.userId = userInfo.getUserId();
        builder.shopId = userInfo.getShopId();
        builder.username = userInfo.getUsername();
        builder.avatarId = userInfo.getAvatarId();
        builder.portrait = userInfo.getPortrait();
        builder.nickname = userInfo.getNickname();
        builder.phone = userInfo.getPhone();
        builder.phoneVerified = userInfo.isPhoneVerified();
        builder.email = userInfo.getEmail();
        builder.userStatus = userInfo.getUserStatus();
        builder.seller = userInfo.isSeller();
        return builder.build();
    }

    @Override
    public boolean isLoggedIn() {
        return MainApplication.get().appSession.userInfo().isLoggedIn();
    }
}

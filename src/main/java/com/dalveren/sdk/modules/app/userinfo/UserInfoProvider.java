package com.dalveren.sdk.modules.app.userinfo;

/** Hands the SDK the signed-in user of the host app. */
public interface UserInfoProvider {
    SdkUserInfo getUserInfo();

    boolean isLoggedIn();
}

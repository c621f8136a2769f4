/*
 * Returns the current user's id from the SDK module registry, or 0 when the registry, its user
 * info provider or the user info is missing. The provider is cast to UserInfoModule, so any other
 * implementation throws ClassCastException.
 */
package com.dalveren.sz.chatbot.util;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public class UserInfoUtil {
    public static long getUserId() {
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        UserInfoProvider userInfoProvider;
        final SdkUserInfo baseUserInfo;
        if (registry != null && (userInfoProvider = registry.userInfoProvider) != null) {
            baseUserInfo = ((UserInfoModule) userInfoProvider).getUserInfo();
        } else {
            baseUserInfo = null;
        }
        return baseUserInfo == null ? 0 : baseUserInfo.userId;
    }
}

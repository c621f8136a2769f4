package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.wrapper.SdkModules;

public final class UserScopeHelper {
    public static final UserScopeHelper instance = new UserScopeHelper();

    // Suffixes the key with the current user's id so stored data is kept per user.
    public String scopedKey(String key) {
        // For key "draft" and user id 42 this gives "draft_42". The id is read on every call, so
        // the result follows the session active at call time.
        return key + '_' + SdkModules.getUserSessionInfo().userId;
    }

}

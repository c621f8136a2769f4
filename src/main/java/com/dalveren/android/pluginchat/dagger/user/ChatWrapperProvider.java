/*
 * Supplies SdkModules' current user session info on each get(), after checking that the
 * UserScopeHelper passed to the constructor is non-null.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.wrapper.SdkModules;

import java.util.Objects;

import javax.inject.Provider;

public final class ChatWrapperProvider implements Provider {

    public final UserScopeHelper module;

    public ChatWrapperProvider(UserScopeHelper userScopeHelperParam) {

        this.module = userScopeHelperParam;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(module);
        return SdkModules.getUserSessionInfo();
    }
}

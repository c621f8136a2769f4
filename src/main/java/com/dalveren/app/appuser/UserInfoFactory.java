package com.dalveren.app.appuser;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the UserInfo the module was built for, the user this component belongs to.
 */
public final class UserInfoFactory implements Provider {

  public final UserModule module;

  public UserInfoFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    UserInfo userInfo = this.module.userInfo;
    Objects.requireNonNull(userInfo,
        "Cannot return null from a non-@Nullable @Provides method");
    return userInfo;
  }
}

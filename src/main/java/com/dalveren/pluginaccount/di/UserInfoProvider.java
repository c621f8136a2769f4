package com.dalveren.pluginaccount.di;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Looks up the UserInfo registered in ServiceRouter each time get() runs, so it reflects the
 * current registration, and throws NullPointerException when there is none.
 */
public final class UserInfoProvider implements Provider {
  public final PluginDependencies component;

  public UserInfoProvider(final PluginDependencies component) {
    this.component = component;
  }

  @Override
  public Object get() {
    final UserInfo result = ServiceRouter.INSTANCE.get(UserInfo.class);
    Objects.requireNonNull(result, "UserInfo not set");
    return result;
  }
}

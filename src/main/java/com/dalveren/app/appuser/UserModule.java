package com.dalveren.app.appuser;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheType;
import com.dalveren.core.servicerouter.data.ServiceConfig;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class UserModule {
  public final UserInfo userInfo;
  /** The module of the latest user graph: the router's one factory reads its user. */
  private static UserModule current;
  
  public UserModule(UserInfo userInfo) {
    this.userInfo = userInfo;
    // Makes the current user's info available through the service router
    current = this;
    ServiceRouter.INSTANCE.registerService(new ServiceConfig(UserInfo.class, CacheType.NO), () -> current.userInfo);
  }
  
  /**
   * Appends an underscore and the user ID, so prefix search_keyword and user 123 give
   * search_keyword_123. A null userInfo throws NullPointerException here.
   */
  public final String getUserScopedKey(String prefix) {
    return prefix + "_" + this.userInfo.getUserId();
  }
}

package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Stateless singleton that the React manager's factory is given; every get call builds a new
 * UserSessionStore.
 */
public final class SessionStoreFactory implements Provider<UserSessionStore> {
  public static final SessionStoreFactory INSTANCE = new SessionStoreFactory();

  @Override
  public UserSessionStore get() {
    return new UserSessionStore();
  }
}

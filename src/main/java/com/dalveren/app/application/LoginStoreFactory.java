/*
 * Provider that wraps the application's private "loginStore" SharedPreferences in a new app-layer
 * DataStore, not the core datastore type used by the other store factories.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DataStore;

import javax.inject.Provider;

public final class LoginStoreFactory implements Provider {
  public final ApplicationComponent module;

  public LoginStoreFactory(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new DataStore(module.application.getSharedPreferences("loginStore", 0));
  }
}

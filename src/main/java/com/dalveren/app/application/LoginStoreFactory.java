package com.dalveren.app.application;

import com.dalveren.app.data.store.LoginStore;

import javax.inject.Provider;

public final class LoginStoreFactory implements Provider {
  public final ApplicationComponentModule module;

  public LoginStoreFactory(ApplicationComponentModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Login data lives in the private "loginStore" preferences file; renaming it leaves stored
    // values behind.
    return new LoginStore(module.application.getSharedPreferences("loginStore", 0));
  }
}

/*
 * Creates a UserLoginStore over the private userLoginData preferences file; each get wraps the
 * same shared preferences in a new store object.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.data.store.UserLoginStore;

import javax.inject.Provider;

public final class UserLoginStoreProvider implements Provider<UserLoginStore> {

  public final ApplicationComponent component;

  public UserLoginStoreProvider(ApplicationComponent applicationComponent) {
    this.component = applicationComponent;
  }

  @Override
  public UserLoginStore get() {
    return new UserLoginStore(component.application.getSharedPreferences(
        "userLoginData", Context.MODE_PRIVATE
    ));
  }
}

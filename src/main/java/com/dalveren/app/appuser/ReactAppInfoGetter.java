package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.react.modules.app.data.ReactAppInfo;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() returns appComponent.reactAppInfo(); the object belongs to the app graph and is not cached
 * here.
 */
public final class ReactAppInfoGetter implements Provider<ReactAppInfo> {
  public final AppComponent appComponent;

  public ReactAppInfoGetter(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ReactAppInfo get() {
    return Objects.requireNonNull(appComponent.reactAppInfo(), "Cannot return null from a non-@Nullable component method");
  }
}

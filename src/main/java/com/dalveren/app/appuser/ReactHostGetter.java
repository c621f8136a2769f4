package com.dalveren.app.appuser;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.react.ReactHost;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Each get() returns appComponent.reactHost(); the object belongs to the app graph and is not cached
 * here.
 */
public final class ReactHostGetter implements Provider<ReactHost> {
  public final AppComponent appComponent;

  public ReactHostGetter(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ReactHost get() {
    return Objects.requireNonNull(appComponent.reactHost(), "Cannot return null from a non-@Nullable component method");
  }
}

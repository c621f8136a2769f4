package com.dalveren.app.appuser;

import com.dalveren.app.data.viewmodel.FollowCounter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's FollowCounter; its store and event bus are set by the component's members
 * injection when it is first handed out.
 */
public final class FollowCounterFactory implements Provider {

  public final UserModule module;

  public FollowCounterFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new FollowCounter();
  }
}

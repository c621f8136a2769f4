package com.dalveren.app.appuser;

import com.dalveren.app.data.viewmodel.ActivityCounter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's ActivityCounter; its store and event bus are set by the component's members
 * injection when it is first handed out.
 */
public final class ProvideActivityCounterFactory implements Provider {

  public final UserModule module;

  public ProvideActivityCounterFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new ActivityCounter();
  }
}

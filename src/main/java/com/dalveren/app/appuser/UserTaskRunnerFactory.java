package com.dalveren.app.appuser;

import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UserTaskRunner;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's task runner, which posts its results on the event bus, one per user component.
 */
public final class UserTaskRunnerFactory implements Provider {

  public final UserModule module;

  public final Provider<EventBus> eventBusProvider;

  public UserTaskRunnerFactory(UserModule module, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new UserTaskRunner(eventBusProvider.get());
  }
}

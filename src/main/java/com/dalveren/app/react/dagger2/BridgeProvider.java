/*
 * Builds a new NavigatorFactory around the shared ReactHolder on every get() call, so callers
 * never share one instance. The ReactConfig provider is still invoked on each call, and a null
 * holder makes get() throw NullPointerException.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class BridgeProvider implements Provider {
  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;

  public BridgeProvider(ReactHolder component, Provider<ReactConfig> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder);
    return new NavigatorFactory(holder);
  }
}

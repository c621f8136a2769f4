/*
 * Hands out the static AccountSettingsRoute.HeaderViewHolder value. Unlike the other providers
 * here, every call returns that same shared value, although the config and store providers are
 * still invoked first.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class SharedInstanceProvider implements Provider {

  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;
  public final Provider<BundleStore> storeProvider;

  public SharedInstanceProvider(ReactHolder component, Provider<ReactConfig> configProvider,
      Provider<BundleStore> storeProvider) {
    this.component = component;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    BundleStore store = this.storeProvider.get();
    Objects.requireNonNull(holder);
    // Nothing built in this method is returned. The result depends only on the current value of
    // that static field.
    return AccountSettingsRoute.HeaderViewHolder;
  }
}

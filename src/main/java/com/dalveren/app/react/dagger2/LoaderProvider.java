/*
 * Creates a DiskBundleLoader that reads bundles from the bundle path in ReactConfig, and checks
 * both the holder and the config for null first.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v4.load.DiskBundleLoader;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class LoaderProvider implements Provider {
  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;

  public LoaderProvider(ReactHolder component, Provider<ReactConfig> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder);
    // A null config fails here with NullPointerException, before getBundlePath is called.
    Objects.requireNonNull(config);
    return new DiskBundleLoader(config.getBundlePath());
  }
}

/*
 * Creates a ManifestBundleVerifier for the bundle path in ReactConfig, and fails with
 * NullPointerException if the holder or the config is null.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v4.load.ManifestBundleVerifier;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class VersionedLoaderProvider implements Provider {

  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;

  public VersionedLoaderProvider(ReactHolder component, Provider<ReactConfig> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder);
    Objects.requireNonNull(config);
    // The integer 683 is a fixed constructor argument passed unchanged on every call, so changing
    // it changes every verifier this provider creates.
    return new ManifestBundleVerifier(config.getBundlePath(), 683);
  }
}

/*
 * Assembles the BundleInfo that describes this device to the bundle system, built from the
 * configured region and the screen density. Each get() call reads the current config and display
 * metrics, so every call returns a new object reflecting the values at that moment.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.v3.data.BundleInfo;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactPlatformVersion;

import java.util.Objects;

import javax.inject.Provider;

public final class BundleInfoConfigProvider implements Provider {
  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;

  public BundleInfoConfigProvider(ReactHolder component, Provider<ReactConfig> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    // The holder must already carry a reactManager, otherwise this throws NullPointerException
    // before any BundleInfo is built.
    Objects.requireNonNull(holder.reactManager);
    float density =
        ShopeeApplication.getInstance().getResources().getDisplayMetrics().density;
    BundleInfo info = new BundleInfo(config.region, density, "");
    // The platform version is set after construction, so it replaces whatever the constructor put
    // in that field.
    info.platformVersion = ReactPlatformVersion.get().getVersion();
    return info;
  }
}

/*
 * Creates a DrawableDiskInfo rooted at the disk cache path that ReactConfig reports at call time.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.modules.app.diskmanager.DrawableDiskInfo;

import java.util.Objects;

import javax.inject.Provider;

public final class DiskManagerProvider implements Provider {

  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;

  public DiskManagerProvider(ReactHolder component, Provider<ReactConfig> configProvider) {
    this.component = component;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder);
    // The path is read again on every get(), so a config whose cache path changes affects only
    // objects created afterwards.
    return new DrawableDiskInfo(config.getDiskCachePath());
  }
}
